/*
 * Holds the search key and paging values for a user search. They are kept as strings and default
 * to an empty key, page "1" and 20 per page.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch;

public class UserSearchRequestData {
	
	public String searchKey     = "";          // 搜索词	
	public String current_page  = "1";         // 请求页
	public String count         = "20";        // 每页显示个数

	public UserSearchRequestData() {
		searchKey      = "";
		current_page   = "1";
		count          = "20";
	}
	
}
