package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UserNoticeResponseData {

	public CommonResult commonResult = new CommonResult();
	public String timespace = "";
	public String atnum = "";
	public String commentnum = "";
	public String followernum = "";
	public String pmnum = "";
	public String friendstatusnum = "";
}
