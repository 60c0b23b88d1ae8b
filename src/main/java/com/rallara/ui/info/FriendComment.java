package com.rallara.ui.info;

/** 朋友点评 **/
public class FriendComment
{
	/** 朋友评论数量 **/
	public String	friendCommentCount		= "";

	/** 朋友评论星级 **/
	public String	friendCommentLevel		= "";

	/** 非好友评论数量 **/
	public String	commentCount			= "";

	/** 非好友评论星级 **/
	public String	commentLevel			= "";

	/** 点击评论列表标识 **/
	public int		friendCommentEndIndex	= 0;
}
