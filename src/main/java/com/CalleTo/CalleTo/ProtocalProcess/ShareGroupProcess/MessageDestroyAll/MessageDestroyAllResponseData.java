/*
 * Holds the outcome of a destroy_all reply; the parser copies the code, tips and uid into
 * commonResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyAll;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/************************************************************
 * 功   能：删除所有未完成临时对话应答数据对象类
 ************************************************************/
public class MessageDestroyAllResponseData {
	public CommonResult commonResult;

	public MessageDestroyAllResponseData() {
		// Created here so the parser can write its fields at once.
		commonResult = new CommonResult();
	}
}
