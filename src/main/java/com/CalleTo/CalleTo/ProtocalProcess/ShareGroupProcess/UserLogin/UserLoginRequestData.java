/*
 * Holds the login request input: the user's credentials, carried in a PropertiesInfoData instance.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.PropertiesInfoData;

public class UserLoginRequestData {
	
	//以下是用户登录的请求参数

	//待登录用户信息在PropertiesInfo类中，包括用户名及密码
	public PropertiesInfoData propertiesInfo = new PropertiesInfoData();
}
