package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice;

/**
 * Request data for user/notice (用户未读提醒); every field starts empty rather than null.
 */
public class UserNoticeRequestData {
	public String uuid = "";
}
