/*
 * Resolves the base URLs of six backend services. Each getter returns the test constant when the
 * marker file /sdcard/data/test exists, and the production constant otherwise. Either result then
 * passes through redirect, which can swap in the server named by the rallara.server system
 * property. The marker file is checked on every call, so creating or deleting it switches hosts
 * without a restart.
 */
package com.CalleTo.Common;

import java.io.File;

/**
 * 请求url定义类
 * 
 */
public class UrlDef {

	/**
	 * 服务器地址
	 */
	public static final String RALLARA_URL = "http://app.service.example:8297/app4/service/android";
	/**
	 * Each test URL keeps the same path as its production URL and differs only before the first
	 * slash after the scheme, which is the part redirect replaces.
	 */
	public static final String RALLARA_URL_TEST = "http://203.0.113.10:8297/app4/service/android";
	
	/**
	 * 搜索服务器地址
	 */
	public static final String RESOURCE_SEARCH_URL = "http://app.service.example:8297/searchApp/NewSearchServlet";
	public static final String RESOURCE_SEARCH_URL_TEST = "http://203.0.113.10:8080/searchApp/NewSearchServlet";
	
	/**
	 * 分享服务器地址
	 */
	public static final String FEI_SHARE_URL = "http://app.service.example/ucenter/friendcircle";
	public static final String FEI_SHARE_URL_TEST = "http://203.0.113.10:8080/ucenter/friendcircle";
	
	/**
	 * 附件服务器地址
	 */
	public static final String ATTACH_URL = "http://app.service.example/ucenter/user/Attach";
	public static final String ATTACH_URL_TEST = "http://203.0.113.10:8080/ucenter/user/Attach";
	
	/**
	 * 广告日志服务器地址
	 */
	public static final String LOG_ADV_URL = "http://log.service.example:8297/logApp/AdvLogServlet";
	public static final String LOG_ADV_URL_TEST = "http://192.168.4.206:8080/logApp/AdvLogServlet";
	
	/**
	 * 行为日志服务器地址
	 */
	public static final String LOG_ACTIONLOG_URL = "http://log.service.example:8297/logApp/ActionLogServlet";
	public static final String LOG_ACTIONLOG_URL_TEST = "http://192.168.4.206:8080/logApp/ActionLogServlet";
	
	/**
	 * 获得服务地址，存在测试标记文件时返回测试地址
	 */
	public static String getRallaraUrl()
	{
		// Any exception from the existence check is printed and swallowed, so the getter falls
		// back to the production URL instead of failing. Every getter below repeats this pattern.
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(RALLARA_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(RALLARA_URL);
	}
	
	/**
	 * 获得搜索服务地址
	 */
	public static String getResourceSearchUrl()
	{
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(RESOURCE_SEARCH_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(RESOURCE_SEARCH_URL);
	}
	
	/**
	 * 获得分享服务地址
	 */
	public static String getFeiShareUrl()
	{
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(FEI_SHARE_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(FEI_SHARE_URL);
	}
	
	/**
	 * 获得附件服务地址
	 */
	public static String getAttachUrl()
	{
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(ATTACH_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(ATTACH_URL);
	}
	
	/**
	 * 获取广告日志服务地址
	 */
	public static String getLogAdvUrl()
	{
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(LOG_ADV_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(LOG_ADV_URL);
	}
	
	/**
	 * 获取行为日志服务地址
	 */
	public static String getActionLogUrl()
	{
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return redirect(LOG_ACTIONLOG_URL_TEST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redirect(LOG_ACTIONLOG_URL);
	}
	/**
	 * 服务器设置：系统属性 rallara.server（如 http://127.0.0.1:8297）存在时，地址保留路径，
	 * 协议、主机和端口换成该设置的；未设置时原样返回。
	 */
	public static String redirect(String url)
	{
		// If the property is unset or empty, or the url is null, the argument comes back
		// unchanged, so redirect does nothing by default.
		String server = System.getProperty("rallara.server");
		if (server == null || server.length() == 0 || url == null)
			return url;
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		// A single trailing slash is dropped, so joining the server with a path that starts with
		// '/' gives no double slash.
		if (server.endsWith("/"))
			server = server.substring(0, server.length() - 1);
		return path < 0 ? server : server + url.substring(path);
	}
}
