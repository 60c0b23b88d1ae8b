package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList;

/**
 * <p>
 * 请求参数 实体类
 * </p >
 * 
 */
public class CommentFriendListRequestData {
	
	// 商品ID
	public String	itemId	= "";
	// 页码
	public String	pageNum	= "1";
	// 获取类型
	public String	type	= "0";
	
}
