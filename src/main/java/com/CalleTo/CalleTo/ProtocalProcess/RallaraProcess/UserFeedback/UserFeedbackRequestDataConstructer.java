/*
 * Builds the JSON text of the user/feedback request from a UserFeedbackRequestData. getProtocolStr
 * sets the command, adds the head and the clientInfo, mobileInfo, serviceInfo, properties and
 * commandInfo nodes, then returns the object as a string. commandInfo carries content, qq and
 * contact under the labels declared here.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserFeedbackRequestDataConstructer extends JsonContructorBase {

	//用户反馈 默认								::commandInfo标签
	protected final String LABEL_COMMANDINFO_CONTENT	= "content";
	protected final String LABEL_COMMANDINFO_QQ	= "qq";
	protected final String LABEL_COMMANDINFO_CONTACT	= "contact";
	
	private UserFeedbackRequestData userFeedbackRequestData = null;
	
	/**
	 * @function 构造函数
	 * @param iDataCollection
	 * @param userFeedbackRequestData
	 */
	public UserFeedbackRequestDataConstructer(DataCollection iDataCollection,UserFeedbackRequestData userFeedbackRequestData){
		super(iDataCollection);
		this.userFeedbackRequestData    = userFeedbackRequestData;
	}
	
	/**
	 * The command is set before the head and nodes are built from base-class state, and the
	 * finished object is returned as a single string.
	 */
	@Override
	public String getProtocolStr() throws Exception {
		String retResult = null;
		// 设置Command
		this.setCommandValue("user/feedback");
		
		JSONObject jsonObject = new JSONObject();
		// 添加头
		jsonObject = this.getHead(jsonObject);
		/// 添加各种子节点
		jsonObject.put("clientInfo",this.getClientJson());
		jsonObject.put("mobileInfo",this.getMobileJson());
		jsonObject.put("serviceInfo", this.getServiceJson());
		jsonObject.put("properties", this.getPropertiesJson());
		jsonObject.put("commandInfo", this.getCommandInfo());
		// 返回结果
		retResult = jsonObject.toString();
		return retResult;
	}
	
	// 获得commandInfo
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject commandJsonInfo = new JSONObject();
		commandJsonInfo.put(LABEL_COMMANDINFO_CONTENT, userFeedbackRequestData.content);
		commandJsonInfo.put(LABEL_COMMANDINFO_QQ, userFeedbackRequestData.qq);
		commandJsonInfo.put(LABEL_COMMANDINFO_CONTACT, userFeedbackRequestData.contact);

		return commandJsonInfo;
	}
}
