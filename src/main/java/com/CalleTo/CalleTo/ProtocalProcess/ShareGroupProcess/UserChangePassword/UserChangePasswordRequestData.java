/*
 * Carries the four values sent for a password change; each defaults to an empty string, so unset
 * fields go out empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword;

/** 
 * UserChangePasswordRequestData.java 修改密码请求数据类定义
 */

public class UserChangePasswordRequestData
{
	public String uuid = "";
	public String username = "";
	public String password = "";
	public String newpassword = "";
	
}
