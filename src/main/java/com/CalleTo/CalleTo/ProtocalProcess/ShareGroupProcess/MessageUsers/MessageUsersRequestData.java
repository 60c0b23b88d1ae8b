/*
 * Paging parameters for message/users; both are strings, empty until a caller sets them.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers;

public class MessageUsersRequestData
{
 public MessageUsersRequestData()
 {
	 current_page = "";
	 count = "";
 }


 public String current_page;
 public String count;
 
}
