/*
 * Holds the outcome of a destroy_batch reply; the parser copies the code, tips and uid into
 * commonResult, which is created here so it is ready.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/************************************************************
 * 功   能：删除消息应答数据对象类
 ************************************************************/
public class MessageDestroyBatchResponseData {
	public CommonResult commonResult;

	public MessageDestroyBatchResponseData() {
		commonResult = new CommonResult();
	}
}
