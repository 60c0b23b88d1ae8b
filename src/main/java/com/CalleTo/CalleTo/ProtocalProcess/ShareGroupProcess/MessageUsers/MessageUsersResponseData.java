/*
 * Holds a message/users reply: the common result plus a list of Contact entries. Each Contact is
 * an FShareUser record extended with a message's text, creation time and read flag.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

public class MessageUsersResponseData
{

	/**
	 * Non-static inner class, so instances need an enclosing MessageUsersResponseData, as in
	 * messageUsersResponseData.new Contact().
	 */
	public class Contact extends FShareUser
	{
		public Contact()
		{
			message_text = "";
			message_created_at = "";
			message_readed = "";
		}
	  	//以下是contact特有的属性
	  	 public String message_text;      
	  	 public String message_created_at;     
	  	 public String message_readed;  
	
	}
	
	public MessageUsersResponseData()
	{
		contactList = new ArrayList<Contact>();
		commonResult = new CommonResult();
	}
   
	 public ArrayList<Contact> contactList;
	 public CommonResult commonResult;
}
