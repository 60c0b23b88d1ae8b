/*
 * Paging inputs for a followers request, each starting as an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers;

public class UserFollowersRequestData {

	public String uuid = "";
	public String current_page = "";
	public String count = "";
	
}
