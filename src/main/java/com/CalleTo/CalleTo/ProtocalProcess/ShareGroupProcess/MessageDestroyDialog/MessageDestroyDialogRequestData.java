/*
 * Names the finished temporary dialog to delete by its uuid, which defaults to an empty string and
 * is sent as is.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog;

/************************************************************
 * 功   能：删除已完成临时对话请求数据对象类
 ************************************************************/
public class MessageDestroyDialogRequestData {
	public String uuid = "";

	/**
	 * 功    能：创建删除临时对话请求数据对象
	 */
	public MessageDestroyDialogRequestData() {
		
	}
}
