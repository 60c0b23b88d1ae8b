/*
 * Carries the reset-password result. commonResult is created in the constructor, so the parser can
 * assign its fields without a null check.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UserResetPasswordResponseData {

	public CommonResult commonResult;

	public UserResetPasswordResponseData() {
		commonResult = new CommonResult();
	}
}
