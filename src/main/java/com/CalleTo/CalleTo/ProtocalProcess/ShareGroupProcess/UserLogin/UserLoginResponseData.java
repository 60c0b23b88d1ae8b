/*
 * Holds the parsed login reply: the common result code, tips and uid, the credentials and uuid
 * echoed back, and the returned user profile.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.PropertiesInfoData;

public class UserLoginResponseData {
	
	//以下是登录后返回的相应信息

	//通用的返回值
	public CommonResult commonResult = new CommonResult();
	
	//回传的用户名、密码及uuid
	public PropertiesInfoData propertiesInfoDate = new PropertiesInfoData();
	
	//用户信息
	public FShareUser fShareUser = new FShareUser();

}
