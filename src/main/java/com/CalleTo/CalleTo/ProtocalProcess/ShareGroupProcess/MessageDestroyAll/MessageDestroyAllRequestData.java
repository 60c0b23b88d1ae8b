package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyAll;

/************************************************************
 * 功   能：删除所有未完成临时对话请求数据对象类
 ************************************************************/
public class MessageDestroyAllRequestData {

	/** 创建空的数据对象 */
	public MessageDestroyAllRequestData(){
		
	}

}
