/*
 * Holds a parsed user/superman response: a result record plus a list of columns, each with icon
 * URL, title, description and its own user list. Both lists are created in constructors, so they
 * start empty rather than null. SuperManColumn is a non-static inner class and needs an outer
 * instance to create it.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

public class UserSuperManResponseData {

	public ArrayList<SuperManColumn> superManColumnList = null;
	public CommonResult commonResult = new CommonResult();
	public UserSuperManResponseData(){
		superManColumnList = new ArrayList<SuperManColumn>();
	}
	
	public class SuperManColumn{
		public String icon_url = "";
		public String title = "";
		public String description = "";
		public ArrayList<FShareUser> fShareUserList = null;
		public SuperManColumn(){
			fShareUserList = new ArrayList<FShareUser>();
		}
	}
	
}
