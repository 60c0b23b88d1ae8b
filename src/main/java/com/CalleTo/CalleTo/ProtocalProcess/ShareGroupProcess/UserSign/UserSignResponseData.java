/*
 * Parsed user/sign result: a status block and an ordered list of titled columns, each holding its
 * users.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

public class UserSignResponseData {
	public ArrayList<UserSignColumn> userSignColumnList = null;
	
	public CommonResult commonResult = new CommonResult();
	
	public UserSignResponseData()
	{
		userSignColumnList = new ArrayList<UserSignColumn>();
	
	}
	/**
	 * Inner class, so each column is created through its owning response, and its user list starts
	 * empty for appending.
	 */
	public class UserSignColumn
	{
		public String title = "";
		public ArrayList<FShareUser> fShareUserList = null;
		
		public UserSignColumn()
		{
			fShareUserList = new ArrayList<FShareUser>();
		
		}
	}
}
