/*
 * Builds the message/dialog request string. The base class supplies the head and the client,
 * mobile, service and properties sections, and a commandInfo object carries the uuid, page and
 * count from the request data. That data is held by reference and read only when getProtocolStr
 * runs.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/************************************************************
 * 功   能：获取未完成临时对话列表请求构造器类
 ************************************************************/
public class MessageDialogRequestDataConstructer extends JsonContructorBase{
	/** JSON data labels. */
	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	/**
	 * These labels are the exact commandInfo keys written below.
	 */
	protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";
	protected final String LABEL_COMMANDINFO_COUNT = "count";

	/** 获取未完成对话请求数据对象 */
	private MessageDialogRequestData messageDialogRequestData = null;

	/** 创建获取未完成临时对话数据请求构造器类对象 */
	public MessageDialogRequestDataConstructer(DataCollection iDataSource, MessageDialogRequestData messageDialogRequestData) {
		super(iDataSource);
		this.messageDialogRequestData = messageDialogRequestData;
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
		// Set first, before any section is built.
		setCommandValue("message/dialog");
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
		// All three values are copied as strings: with uuid "abc", current_page "2" and count "20"
		// the object is {"uuid":"abc","current_page":"2","count":"20"}, and the empty defaults are
		// sent as empty strings.
		holder.put(LABEL_COMMANDINFO_UUID, messageDialogRequestData.uuid);
		holder.put(LABEL_COMMANDINFO_CURRENT_PAGE, messageDialogRequestData.current_page);
		holder.put(LABEL_COMMANDINFO_COUNT, messageDialogRequestData.count);
		return holder;
	}
}
