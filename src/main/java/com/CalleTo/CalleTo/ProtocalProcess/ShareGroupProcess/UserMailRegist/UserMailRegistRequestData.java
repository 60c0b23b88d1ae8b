/*
 * Holds the email address and password sent for mail registration.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist;

public class UserMailRegistRequestData {

	//待注册的邮箱地址
	public String username = "";
	
	//注册时的密码
	public String password = "";

}
