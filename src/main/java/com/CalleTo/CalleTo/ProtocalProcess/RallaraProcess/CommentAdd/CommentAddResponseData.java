/*
 * Holds the comment/add reply, which carries only a shared result object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * <p>
 * 响应结果
 * </p>
 * 
 */
public class CommentAddResponseData {
	
	public CommonResult	commonResult	= new CommonResult();	// 响应结果POJO类
	
}
