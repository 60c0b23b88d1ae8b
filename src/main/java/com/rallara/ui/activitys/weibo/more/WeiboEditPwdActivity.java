/*
 * Changes the user's password. The right title button runs isInput, and only when all three fields
 * pass does it show a progress dialog and send the old and new passwords with the stored uuid and
 * user name. The reply goes through mHandler with what 16 to parserMessage, which hides the
 * dialog, shows the server tips and finishes on code 0.
 */
package com.rallara.ui.activitys.weibo.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword.UserChangePasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword.UserChangePasswordResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.utils.ChangeLoading;

/**
 * 微博修改密码
 * 
 *
 */
public class WeiboEditPwdActivity extends BaseTitleActivity {

	private EditText mOldPwd, mNewPwd, mNewPwdAgain;
	ChangeLoading mLoadingUI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_edit_pwd);
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
	}

	private void initUI() {
		mTopTitleView.setCenterText(R.string.fl_weibo_edit_pwd);
		mTopTitleView.setRightImageRes(R.drawable.fl_top_confirm);
		mTopTitleView.setOnTitleClickListener(this);
		mOldPwd = (EditText) findViewById(R.id.fl_weibo_old_pwd);
		mNewPwd = (EditText) findViewById(R.id.fl_weibo_new_pwd);
		mNewPwdAgain = (EditText) findViewById(R.id.fl_weibo_new_pwd2);
	}

	@Override
	public void onLeftTitleClick(View v) {
		finish();
	}

	@Override
	public void onRightTitleClick(View v) {
		if (isInput()) {
			showProgressUI();
			requestData(1556);
		}
	}

	@Override
	protected void request(int schemaDef) {
		// Builds the same request whatever schemaDef is, and passes schemaDef along to the engine.
		CalleTo engine = new CalleTo(this);
		UserChangePasswordRequestData requestData = new UserChangePasswordRequestData();
		requestData.password = mOldPwd.getText().toString();
		requestData.newpassword = mNewPwd.getText().toString();
		// uuid and user name come from UserData, not from the form.
		requestData.uuid = UserData.getUuid(this);
		requestData.username = UserData.getUserName(this);
		engine.request(this, schemaDef, requestData);
	}

	/**
	 * Checks stop at the first failure, so only one field shows an error at a time. Emptiness is
	 * judged after trimming, but the match check compares untrimmed text, so "abc " and "abc" do
	 * not match.
	 */
	private boolean isInput() {
		boolean _boolean = true;
		if (mOldPwd.getText().toString().trim().equals("")) {
			_boolean = false;
			mOldPwd.setError(getString(R.string.fl_weibo_old_pwd));
		} else if (mNewPwd.getText().toString().trim().equals("")) {
			_boolean = false;
			mNewPwd.setError(getString(R.string.fl_weibo_new_pwd));
		} else if (mNewPwdAgain.getText().toString().trim().equals("")) {
			_boolean = false;
			mNewPwdAgain.setError(getString(R.string.fl_weibo_new_pwd2));
		} else if (!mNewPwdAgain.getText().toString().equals(
				mNewPwd.getText().toString())) {
			_boolean = false;
			mNewPwdAgain.setError(getString(R.string.fl_user_registe_pass_no));
		}
		return _boolean;
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Other response types are ignored, which leaves the progress dialog showing.
		if (obj instanceof UserChangePasswordResponseData) {
			Message msg = new Message();
			msg.what = 16;
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}

	private void showProgressUI() {
		mLoadingUI = new ChangeLoading(this);
		mLoadingUI.setMessageB(R.string.fl_loading_login_a);
		mLoadingUI.show();
	}

	private void dismissProgressUI() {
		try {
			mLoadingUI.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void parserMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 16:
				dismissProgressUI();
				UserChangePasswordResponseData _data = (UserChangePasswordResponseData) msg.obj;
				AppToast.getToast().show(_data.commonResult.tips);
				// Any other code keeps the screen open with the entered passwords.
				if (_data.commonResult.code == 0) {
					finish();
				}
				break;
			}
		}
	}
}
