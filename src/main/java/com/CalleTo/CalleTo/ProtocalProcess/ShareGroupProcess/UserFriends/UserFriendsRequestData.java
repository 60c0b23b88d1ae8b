/*
 * Paging inputs for a friends request, each starting as an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends;

public class UserFriendsRequestData {

	public String uuid = "";
	public String current_page = "";
	public String count = "";
	
}
