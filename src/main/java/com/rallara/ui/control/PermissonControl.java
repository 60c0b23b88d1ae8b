/*
 * Reports login state by delegating to UserData.isLogin, which reads the stored alive flag.
 */
package com.rallara.ui.control;

import android.app.Activity;

/**
 * 用户判断截断类
 * */
public class PermissonControl {

	/**
	 * 是否登陆
	 * */
	public static boolean isLogin(Activity aActivity){
		return UserData.isLogin(aActivity);
	}
}
