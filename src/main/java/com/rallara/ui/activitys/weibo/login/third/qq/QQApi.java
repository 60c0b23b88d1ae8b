package com.rallara.ui.activitys.weibo.login.third.qq;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginRequestData;
import com.CalleTo.Common.UrlDef;
import com.rallara.ui.activitys.weibo.login.third.util.ThirdHttpUtil;
import com.rallara.ui.activitys.weibo.util.CityUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 腾讯微博接口：授权、取用户信息、发微博。
 * 
 * Addresses are BASE_URL plus a path under /qq, put through UrlDef.redirect, so a test can point
 * them at a local stand-in with the rallara.server property. Answers are JSON; the user info and
 * post answers carry "ret", 0 meaning success. Every method catches its own failures and returns
 * null.
 */
public class QQApi {

	/** 腾讯微博接口地址 */
	public static final String BASE_URL = "https://open.t.qq.com";

	/** 第三方登录的来源标识 */
	public static final String SOURCE = "1";

	private static String url(String path) {
		return UrlDef.redirect(BASE_URL + "/qq" + path);
	}

	/**
	 * 用户名密码授权
	 * 
	 * @return {token, secret, openid}, or null when refused or unreachable
	 */
	public String[] authorize(String aName, String aPassword) {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("name", aName);
			params.put("password", aPassword);
			JSONObject json = new JSONObject(ThirdHttpUtil.postForm(url("/oauth/authorize"), params));
			String token = json.optString("token", "");
			if (token.equals("")) {
				return null;
			}
			return new String[] { token, json.optString("secret", ""), json.optString("uid", "") };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取腾讯用户信息，填成第三方登录请求
	 * 
	 * @param aOpenId the user id saved at authorisation
	 * @return all ten fields filled (empty strings where QQ sends nothing, gender from sex: 1 "m",
	 *         2 "f", otherwise "n"), or null when the user cannot be read
	 */
	public UserThirdAuthLoginRequestData getUserInfo(String aToken, String aTokenSecret, String aOpenId,
			QWeiboType.ResultType aType) {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("format", aType.getFormat());
			params.put("access_token", aToken);
			params.put("openid", aOpenId);
			JSONObject json = new JSONObject(ThirdHttpUtil.get(url("/user/info"), params));
			if (json.optInt("ret", -1) != 0) {
				return null;
			}
			JSONObject user = json.getJSONObject("data");
			UserThirdAuthLoginRequestData data = new UserThirdAuthLoginRequestData();
			data.oauth_token = aToken;
			data.oauth_token_secret = aTokenSecret == null ? "" : aTokenSecret;
			data.unique_identification = user.optString("openid", aOpenId == null ? "" : aOpenId);
			data.source = SOURCE;
			data.screen_name = user.optString("nick", "");
			data.profile_image_url = user.optString("head", "");
			data.province = toAreaId(user.optString("province", ""));
			data.city = toAreaId(user.optString("city", ""));
			data.description = user.optString("introduction", "");
			int sex = user.optInt("sex", 0);
			data.gender = sex == 1 ? "m" : (sex == 2 ? "f" : "n");
			if (data.unique_identification.equals("")) {
				return null;
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 发一条微博；aPic 指向已有文件时带上图片
	 * 
	 * @param aLat latitude, or null to leave it out
	 * @param aLong longitude, or null to leave it out
	 * @return the answer's text, or null on failure
	 */
	public String publishMsg(String aToken, String aTokenSecret, String aContent, String aPic,
			String aLat, String aLong, QWeiboType.ResultType aType) {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("format", aType.getFormat());
			params.put("access_token", aToken);
			params.put("content", aContent);
			params.put("latitude", aLat);
			params.put("longitude", aLong);
			if (aPic != null && !aPic.equals("") && new File(aPic).isFile()) {
				return ThirdHttpUtil.postMultipart(url("/t/add_pic"), params, "pic", new File(aPic));
			}
			return ThirdHttpUtil.postForm(url("/t/add"), params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A place name in this app's city list becomes its stored number (the 0-based position that
	 * CityUtils.getCityById reads); any other value is kept as sent.
	 */
	private static String toAreaId(String aName) {
		int id = CityUtils.getCityIdByName(aName);
		return id == -1 ? aName : String.valueOf(id - 1);
	}
}
