/*
 * Reads and writes the on/off settings kept in one private preferences file whose name comes from
 * App.getSettingName. updateSetting stores any boolean under the given key, and each getter reads
 * one fixed key with a default of true, so every setting counts as on until false has been written
 * for it.
 */
package com.rallara.ui.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.rallara.application.App;

public class SettingScreenData {

     //sharedPreference 文件名
	public static final String FL_SETTINGSCREEN = App.getSettingName();
	
	//上市软硬件更新通知
	public static final String FL_KEY_SOFTWARE_UPDATE_NOTIFY = "key_software_update_notify";
	
	//下载完成通知
	public static final String FL_KEY_DOWNLOAD_NOTICE = "key_download_notice";
	
	//软件自动更新
	public static final String FL_KEY_AUTO_UPDATE ="key_auto_update";
	
	//微博新消息通知
	public static final String FL_KEY_WEIBO_NOTIFY ="key_weibo_notify";
	
	//微博提示声
	public static final String FL_KEY_WEIBO_SOUND_NOTIFY ="key_weibo_sound_notify";
	
	/**
	 * Accepts any key; the FL_KEY_ constants are the ones the getters read, and commit writes
	 * synchronously.
	 */
	public static void updateSetting(Context context,String keyname,boolean flag){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN,
		Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean(keyname, flag);
		edit.commit();
	}
	
	//上市软硬件更新通知
	public static boolean getSoftwareUpdate(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN, 
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(FL_KEY_SOFTWARE_UPDATE_NOTIFY, true);
	}
	//下载完成通知
	public static boolean getDownloadNotice(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN, 
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(FL_KEY_DOWNLOAD_NOTICE, true);
	}
	//软件自动更新
	public static Boolean getAutoUpdate(Context context){
		// Unlike the other getters, this returns a boxed Boolean, autoboxed from the primitive
		// result.
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN, 
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(FL_KEY_AUTO_UPDATE, true);
	}
	
	//微博新消息通知
	public static boolean getWeiboNotify(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN, 
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(FL_KEY_WEIBO_NOTIFY, true);
	}
	
	//微博提示声 默认true
	public static boolean getWeiboSound(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(FL_SETTINGSCREEN, 
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(FL_KEY_WEIBO_SOUND_NOTIFY, true);
	}
}
