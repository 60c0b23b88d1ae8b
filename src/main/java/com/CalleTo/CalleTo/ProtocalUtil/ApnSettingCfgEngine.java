/*
 * Stores an on/off APN setting in a private SharedPreferences file named "ApnSetting". Every call
 * reopens the preferences from the given Context, so the class holds no state of its own.
 */
package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class ApnSettingCfgEngine {

	public static final String SERVICE_INFO_PREFERENCES_KEY = "ApnSetting";
	public static final String SERVICE_INFO_PREFERENCES_APN_SWITCH = "ApnSwitch";
	/**
	 * 获取SharedPreferences
	 * 
	 * @param context
	 * @return
	 */
	public static SharedPreferences getShareUserPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, which limits the file to this app.
		SharedPreferences _SharedPreferences = context.getSharedPreferences(
				SERVICE_INFO_PREFERENCES_KEY, 0);
		return _SharedPreferences;
	}
	
	public static boolean getApnSwitch(Context context) {
		SharedPreferences _SharedPreferences = getShareUserPreferences(context);
		// An unset switch reads as true.
		return _SharedPreferences.getBoolean(SERVICE_INFO_PREFERENCES_APN_SWITCH, true);
	}
	
	public static void setApnSwitch(Context context, boolean apnSwitch) {
		SharedPreferences _SharedPreferences = getShareUserPreferences(context);
		SharedPreferences.Editor editor = _SharedPreferences.edit();
		editor.putBoolean(SERVICE_INFO_PREFERENCES_APN_SWITCH, apnSwitch);
		// commit writes to storage before returning, so a later getApnSwitch sees the new value.
		editor.commit(); 
	}
	
}
