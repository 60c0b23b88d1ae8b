/*
 * Builds the message/destroy_dialog request string. The shared head and the client, mobile,
 * service and properties sections come from the base class, and a commandInfo object carries the
 * uuid of the dialog to delete. The request data is kept by reference, so its uuid is read only
 * when getProtocolStr runs.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/************************************************************
 * 功   能：删除已完成临时对话请求构造器类
 ************************************************************/
public class MessageDestroyDialogRequestDataConstructer extends JsonContructorBase{
	/** JSON data labels. */
	protected final String LABEL_COMMANDINFO_UUID = "uuid";

	/** 删除临时对话请求数据对象 */
	private MessageDestroyDialogRequestData messageDestroyDialogRequestData = null;

	/** 创建删除已完成临时对话数据请求构造器类对象 */
	public MessageDestroyDialogRequestDataConstructer(DataCollection iDataSource, MessageDestroyDialogRequestData messageDestroyDialogRequestData) {
		super(iDataSource);
		this.messageDestroyDialogRequestData = messageDestroyDialogRequestData;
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
		// The command name is set first, before any section is built.
		setCommandValue("message/destroy_dialog");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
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
		// An unset uuid is sent as an empty string; if it were null, org.json's put would drop the
		// key instead, giving {"uuid":"abc"} versus {}.
		holder.put(LABEL_COMMANDINFO_UUID, messageDestroyDialogRequestData.uuid);
		return holder;
	}
}
