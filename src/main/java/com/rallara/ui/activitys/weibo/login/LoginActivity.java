/*
 * Runs the sign-in screen. Typing into the account and password fields toggles the login button, a
 * form login sends request 1536 with the typed credentials, and the Sina or QQ entries send
 * request 1561 with a third-party user built from a saved OAuth token or from one returned by
 * AuthActivity. request(int) builds the payload for whichever of the two codes requestData was
 * given. onProtocalSuccess receives the response, stores the user through UserData, refreshes the
 * menu and leaves the screen according to the launching intent's action. Failures post message 11,
 * which closes the progress dialog and shows the server's tips, so mLoadingUtil must already exist
 * by then.
 */
package com.rallara.ui.activitys.weibo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.login.third.AuthActivity;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.activitys.weibo.login.third.qq.QQApi;
import com.rallara.ui.activitys.weibo.login.third.qq.QWeiboType;
import com.rallara.ui.activitys.weibo.login.third.sina.SinaApi;
import com.rallara.ui.activitys.weibo.login.third.util.ConfigUtil;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.utils.ChangeLoading;

public class LoginActivity extends BaseTitleActivity {
	public static final String TAG = "LoginActivity";
	private EditText mAccountEdit;
	private EditText mPwdEdit;
	private Button mLoginBtn;
	private TextView mSinaView;
	private TextView mQQView;
	/**
	 * Kept after a form login response so that message 11 can read its tips later on the handler.
	 */
	private UserLoginResponseData _userData;

	private UserThirdAuthLoginResponseData _thirdUserData;
	/**
	 * True while the account field is non-empty; together with pwd it decides whether the login
	 * button is blue and clickable.
	 */
	private boolean account;
	private boolean pwd;
	/**
	 * Action of the launching intent, read once in onCreate; loginSuccess uses it to pick the exit
	 * route.
	 */
	private String mAction;
	private ChangeLoading mLoadingUtil;

	/**
	 * Payload for request 1561; doOauth or onActivityResult must set it before requestData(1561),
	 * since request sends it unchanged.
	 */
	private UserThirdAuthLoginRequestData mThirdUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_login);

		mAction = getIntent().getAction();
		init();

	}

	@Override
	protected void init() {
		super.init();

		mTopTitleView.setCenterText(R.string.fl_lg_title);
		mRightImageView.setVisibility(View.GONE);

		mAccountEdit = (EditText) findViewById(R.id.fl_lg_account);
		mPwdEdit = (EditText) findViewById(R.id.fl_lg_pwd);

		mAccountEdit.addTextChangedListener(mAccountWatcher);
		mPwdEdit.addTextChangedListener(mPwdWatcher);

		mLoginBtn = (Button) findViewById(R.id.fl_lg_btn);

		mSinaView = (TextView) findViewById(R.id.accountbind_sina);
		mQQView = (TextView) findViewById(R.id.accountbind_tencent);

		mSinaView.setOnClickListener(this);
		mQQView.setOnClickListener(this);

	}

	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB("正在登录中...");
		mLoadingUtil.show();
	}

	private TextWatcher mAccountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each watcher updates only its own flag and reads the other. For example, typing into
			// the account while the password is empty sets account true but keeps the grey style,
			// and clearing either field turns the button grey at once.
			if (!s.toString().equals("")) {
				account = true;
				if (pwd) {
					mLoginBtn.setBackgroundResource(R.drawable.fl_btn_blue);
					mLoginBtn.setTextColor(0xffffffff);
				}
			} else {
				account = false;
				mLoginBtn.setBackgroundResource(R.drawable.fl_lg_empty_btn);
				mLoginBtn.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
			}
			mLoginBtn.setClickable(account && pwd);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher mPwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!s.toString().equals("")) {
				pwd = true;
				if (account) {
					mLoginBtn.setBackgroundResource(R.drawable.fl_btn_blue);
					mLoginBtn.setTextColor(0xffffffff);
				}
			} else {
				pwd = false;
				mLoginBtn.setBackgroundResource(R.drawable.fl_lg_empty_btn);
				mLoginBtn.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));

			}
			mLoginBtn.setClickable(account && pwd);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_lg_btn:
			showLoginProgressDialog();
			// The dialog is shown before sending so that messages 3 and 11 have a dialog to
			// dismiss.
			requestData(1536);
			break;
		case R.id.fl_lg_findpwd:
			startActivity(FindPwdTabActivity.class);
			/**
			 * 找回密码
			 */
			LogEngine.getInstance(this).saveLogAction(32);
			break;
		case R.id.fl_lg_register:
			// Request code 0; a successful email registration comes back with result code 5 and
			// the new credentials, handled in onActivityResult.
			startActivityForResult(new Intent(this, RegisterByEmailActivity.class), 0);
			/**
			 * 用户注册
			 */
			LogEngine.getInstance(this).saveLogAction(33);
			break;
		case R.id.accountbind_sina:
			doOauth("sina");
			break;
		case R.id.accountbind_tencent:
			doOauth("qq");
			break;
		default:
			break;
		}
	}

	private void startActivity(Class<?> cls) {
		Intent _intent = new Intent(this, cls);
		startActivity(_intent);
	}

	@Override
	protected void request(int schemaDef) {
		switch (schemaDef) {
		case 1561:// 第三方登录
			mEngine.request(this, schemaDef, mThirdUser);

			break;
		case 1536:// 登录

			UserLoginRequestData _data = new UserLoginRequestData();
			_data.propertiesInfo.username = mAccountEdit.getText().toString();
			_data.propertiesInfo.password = mPwdEdit.getText().toString();
			mEngine.request(this, schemaDef, _data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		if (obj != null) {
			if (obj instanceof UserLoginResponseData) {

				_userData = (UserLoginResponseData) obj;
				// Code 0 means success. loginSuccess may call finish first, but finish only
				// schedules closing, so saving the user and refreshing the menu still run.
				if (_userData.commonResult.code == 0) {
					loginSuccess();
					/** 保存用户信息 */
					UserData.loginSuccess(_userData.fShareUser, _userData.propertiesInfoDate, "0", this);

					MenuHandler.changeMenu();
					mHandler.sendEmptyMessage(0);
				} else {
					// arg1 stays 0 here, so message 11 shows the form login tips from _userData.
					mHandler.sendEmptyMessage(11);

				}

			} else if (obj instanceof UserThirdAuthLoginResponseData) {// 第三方登录

				_thirdUserData = (UserThirdAuthLoginResponseData) obj;

				if (_thirdUserData.commonResult.code == 0) {
					loginSuccess();
					OAuth _oAuth = OAuth.getInstance();
					// The source saved by doOauth tells UserData which provider signed in; form
					// logins pass "0" instead.
					String _thirdSource = _oAuth.getThirdSource(this);

					UserData.loginSuccess(_thirdUserData.fShareUser, _thirdUserData.propertiesInfoDate, _thirdSource, this);

					mHandler.sendEmptyMessage(0);

					MenuHandler.changeMenu();
				} else {
					// arg1 == 1 marks a failed third-party login
					mHandler.sendMessage(mHandler.obtainMessage(11, 1, 0));

				}
			}

		}
	}

	@Override
	protected void parserMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Success only refreshes the title through the shared callback; the progress dialog is
			// not dismissed here.
			ViewCallBack.getInstatnce().mUpdateTitleCallBack.updateTitle(null);
			break;
		case 3:
			mLoadingUtil.dismiss();
			break;
		case 11:
			mLoadingUtil.dismiss();
			// Example: a failed QQ login posts arg1 1 and shows the _thirdUserData tips, while a
			// failed form login posts arg1 0 and shows the _userData tips.
			AppToast.getToast().show(msg.arg1 == 1 ? _thirdUserData.commonResult.tips : _userData.commonResult.tips);
			break;
		default:
			break;
		}
	}

	protected void loginSuccess() {
		// Exit route by action: no action just finishes, the user-center action finishes and opens
		// UserCenterActivity, and the weibo action returns "success" to the caller. Any other
		// action leaves the screen open.
		if (mAction == null) {
			finish();
		} else if ("com.rallara.action.forward_user_center".equals(mAction)) {

			finish();
			startActivity(new Intent(this, UserCenterActivity.class));

		} else if ("com.rallara.action.forward_weibo".equals(mAction)) {
			setResult("success");
			finish();
		}
	}

	private void setResult(String result) {

		Intent intent = new Intent();
		intent.putExtra("weibo", result);
		// The result code is RESULT_OK for both "success" and "fail", so callers must read the
		// "weibo" extra to tell them apart.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back is consumed here: the screen returns "fail" and closes through setResult instead of
		// the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult("fail");
			flag = true;

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void doOauth(String oauthType) {

		ConfigUtil _conf = ConfigUtil.getInstance();
		// The provider is stored in the ConfigUtil singleton before either branch runs, whether or
		// not a token is already saved.
		_conf.setCurWeibo(oauthType);
		OAuth _oAuth = OAuth.getInstance();

		// Any type other than "sina" or "qq" does nothing beyond that stored setting.
		if (oauthType.equals("sina")) {

			// Loads any saved Sina token into the OAuth singleton; isBind then says whether it can
			// be reused without a new authorization.
			_oAuth.getSavedOAuth(this, "com.rallara.sinaoauth");

			if (_oAuth.isBind()) {
				// Source "2" is used for Sina here and "1" for QQ below; saveSource persists it
				// for onProtocalSuccess to read back through getThirdSource.
				ConfigUtil.getInstance().setOauthSource("2");
				_oAuth.saveSource(this);

				mThirdUser = new SinaApi().getUserInfo(_oAuth.getOauth_token(), _oAuth.getOauth_token_secret(),
						_oAuth.getUser_id());

				showLoginProgressDialog();
				requestData(1561);

			} else {
				// With no saved token, this sets up the provider's settings and starts
				// AuthActivity with request code 1; its result lands in onActivityResult.
				_conf.initSinaData();
				Intent intent = new Intent(this, AuthActivity.class);
				startActivityForResult(intent, 1);

			}

		} else if (oauthType.equals("qq")) {

			_oAuth.getSavedOAuth(this, "com.rallara.qqoauth");
			if (_oAuth.isBind()) {
				ConfigUtil.getInstance().setOauthSource("1");
				_oAuth.saveSource(this);

				mThirdUser = new QQApi().getUserInfo(_oAuth.getOauth_token(), _oAuth.getOauth_token_secret(), _oAuth.getUser_id(),
						QWeiboType.ResultType.ResultType_Json);

				showLoginProgressDialog();
				requestData(1561);

			} else {
				_conf.initQqData();
				Intent intent = new Intent(this, AuthActivity.class);
				// Only the QQ launch sets the "LOGIN" action on the intent.
				intent.setAction("LOGIN");
				startActivityForResult(intent, 1);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, so any RESULT_OK with data is treated as a finished
		// authorization, whichever screen returned it.
		if (resultCode == Activity.RESULT_OK && data != null) {
			OAuth _oAuth = OAuth.getInstance();
			ConfigUtil mConfigUtil = ConfigUtil.getInstance();

			// The provider type comes from ConfigUtil, not from the returned intent; for a type
			// other than "qq" or "sina", mThirdUser keeps its previous value.
			String mType = mConfigUtil.getOauthType();
			if ("qq".equals(mType)) {
				QQApi mQQApi = new QQApi();
				mThirdUser = mQQApi.getUserInfo(_oAuth.getOauth_token(), _oAuth.getOauth_token_secret(), _oAuth.getUser_id(),
						QWeiboType.ResultType.ResultType_Json);
			}

			if ("sina".equals(mType)) {
				SinaApi mSinaApi = new SinaApi();
				mThirdUser = mSinaApi.getUserInfo(_oAuth.getOauth_token(), _oAuth.getOauth_token_secret(), _oAuth.getUser_id());
			}

			// If getUserInfo returned null, a toast asks the user to retry and no request is sent.
			if (mThirdUser == null) {

				AppToast.getToast().show("授权失败，请重试");
			} else {
				showLoginProgressDialog();
				requestData(1561);
			}

		} else if (resultCode == 5 && data != null) {
			// Result code 5 comes from RegisterByEmailActivity; the credentials it returns are
			// filled in, which also fires the watchers, and are submitted at once as a form login.
			mAccountEdit.setText(data.getStringExtra("username"));
			mPwdEdit.setText(data.getStringExtra("password"));

			showLoginProgressDialog();
			requestData(1536);
		}
	}
}
