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
		try {
			String path = "/sdcard/data/test";
			File file = new File(path);
			if (file.exists())
				return RALLARA_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RALLARA_URL;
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
				return RESOURCE_SEARCH_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RESOURCE_SEARCH_URL;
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
				return FEI_SHARE_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FEI_SHARE_URL;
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
				return ATTACH_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ATTACH_URL;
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
				return LOG_ADV_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return LOG_ADV_URL;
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
				return LOG_ACTIONLOG_URL_TEST;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return LOG_ACTIONLOG_URL;
	}
}
