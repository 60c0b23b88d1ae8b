/*
 * Stores the on/off choice for sharing to two services, each in its own private SharedPreferences
 * file under one boolean key. Reads default to true, so sharing counts as enabled until an update
 * call stores false.
 */
package com.rallara.ui.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 微博分享设置
 */

public class WeiBoShare
{
	// 微博是否分享类型
	/** 新浪分享设置 **/
	private static final String FL_WEIBO_SHARE_SINA_NAME = "fl_weibo_share_sina_name";
	/**
	 * Only the key is public; the matching file name stays private, so reads and writes have to go
	 * through these methods to reach the right file.
	 */
	public static final String FL_WEIBO_SHARE_SINA = "fl_weibo_share_sina";

	/** 腾讯分享设置 **/
	private static final String FL_WEIBO_SHARE_TENGXUN_NAME = "fl_weibo_share_tengxun_name";
	public static final String FL_WEIBO_SHARE_TENGXUN = "fl_weibo_share_tengxun";

	/**
	 * 是否分享到新浪
	 * @return
	 */
	public static boolean isSinaShare(Context context)
	{
		return context.getSharedPreferences(FL_WEIBO_SHARE_SINA_NAME, Context.MODE_PRIVATE).getBoolean(FL_WEIBO_SHARE_SINA, true);
	}
	
	/**
	 * 是否分享到腾讯
	 * @return
	 */
	public static boolean isTengXunShare(Context context)
	{
		return context.getSharedPreferences(FL_WEIBO_SHARE_TENGXUN_NAME, Context.MODE_PRIVATE).getBoolean(FL_WEIBO_SHARE_TENGXUN, true);
	}
	
	/**
	 * 更新新浪分享的数据信息
	 * @param context
	 * @param isSinaShare
	 */
	public static void updateSinaShare(Context context, boolean isSinaShare)
	{
		SharedPreferences preferences = context.getSharedPreferences(FL_WEIBO_SHARE_SINA_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor _editor = preferences.edit();	
		_editor.putBoolean(FL_WEIBO_SHARE_SINA, isSinaShare);
		// commit writes synchronously on the calling thread, and its boolean success result is
		// ignored.
		_editor.commit();
	}
	
	/**
	 * 更新腾讯分享的数据信息
	 * @param context
	 * @param isTengXunShare
	 */
	public static void updateTengXunShare(Context context, boolean isTengXunShare)
	{
		SharedPreferences preferences = context.getSharedPreferences(FL_WEIBO_SHARE_TENGXUN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor _editor = preferences.edit();	
		_editor.putBoolean(FL_WEIBO_SHARE_TENGXUN, isTengXunShare);
		_editor.commit();
	}
	
}
