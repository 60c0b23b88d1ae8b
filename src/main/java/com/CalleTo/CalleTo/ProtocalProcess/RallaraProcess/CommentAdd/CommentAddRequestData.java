package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd;

/**
 * <p>
 * 请求参数 实体类
 * </p >
 * 
 */
public class CommentAddRequestData {
	
	// 商品ID
	public String	itemId	= "";
	// 评论内容
	public String	content	= "";
	// 用户头像链接
	public String	logourl	= "";
	
	// 用户等级别
	public String	level	= "";
	
	// 用户昵称
	public String	name	= "";
	
}
