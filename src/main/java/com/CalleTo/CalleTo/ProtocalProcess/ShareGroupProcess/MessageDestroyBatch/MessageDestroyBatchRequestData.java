/*
 * Carries the message ids to delete in one batch; the request builder turns each id into an entry
 * of a JSON array.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch;

import java.util.ArrayList;

/************************************************************
 * 功   能：删除消息请求数据对象类
 ************************************************************/
public class MessageDestroyBatchRequestData {
	/** 待删除消息ID列表 */
	public ArrayList<String> ids = null;

	/**
	 * 功    能：创建删除消息请求数据对象
	 */
	public MessageDestroyBatchRequestData() {
		ids = new ArrayList<String>();
	}
}
