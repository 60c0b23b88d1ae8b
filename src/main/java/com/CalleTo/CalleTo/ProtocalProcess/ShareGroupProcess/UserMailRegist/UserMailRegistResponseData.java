/*
 * Holds the parsed mail registration reply: the common result code, tips and uid, plus the user
 * profile if the server returned one.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

public class UserMailRegistResponseData {
	
	//以下是注册后返回的相应信息

	//通用的返回值
	public CommonResult commonResult = new CommonResult();

	//用户信息
	public FShareUser fShareUser = new FShareUser();

}
