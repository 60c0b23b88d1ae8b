/*
 * Builds the JSON text of a status/mentions request. getProtocolStr names the command and lets the
 * inherited getHead fill the top-level header. It then adds the clientInfo, mobileInfo,
 * serviceInfo and properties sections from the base class, and a commandInfo section built from
 * the request data given to the constructor. Each call builds a fresh JSONObject, so repeated
 * calls reflect the request fields' values at that moment.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * @desc StatusMentionsRequestDataConstructer，status/mentions 请求包json生成实体类
 */
public class StatusMentionsRequestDataConstructer extends JsonContructorBase {
	
	// commandInfo 相关json标签定义
	protected final String LABEL_COMMANDINFO_TOPIC_ID = "topic_id";
	
	protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";	
	protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";
	protected final String LABEL_COMMANDINFO_COUNT = "count";	
	protected final String LABEL_COMMANDINFO_FEATURE = "feature";
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";
		
	/**
	 * Read field by field in getCommandInfo; if this is null, getProtocolStr throws
	 * NullPointerException.
	 */
	private StatusMentionsRequestData statusMentionsRequestData = null;

	/**
	 * @desc 构造函数
	 */
	public StatusMentionsRequestDataConstructer(DataCollection dataSource, StatusMentionsRequestData statusMentionsRequestData) {
		
		super(dataSource);
		
		this.statusMentionsRequestData = statusMentionsRequestData;
		
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		// Set before the header and sections are assembled, so every later base-class call in this
		// method runs with the status/mentions command in place.
		setCommandValue("status/mentions");

		JSONObject jData = new JSONObject();
		
		// 设置协议包头
		jData = this.getHead(jData);

		// 设置请求json的clientInfo部分
		jData.put("clientInfo", this.getClientJson());
		
		// 设置请求json的mobileInfo部分
		jData.put("mobileInfo", this.getMobileJson());
		
		// 设置请求json的serviceInfo部分
		jData.put("serviceInfo", this.getServiceJson());
		
		// 设置请求json的properties部分
		jData.put("properties", this.getPropertiesJson());

		// 设置请求json的commandInfo部分
		jData.put("commandInfo", this.getCommandInfo());

		return jData.toString();
	}	
	
	/**
	 * @name 设置json类型的请求包commandInfo区域数据
	 * @return 包含commandInfo区域数据的json实体对象
	 * @throws Exception
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject jCommandInfo = new JSONObject();

		// Values are copied as given, so empty strings are sent as keys with empty values rather
		// than left out; a null field would make org.json's put drop that key instead.
		jCommandInfo.put("since_id", statusMentionsRequestData.since_id);
		jCommandInfo.put("max_id", statusMentionsRequestData.max_id);
		jCommandInfo.put("count", statusMentionsRequestData.count);
		jCommandInfo.put("feature", statusMentionsRequestData.feature);
		jCommandInfo.put("operation_flag", statusMentionsRequestData.operation_flag);
        
		return jCommandInfo;
	}	
	
}
