/*
 * Keeps the signed-in user's session in the private preferences file named by
 * FL_LOGIN_SUCCESS_INFO and shows the login prompt. loginSuccess writes the full record and sets
 * the alive flag that isLogin reads; updateUserData refreshes only the profile fields; isLogout
 * clears the whole file. When a key is missing, getters fall back to defaults: "0" for the uuid
 * and source, an empty string for the rest, and false for isLogin.
 */
package com.rallara.ui.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.PropertiesInfoData;
import com.rallara.R;
import com.rallara.ui.utils.ClassListUtil;

public class UserData {
	
	//登录
	public static final String FL_LOGIN_SUCCESS_INFO = "fl_login_success_info";
	public static final String FL_USER_NAME = "fl_user_name";
	public static final String FL_USER_PWD = "fl_user_pwd";
	public static final String FL_USER_UUID = "fl_user_uuid";
	public static final String FL_USER_NICKNAME = "fl_user_nickname";
	public static final String FL_USER_PHOTO = "fl_user_photo";
	public static final String FL_USER_LEVEL = "fl_user_level";
	public static final String FL_USER_EXPERENCE = "fl_user_experence";
	public static final String FL_USER_SOURCE = "fl_user_source";
	
	//是否活动
	public static final String FL_USER_ISALIVE = "fl_user_isalive";
	
	//@ 登录
	public static boolean isAtAgainLogin = false;
	//关注 登录
	public static boolean isAttentionAgainLogin = false;
	//评论登录
	public static boolean isCommentAgainLogin = false;
	//私信登录
	public static boolean isPrivateAgainLogin = false;
	
	
	/**
	 * 登录成功保存数据
	 * @param aUser
	 * @param aActivity
	 */
   public static void loginSuccess(FShareUser aUser,
		   								PropertiesInfoData aPropertiesInfoDate,
		   									String aSource,
		   									Activity aActivity){
	   
	   // All fields go through one editor and a single commit, so the record is stored together.
	   SharedPreferences _preferences = aActivity.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);
	   Editor _editor = _preferences.edit();
	   _editor.putString(FL_USER_NAME, aPropertiesInfoDate.username);
	   _editor.putString(FL_USER_UUID, aPropertiesInfoDate.uuid);
	   // The alive flag is what isLogin reports; the other stored fields alone do not count as a
	   // login.
	   _editor.putBoolean(FL_USER_ISALIVE, true);
	   _editor.putString(FL_USER_NICKNAME, aUser.screen_name);
	   _editor.putString(FL_USER_PHOTO, aUser.profile_image_url);
	   _editor.putString(FL_USER_LEVEL, aUser.level);
	   _editor.putString(FL_USER_EXPERENCE, aUser.experience);
	   _editor.putString(FL_USER_SOURCE, aSource);
	   _editor.commit();
   }
   
   /**
    * 
    * @param aContext
    * @return
    */
   public static String getSource(Context aContext){
	   SharedPreferences _preferences = aContext.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   // Defaults to "0" when no source has been stored, as after isLogout.
	   return _preferences.getString(FL_USER_SOURCE, "0");
   }
   /**
    * 更新数据
    * @param aUser
    * @param aActivity
    */
   public static void updateUserData(FShareUser aUser,Context aActivity){
	   SharedPreferences _preferences = aActivity.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);
	   // Leaves the alive flag, name, uuid and source as they were, so it does not log a user in.
	   Editor _editor = _preferences.edit();	
	   _editor.putString(FL_USER_NICKNAME, aUser.screen_name);
	   _editor.putString(FL_USER_PHOTO, aUser.profile_image_url);
	   _editor.putString(FL_USER_LEVEL, aUser.level);
	   _editor.putString(FL_USER_EXPERENCE, aUser.experience);
	   _editor.commit();
   }
   
   /**
    * 获得用户的uuid
    * @param aContext
    * @return
    */
   public static String getUuid(Context aContext){
	   
	   SharedPreferences _preferences = aContext.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   // A missing uuid, as after isLogout, reads as "0".
	   return _preferences.getString(FL_USER_UUID, "0");
   }
   
   /**
    * 获得用户头像地址
    * @param aContext
    * @return
    */
   public static String getLogourl(Context aContext){
	   
	   SharedPreferences _preferences = aContext.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   return _preferences.getString(FL_USER_PHOTO, "");
   }
   
   /**
    * 用户昵称
    * @param aContext
    * @return
    */
   public static String getNickName(Context aContext){	   
	   SharedPreferences _preferences = aContext.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   return _preferences.getString(FL_USER_NICKNAME, "");
   }
   
   /**
    * 获得用户名
    * @param aContext
    * @return
    */
   public static String getUserName(Context aContext){	   
	   SharedPreferences _preferences = aContext.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   return _preferences.getString(FL_USER_NAME, "");
   }
   
   /**
    * 用户退出
    */
   public static void isLogout(Context aActivity){
	   SharedPreferences _preferences = aActivity.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);
	   Editor _editor = _preferences.edit();
	   // clear removes every key in the file, including the alive flag, so isLogin turns false and
	   // all getters return their defaults.
	   _editor.clear();
	   _editor.commit();
   }
   
   /**
    * 判断用户是否登陆成功
    * @return
    */
   public static boolean isLogin(Context aActivity){
	   SharedPreferences _preferences = aActivity.getSharedPreferences(FL_LOGIN_SUCCESS_INFO,
			   android.content.Context.MODE_PRIVATE);	  
	   // False when the flag was never written or the file was cleared.
	   return _preferences.getBoolean(FL_USER_ISALIVE, false);
   }
   
   /**
    * 提示登录对话框
    */
   public static void showBuild(final Context aActivity){
	   final AlertBuilder builder = new AlertBuilder(aActivity);
		builder.setTitle(R.string.fl_dialog_title_login_title);
		builder.setMessage(R.string.fl_dialog_title_login_message);
		builder.setOkButtonText(R.string.fl_menu_login)
		.setOkButtonListener(
				new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(aActivity,
						   ClassListUtil.LOGIN);
				   // NEW_TASK is set because aActivity is typed only as a Context, and starting an
				   // activity from a non-activity context requires that flag.
				   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				   aActivity.startActivity(intent);
				   // The dialog is closed after the login screen is started.
				   builder.dismiss();
			}});
		builder.setCancelButtonText(R.string.fl_menu_cancel).setCancelButtonListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
				});
		builder.show();
		   
   }
   
   /**
    * 判断是否是本人
    * @param uuid
    * @param context
    * @return
    */
   public static boolean isSelfByUUid(String uuid,Context context){
   		// Calls equals on the argument, so a null uuid throws NullPointerException; the comparison
   		// with the stored value is exact and case-sensitive.
   		return uuid.equals(getUuid(context));
   }
}
