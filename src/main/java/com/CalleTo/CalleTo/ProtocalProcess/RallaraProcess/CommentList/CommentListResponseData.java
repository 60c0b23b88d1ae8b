/*
 * Carries a parsed comment-list reply: the shared result status plus one Comment per entry, each
 * field a string that defaults to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

import java.util.ArrayList;

public class CommentListResponseData
{
	/**
	 * Comment is an inner class, so each instance needs an enclosing CommentListResponseData to be
	 * created.
	 */
	public class Comment
	{
		public String name					= "";
		public String logourl				= "";
		public String uuid					= "";
		public String level					= "";
		public String commentTime			= "";
		public String model					= "";
		public String content				= "";
		
	}
	
	//-----------------------------------------------------------------------------
	public ArrayList<Comment>  commentList		= null;
	public CommonResult   	   commonResult 	= new CommonResult(); 
	
	public CommentListResponseData()
	{
		// The list starts empty rather than null, so a reply with no comments still gives a list
		// that can be walked.
		commentList = new ArrayList<Comment>();
    }	
}
