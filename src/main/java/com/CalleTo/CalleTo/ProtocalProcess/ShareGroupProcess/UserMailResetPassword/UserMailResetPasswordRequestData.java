package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword;

/**
 * Request data for user/mailresetpassword (通过邮箱重置密码); every field starts empty rather than null.
 */
public class UserMailResetPasswordRequestData {
	public String username = "";
}
