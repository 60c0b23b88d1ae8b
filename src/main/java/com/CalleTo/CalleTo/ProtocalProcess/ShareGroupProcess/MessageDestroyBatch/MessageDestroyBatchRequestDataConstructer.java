/*
 * Builds the message/destroy_batch request string. After the shared head and the client, mobile,
 * service and properties sections, it adds a commandInfo object whose ids array mirrors the
 * request data's id list. The request data is held by reference, so ids added before
 * getProtocolStr is called are still sent.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/************************************************************
 * 功   能：删除消息请求构造器类
 ************************************************************/
public class MessageDestroyBatchRequestDataConstructer extends JsonContructorBase{
	/** JSON data labels. */
	protected final String LABEL_COMMANDINFO_IDS = "ids";

	/** 删除消息请求数据对象 */
	private MessageDestroyBatchRequestData messageDestroyBatchRequestData = null;

	/** 创建删除消息数据请求构造器类对象 */
	public MessageDestroyBatchRequestDataConstructer(DataCollection iDataSource, MessageDestroyBatchRequestData messageDestroyBatchRequestData) {
		super(iDataSource);
		this.messageDestroyBatchRequestData = messageDestroyBatchRequestData;
	}

	/**
	 * 功    能：获取协议中的JSON字符串
	 * 关联方法：getHead
	 * 		   getCommandInfo
	 * 		   getClientJson
	 * 		   getMobileJson
	 * 		   getServiceJson
	 * 		   getPropertiesJson
	 * @return  协议中的JSON字符串
	 */
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("message/destroy_batch");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		// commandInfo is added last, and it is the only part that depends on the request data.
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}

	/**
	 * 功    能：获取命令信息对象
	 * @throws 抛出异常
	 * @return  协议中的JSON对象
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		JSONArray items = new JSONArray();
		final ArrayList<String> ids = messageDestroyBatchRequestData.ids;
		// A null list yields an empty ids array rather than an error.
		if (ids != null) {
			final int count = ids.size();
			for (int i = 0; i < count; i++) {
				// Ids keep their list order; for ids ["7", "9"] the result is {"ids":["7","9"]}.
				items.put(i, ids.get(i));
			}
		}
		holder.put(LABEL_COMMANDINFO_IDS, items);
		return holder;
	}
}
