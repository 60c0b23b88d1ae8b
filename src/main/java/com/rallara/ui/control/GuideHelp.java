/*
 * Keeps two one-time flags, one for the guide and one for weibo, each in its own private
 * preferences file. isNeedShowGuide and isNeedShowWeibo return true until updateGuide or
 * updateWeibo stores false. Nothing here sets either flag back to true.
 */
package com.rallara.ui.control;

import android.content.Context;
import android.content.SharedPreferences;

public class GuideHelp {
	/**
	 * The keys are public, while the file names stay private to this class.
	 */
	public static final String FL_GUIDE="fl_guide";
	private static final String FL_GUIDE_NAME="fl_guide_name";
	
	
	public static final String FL_WEIBO="fl_weibo";
	private static final String FL_WEIBO_NAME="fl_weibo_name";
	
	
	
	public static boolean isNeedShowGuide(Context context){
		SharedPreferences _preferences = context.getSharedPreferences(FL_GUIDE_NAME, Context.MODE_PRIVATE);		
		return _preferences.getBoolean(FL_GUIDE, true);
	}
	
	public static void updateGuide(Context context){
		SharedPreferences _preferences = context.getSharedPreferences(FL_GUIDE_NAME, Context.MODE_PRIVATE);
		_preferences.edit().putBoolean(FL_GUIDE, false).commit();
	}
	
	public static boolean isNeedShowWeibo(Context context){
		SharedPreferences _preferences = context.getSharedPreferences(FL_WEIBO_NAME, Context.MODE_PRIVATE);		
		return _preferences.getBoolean(FL_WEIBO, true);
	}
	
	public static void updateWeibo(Context context){
		SharedPreferences _preferences = context.getSharedPreferences(FL_WEIBO_NAME, Context.MODE_PRIVATE);
		_preferences.edit().putBoolean(FL_WEIBO, false).commit();
	}
}
