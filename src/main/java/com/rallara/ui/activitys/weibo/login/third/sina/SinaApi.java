package com.rallara.ui.activitys.weibo.login.third.sina;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginRequestData;
import com.CalleTo.Common.UrlDef;
import com.rallara.ui.activitys.weibo.login.third.util.ThirdHttpUtil;
import com.rallara.ui.activitys.weibo.util.CityUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新浪微博接口：授权、取用户信息、发微博。
 * 
 * Addresses are BASE_URL plus a path, put through UrlDef.redirect, so a test can point them at a
 * local stand-in with the rallara.server property. Requests are form posts (multipart for a
 * picture) and answers are JSON. Every method catches its own failures: authorize and getUserInfo
 * return null, the posting methods return null instead of the answer.
 */
public class SinaApi {

	/** 新浪微博接口地址 */
	public static final String BASE_URL = "https://api.weibo.com";

	/** 第三方登录的来源标识 */
	public static final String SOURCE = "2";

	private static String url(String path) {
		return UrlDef.redirect(BASE_URL + path);
	}

	/**
	 * 用户名密码授权
	 * 
	 * @return {token, secret, uid}, or null when refused or unreachable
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
	 * 取新浪用户信息，填成第三方登录请求
	 * 
	 * @return all ten fields filled (empty strings where Sina sends nothing, gender "n" when
	 *         unknown), or null when the user cannot be read
	 */
	public UserThirdAuthLoginRequestData getUserInfo(String aToken, String aTokenSecret, String aUserId) {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("uid", aUserId);
			params.put("access_token", aToken);
			JSONObject json = new JSONObject(ThirdHttpUtil.get(url("/users/show"), params));
			if (json.has("error")) {
				return null;
			}
			UserThirdAuthLoginRequestData data = new UserThirdAuthLoginRequestData();
			data.oauth_token = aToken;
			data.oauth_token_secret = aTokenSecret == null ? "" : aTokenSecret;
			data.unique_identification = json.optString("id", aUserId == null ? "" : aUserId);
			data.source = SOURCE;
			data.screen_name = json.optString("screen_name", "");
			data.profile_image_url = json.optString("profile_image_url", "");
			data.province = toAreaId(json.optString("province", ""));
			data.city = toAreaId(json.optString("city", ""));
			data.description = json.optString("description", "");
			data.gender = toGender(json.optString("gender", ""));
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
	 * 发一条文字微博；aPic 指向已有文件时改为 uploadStatus
	 * 
	 * @param aLat latitude, or null to leave it out
	 * @param aLong longitude, or null to leave it out
	 * @return the answer's JSON text, or null on failure
	 */
	public String publicMsg(String aToken, String aTokenSecret, String aContent, String aPic,
			String aLat, String aLong) {
		if (aPic != null && !aPic.equals("") && new File(aPic).isFile()) {
			return uploadStatus(aToken, aTokenSecret, aContent, new File(aPic));
		}
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("access_token", aToken);
			params.put("status", aContent);
			params.put("lat", aLat);
			params.put("long", aLong);
			return ThirdHttpUtil.postForm(url("/statuses/update"), params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 发一条带图片的微博
	 * 
	 * @return the answer's JSON text, or null on failure (including a missing file)
	 */
	public String uploadStatus(String aToken, String aTokenSecret, String aContent, File aPic) {
		try {
			if (aPic == null || !aPic.isFile()) {
				return null;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("access_token", aToken);
			params.put("status", aContent);
			return ThirdHttpUtil.postMultipart(url("/statuses/upload"), params, "pic", aPic);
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

	/**
	 * "m" and "f" are kept, anything else is "n".
	 */
	private static String toGender(String aGender) {
		if ("m".equals(aGender) || "f".equals(aGender)) {
			return aGender;
		}
		return "n";
	}
}
