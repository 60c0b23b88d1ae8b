/*
 * Builds the request string for the message/destroy_all command. It sets the command name, then
 * asks the base class for the head plus the client, mobile, service and properties sections and
 * puts them into one JSON object. Unlike the other request builders, it adds no commandInfo
 * section.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyAll;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/************************************************************
 * 功   能：删除所有未完成临时对话请求构造器类
 ************************************************************/
public class MessageDestroyAllRequestDataConstructer extends JsonContructorBase{

	/** 创建删除所有未完成临时对话数据请求构造器类对象 */
	public MessageDestroyAllRequestDataConstructer(DataCollection iDataSource) {
		super(iDataSource);
	}

	/**
	 * 功    能：获取协议中的JSON字符串
	 * 关联方法：getHead
	 * 		   getClientJson
	 * 		   getMobileJson
	 * 		   getServiceJson
	 * 		   getPropertiesJson
	 * @return  协议中的JSON字符串
	 */
	@Override
	public String getProtocolStr() throws Exception {
		// The command is set before any section is built; keep it first if a builder below depends
		// on it.
		setCommandValue("message/destroy_all");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		return holder.toString();
	}
}
