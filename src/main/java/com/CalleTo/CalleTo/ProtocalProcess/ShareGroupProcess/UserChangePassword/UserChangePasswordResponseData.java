/*
 * Holds only the common result of a password change: code, tips and uid, with no other response
 * fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/** 
 * UserChangePasswordResponseData.java 修改密码响应数据类定义
 */

public class UserChangePasswordResponseData
{
	public CommonResult commonResult = new CommonResult() ;
	
	
}
