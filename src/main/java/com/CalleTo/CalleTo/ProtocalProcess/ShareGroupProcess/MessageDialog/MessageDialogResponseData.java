/*
 * Holds a dialog list reply: commonResult gets the code, tips and uid, and messageList receives
 * one PrivateMessage per entry of the reply's messages array, in order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.PrivateMessage;

import java.util.ArrayList;

/************************************************************
 * 功   能：获取未完成临时对话列表应答数据对象类
 ************************************************************/
public class MessageDialogResponseData {
	public CommonResult commonResult;
	public ArrayList<PrivateMessage> messageList = null;
	public MessageDialogResponseData() {
		commonResult = new CommonResult();
		messageList = new ArrayList<PrivateMessage>();
	}
}
