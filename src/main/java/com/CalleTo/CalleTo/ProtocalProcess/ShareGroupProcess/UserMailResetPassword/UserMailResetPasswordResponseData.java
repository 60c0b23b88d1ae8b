package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UserMailResetPasswordResponseData {

	public CommonResult commonResult = new CommonResult();

}
