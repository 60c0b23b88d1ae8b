/*
 * Holds the user uuid and the paging values for a shielders request. Unlike the search request,
 * the page and count default to empty strings, so empty values are sent unless the caller sets
 * them.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders;

public class UserShieldersRequestData {
	
	public String uuid          = "";
	public String current_page  = "";         // 请求页
	public String count         = "";        // 每页显示个数
	
	public UserShieldersRequestData(){
		uuid          = "";
		current_page  = "";
		count         = "";
	}
}
