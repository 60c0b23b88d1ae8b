/*
 * Holds the outcome of a destroy_dialog reply; the parser fills the code, tips and uid in
 * commonResult, which is created here.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/************************************************************
 * 功   能：删除已完成临时对话应答数据对象类
 ************************************************************/
public class MessageDestroyDialogResponseData {
	public CommonResult commonResult;

	public MessageDestroyDialogResponseData() {
		commonResult = new CommonResult();
	}
}
