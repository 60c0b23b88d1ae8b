package com.rallara.ui.activitys.weibo.login.third.util;

import com.rallara.ui.activitys.weibo.login.third.qq.QQApi;
import com.rallara.ui.activitys.weibo.login.third.sina.SinaApi;

/**
 * 第三方微博登录的当前设置：正在授权的是哪家微博，以及登录来源。
 * 
 * One shared instance. setCurWeibo picks the provider ("sina" or "qq"); initSinaData/initQqData
 * pick it and its login source ("2" Sina, "1" QQ), and AuthActivity reads them back.
 */
public class ConfigUtil {

	public static final String TYPE_SINA = "sina";
	public static final String TYPE_QQ = "qq";

	private static ConfigUtil instance = null;

	/** "sina" 或 "qq" */
	private String mCurWeibo = null;

	/** "2" 新浪, "1" 腾讯 */
	private String mOauthSource = null;

	private ConfigUtil() {
	}

	public static synchronized ConfigUtil getInstance() {
		if (instance == null) {
			instance = new ConfigUtil();
		}
		return instance;
	}

	/**
	 * @param type "sina" or "qq"
	 */
	public void setCurWeibo(String type) {
		mCurWeibo = type;
	}

	/**
	 * @return the provider last set by setCurWeibo or an init method: "sina", "qq", or null
	 */
	public String getOauthType() {
		return mCurWeibo;
	}

	/** 切换到新浪微博的设置 */
	public void initSinaData() {
		mCurWeibo = TYPE_SINA;
		mOauthSource = SinaApi.SOURCE;
	}

	/** 切换到腾讯微博的设置 */
	public void initQqData() {
		mCurWeibo = TYPE_QQ;
		mOauthSource = QQApi.SOURCE;
	}

	/**
	 * @param source "2" for Sina, "1" for QQ
	 */
	public void setOauthSource(String source) {
		mOauthSource = source;
	}

	public String getOauthSource() {
		return mOauthSource;
	}
}
