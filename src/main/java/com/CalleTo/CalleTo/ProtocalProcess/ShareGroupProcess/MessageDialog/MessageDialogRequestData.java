/*
 * Asks for one page of unfinished temporary dialog messages; page and count are strings, so they
 * go out as JSON strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog;

/************************************************************
 * 功   能：获取未完成临时对话列表请求数据对象类
 ************************************************************/
public class MessageDialogRequestData {
	public String uuid = "";
	public String current_page = "";
	public String count = "";

	/**
	 * 功    能：创建获取未完成对话请求数据对象
	 */
	public MessageDialogRequestData() {
		
	}
}
