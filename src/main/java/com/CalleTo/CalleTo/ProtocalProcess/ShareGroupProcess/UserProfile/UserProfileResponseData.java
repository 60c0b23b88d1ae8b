package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UserProfileResponseData {

	public CommonResult commonResult = new CommonResult();

}
