package com.rallara.ui.activitys.weibo.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallara.ui.activitys.weibo.login.third.qq.QQApi;
import com.rallara.ui.activitys.weibo.login.third.sina.SinaApi;
import com.rallara.ui.activitys.weibo.login.third.util.ConfigUtil;

/**
 * 第三方微博授权页面
 * 
 * The provider is the one ConfigUtil was set to ("sina" or "qq") before this screen was started.
 * The user types the provider account and password and confirms; the provider's authorize call
 * runs off the main thread. On success the token, secret and user id are kept in OAuth and in that
 * provider's preferences, the login source is saved, and the screen finishes with RESULT_OK and an
 * Intent carrying EXTRA_TYPE and EXTRA_USER_ID. On failure a toast is shown and the screen stays.
 * Back finishes with RESULT_CANCELED. The views are built in code, as no layout fits.
 */
public class AuthActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_TYPE = "com.rallara.extra.oauth.type";
	public static final String EXTRA_USER_ID = "com.rallara.extra.oauth.user_id";

	private String mType;
	private EditText mNameEdit;
	private EditText mPwdEdit;
	private Button mOkBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = ConfigUtil.getInstance().getOauthType();
		// Without a provider (e.g. the process was restarted under this screen) there is nothing to
		// authorise.
		if (!ConfigUtil.TYPE_SINA.equals(mType) && !ConfigUtil.TYPE_QQ.equals(mType)) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_CANCELED);
		initUI();
	}

	private boolean isQQ() {
		return ConfigUtil.TYPE_QQ.equals(mType);
	}

	private void initUI() {
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText(isQQ() ? "腾讯微博授权" : "新浪微博授权");
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setPadding(0, 0, 0, pad);

		mNameEdit = new EditText(this);
		mNameEdit.setHint("帐号");
		mNameEdit.setSingleLine(true);

		mPwdEdit = new EditText(this);
		mPwdEdit.setHint("密码");
		mPwdEdit.setSingleLine(true);
		mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		mOkBtn = new Button(this);
		mOkBtn.setText("授权");
		mOkBtn.setOnClickListener(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(title, params);
		layout.addView(mNameEdit, params);
		layout.addView(mPwdEdit, params);
		layout.addView(mOkBtn, params);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v != mOkBtn) {
			return;
		}
		final String name = mNameEdit.getText().toString().trim();
		final String pwd = mPwdEdit.getText().toString();
		if (name.equals("")) {
			mNameEdit.setError("请输入帐号");
			return;
		}
		mOkBtn.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String[] result = isQQ() ? new QQApi().authorize(name, pwd)
						: new SinaApi().authorize(name, pwd);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onAuthorized(result);
					}
				});
			}
		}).start();
	}

	/**
	 * @param result {token, secret, user id} from the provider, or null when refused
	 */
	private void onAuthorized(String[] result) {
		if (isFinishing()) {
			return;
		}
		if (result == null) {
			mOkBtn.setEnabled(true);
			Toast.makeText(this, "授权失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		OAuth _oAuth = OAuth.getInstance();
		_oAuth.saveOAuth(this, isQQ() ? OAuth.KEY_QQ : OAuth.KEY_SINA, result[0], result[1], result[2]);
		ConfigUtil.getInstance().setOauthSource(isQQ() ? QQApi.SOURCE : SinaApi.SOURCE);
		_oAuth.saveSource(this);

		Intent data = new Intent();
		data.putExtra(EXTRA_TYPE, mType);
		data.putExtra(EXTRA_USER_ID, result[2]);
		setResult(RESULT_OK, data);
		finish();
	}
}
