/*
 * Holds the uuid that user/show sends in its commandInfo object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow;

public class UserShowRequestData {
	public String uuid = "";//用户uuid
}
