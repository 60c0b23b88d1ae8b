package com.rallara.ui.activitys.weibo.login.third;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallara.ui.activitys.weibo.login.third.util.ConfigUtil;

/**
 * 第三方微博的授权信息（token、secret、用户 id）
 * 
 * One shared instance holds the binding last loaded with getSavedOAuth or stored by AuthActivity,
 * so callers load the key they need ("com.rallara.sinaoauth" or "com.rallara.qqoauth") right
 * before reading it. Each key is also the name of the preferences file that keeps that binding.
 */
public class OAuth {

	public static final String KEY_SINA = "com.rallara.sinaoauth";
	public static final String KEY_QQ = "com.rallara.qqoauth";

	private static final String PREF_TOKEN = "oauth_token";
	private static final String PREF_TOKEN_SECRET = "oauth_token_secret";
	private static final String PREF_USER_ID = "user_id";

	/** 最近一次第三方登录的来源（"2" 新浪, "1" 腾讯） */
	private static final String PREF_SOURCE_NAME = "com.rallara.thirdsource";
	private static final String PREF_SOURCE = "third_source";

	private static OAuth instance = null;

	private String oauth_token = "";
	private String oauth_token_secret = "";
	private String user_id = "";

	private OAuth() {
	}

	public static synchronized OAuth getInstance() {
		if (instance == null) {
			instance = new OAuth();
		}
		return instance;
	}

	/**
	 * 读取保存的授权信息到本实例；没有保存时三项都为空串
	 * 
	 * @param key KEY_SINA or KEY_QQ
	 */
	public OAuth getSavedOAuth(Context context, String key) {
		SharedPreferences _pre = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		oauth_token = _pre.getString(PREF_TOKEN, "");
		oauth_token_secret = _pre.getString(PREF_TOKEN_SECRET, "");
		user_id = _pre.getString(PREF_USER_ID, "");
		return this;
	}

	/**
	 * 保存授权信息，同时更新本实例
	 */
	public void saveOAuth(Context context, String key, String token, String tokenSecret, String userId) {
		oauth_token = token == null ? "" : token;
		oauth_token_secret = tokenSecret == null ? "" : tokenSecret;
		user_id = userId == null ? "" : userId;
		SharedPreferences.Editor _editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		_editor.putString(PREF_TOKEN, oauth_token);
		_editor.putString(PREF_TOKEN_SECRET, oauth_token_secret);
		_editor.putString(PREF_USER_ID, user_id);
		_editor.commit();
	}

	/**
	 * 最近读取或保存的授权是否有效（有 token 即视为已绑定）
	 */
	public boolean isBind() {
		return oauth_token != null && !oauth_token.equals("");
	}

	/**
	 * 解除绑定：清除该 key 保存的授权信息，本实例也一并清空
	 */
	public void unBind(Context context, String key) {
		context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
		oauth_token = "";
		oauth_token_secret = "";
		user_id = "";
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * 保存 ConfigUtil 中当前的登录来源，供登录成功后 getThirdSource 取用
	 */
	public void saveSource(Context context) {
		String _source = ConfigUtil.getInstance().getOauthSource();
		context.getSharedPreferences(PREF_SOURCE_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREF_SOURCE, _source == null ? "" : _source).commit();
	}

	/**
	 * @return the source saved by saveSource: "2" Sina, "1" QQ. Before any save it falls back to
	 *         ConfigUtil's current source, and to "" when that is unset too.
	 */
	public String getThirdSource(Context context) {
		String _source = context.getSharedPreferences(PREF_SOURCE_NAME, Context.MODE_PRIVATE)
				.getString(PREF_SOURCE, "");
		if (_source.equals("")) {
			_source = ConfigUtil.getInstance().getOauthSource();
		}
		return _source == null ? "" : _source;
	}
}
