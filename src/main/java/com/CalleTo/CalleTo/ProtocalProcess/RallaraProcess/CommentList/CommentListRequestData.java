/*
 * Holds the comment-list query values as strings, with page "1" and type "0" as defaults.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList;

public class CommentListRequestData
{
	public String itemId			= "";
	public String pageNum			= "1";
	public String type				= "0";
	

}
