/*
 * Collects an email, a password and its confirmation for registration. Each field's watcher
 * updates its own flag and calls setRegisterBtn. A click checks that the two passwords match,
 * shows a progress dialog and sends request 1557 with the email as username. On response code 0,
 * registerSuccess returns result code 5 with the credentials and finishes, and LoginActivity uses
 * these to log in. Both outcomes post a message that closes the dialog and shows the server's
 * tips.
 */
package com.rallara.ui.activitys.weibo.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist.UserMailRegistRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist.UserMailRegistResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.utils.ChangeLoading;

public class RegisterByEmailActivity extends BaseTitleActivity {
	public static final String TAG = "RegisterByEmailActivity";
	private EditText mEmailEdit;
	private EditText mPwdEdit;
	private EditText mPwdAgainEdit;
	private Button mRegisterBtn;
	/**
	 * One flag per field, each true while that field is non-empty; setRegisterBtn reads all three.
	 */
	private boolean email;
	private boolean pwd;
	private boolean pwdAgain;
	private UserMailRegistResponseData _responseData;
	private ChangeLoading mLoadingUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_register_by_email);
		init();
	}

	@Override
	protected void init() {
		super.init();
		mTopTitleView.setCenterText(R.string.fl_lg_title);
		mRightImageView.setVisibility(View.GONE);

		mEmailEdit = (EditText) findViewById(R.id.fl_rg_email);
		mPwdEdit = (EditText) findViewById(R.id.fl_rg_email_pwd);
		mPwdAgainEdit = (EditText) findViewById(R.id.fl_rg_email_pwd_again);
		mRegisterBtn = (Button) findViewById(R.id.fl_rg_btn);
		addRegistListener();
	}

	private void addRegistListener() {

		mEmailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (!s.toString().equals("")) {

					email = true;
				} else {
					email = false;
				}
				setRegisterBtn(email);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mPwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (!s.toString().equals("")) {

					pwd = true;
				} else {
					pwd = false;
				}
				setRegisterBtn(pwd);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mPwdAgainEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (!s.toString().equals("")) {

					pwdAgain = true;
				} else {
					pwdAgain = false;
				}
				setRegisterBtn(pwdAgain);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * The background is blue only when all three fields are non-empty; the button is clickable only
	 * then as well.
	 */
	private void setRegisterBtn(boolean clickable) {
		if (email && pwd && pwdAgain) {
			mRegisterBtn.setBackgroundResource(R.drawable.fl_btn_blue);
		} else {
			mRegisterBtn.setBackgroundResource(R.drawable.fl_lg_empty_btn);

		}
		// clickable is always one of the three flags, so the result equals email && pwd &&
		// pwdAgain.
		mRegisterBtn.setClickable(clickable && email && pwd && pwdAgain);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_rg_btn:

			// Example: "abc" and "abd" put an error on the confirm field and send nothing; only
			// matching passwords start the request.
			if (!mPwdEdit.getText().toString().equals(mPwdAgainEdit.getText().toString())) {

				mPwdAgainEdit.setError(getString(R.string.fl_user_registe_pass_no));

			} else {
				showLoginProgressDialog();
				requestData(1557);
			}

			break;
		default:
			break;
		}
	}

	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_loading_submit);
		mLoadingUtil.show();
	}

	@Override
	protected void request(int schemaDef) {

		// A new CalleTo is made for every request and schemaDef is forwarded as given; the payload
		// is always a mail registration with the email as username.
		CalleTo engine = new CalleTo(this);
		UserMailRegistRequestData _data = new UserMailRegistRequestData();
		_data.username = mEmailEdit.getText().toString();
		_data.password = mPwdEdit.getText().toString();

		engine.request(this, schemaDef, _data);

	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Assumes the response is a UserMailRegistResponseData; it is kept so parserMessage can
		// read its tips later.
		_responseData = (UserMailRegistResponseData) obj;

		if (_responseData.commonResult.code == 0) {
			registerSuccess();
			// Both outcomes post a message that closes the dialog and shows the server tips.
			mHandler.sendEmptyMessage(0);
		} else {
			mHandler.sendEmptyMessage(1);

		}

	}

	private void registerSuccess() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", mEmailEdit.getText().toString());
		intent.putExtra("password", mPwdEdit.getText().toString());
		// Result code 5 with the "username" and "password" extras is what
		// LoginActivity.onActivityResult reads to log in with the new account.
		setResult(5, intent);

		finish();
	}

	@Override
	protected void parserMessage(Message msg) {

		switch (msg.what) {
		// Cases 0 and 1 behave the same; the toast still runs after registerSuccess called finish,
		// because finish only schedules closing.
		case 0:
			mLoadingUtil.dismiss();
			AppToast.getToast().show(_responseData.commonResult.tips);
			break;
		case 1:
			mLoadingUtil.dismiss();
			AppToast.getToast().show(_responseData.commonResult.tips);

			break;
		default:
			break;
		}
	}

}
