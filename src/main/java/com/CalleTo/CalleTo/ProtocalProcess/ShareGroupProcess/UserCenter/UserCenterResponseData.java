/*
 * Holds a parsed user-center response: the common result, the user profile, four notice values and
 * lists of app and top entries, all kept as strings. The lists start empty and only the parser
 * adds to them, so callers see empty lists, not null, when a section is absent.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

/** 
 * UserCenterResponseData.java
 * 获取用户个人中心的数据
 */

public class UserCenterResponseData
{
	
	public class App
	{
		public String name="";
		public String logourl="";
		public String itemId="";
		public String size="";
		public String level="";
		public String packageName="";
		public String version="";
		public String recommedState="";
	}
	
	public class Top
	{
		public String id="";
		public String rank="";
	}
	
	
	public class Notice
	{
		public String pmnum="";
		public String atnum="";
		public String commentnum="";
		public String followernum="";
	}
	
	public ArrayList<App>  appList=null;
	public ArrayList<Top>  topList=null;
	
	public CommonResult commonResult = new CommonResult() ;
	public FShareUser fShareUser = new FShareUser();
	public Notice notice = new Notice();
	
	
	/**
	 * Replaces the null field defaults so the parser can add entries straight away.
	 */
	public UserCenterResponseData()
	{
		appList = new ArrayList<App>();
		topList = new ArrayList<Top>();
	}
	
	
	
}
