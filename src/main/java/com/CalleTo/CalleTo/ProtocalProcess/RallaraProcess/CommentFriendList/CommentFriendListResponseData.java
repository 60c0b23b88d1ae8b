package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

import java.util.ArrayList;

/**
 * <p>
 * 响应结果POJO类
 * </p>
 * 
 */
public class CommentFriendListResponseData {
	
	public String					friendCommentCount		= "";	// 好友评论数量
	public String					friendCommentLevel		= "";	// 好友评论满意度
	public String					commentCount			= "";	// 评论数量
	public String					commentLevel			= "";	// 评论满意度
	/**
	 * Number of leading commentList entries that are friend comments. With 3 friend and 5 other
	 * comments the list holds 8, the friend ones at 0 to 2, and this is 3.
	 */
	public int						friendCommentEndIndex	= 0;	// 好友评论列表结束位置
	public ArrayList<Comment>		commentList				= null;	// 评论列表
	
	public CommonResult				commonResult			= new CommonResult();	// 公共参数,如返回值等
	
	/**
	 * 构造函数 申请ArrayList内存空间
	 */
	public CommentFriendListResponseData() {
		// Allocated here so the parser can append without a null check.
		commentList = new ArrayList<Comment>();
	}
	
	/**
	 * <p>
	 * 评论
	 * </p>
	 * 
	 */
	public class Comment {
		
		public String	name		= "";	// 昵称 name
		public String	logourl		= "";	// 头像链接 logourl
		public String	uuid		= "";	// 用户UID uuid
		public String	level		= "";	// 评论等级 level
		public String	commentTime	= "";	// 评论时间 commentTime
		public String	model		= "";	// 手机型号 model
		public String	content		= "";	// 评论内容 content
	}
}
