/*
 * Result of a friends request: the response status plus the users parsed from it.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

public class UserFriendsResponseData {
	public ArrayList<FShareUser> fShareUserList = null;
	
	public CommonResult commonResult = new CommonResult();
	
	/**
	 * The list starts empty, so a response with no users leaves an empty list instead of null.
	 */
	public UserFriendsResponseData(){
		this.fShareUserList = new ArrayList<FShareUser>();	
	}
}
