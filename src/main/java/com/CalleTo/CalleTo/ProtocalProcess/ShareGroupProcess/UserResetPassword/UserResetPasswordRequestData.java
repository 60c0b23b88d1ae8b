/*
 * Holds the value sent in a reset-password request; it starts as an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword;

public class UserResetPasswordRequestData {
	public String uniqueid;// 生成唯一标识
	
	public UserResetPasswordRequestData() {
		uniqueid = "";
	}
}
