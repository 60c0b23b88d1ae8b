/*
 * Builds the JSON request string for the index/latest command. The command value is set on the
 * base first. Then the head object comes from the base, and the client, mobile, service and
 * properties blocks are added under fixed keys.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexLatest;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * index/latest 协议请求包构造对象
 * 
 */
public class IndexLatestRequestDataConstructer extends JsonContructorBase{
	/**
	 * 构造方法
	 * @param dataSource
	 */
	public IndexLatestRequestDataConstructer(DataCollection dataSource){
		super(dataSource);
	}
	
	@Override
	public String getProtocolStr() throws Exception{
		super.setCommandValue("index/latest");
		
		JSONObject protocolJsonObject = new JSONObject();
		// The object returned by getHead is the one filled in and serialized, so its return value
		// replaces the local.
		protocolJsonObject = super.getHead(protocolJsonObject);
		protocolJsonObject.put("clientInfo", super.getClientJson());
		protocolJsonObject.put("mobileInfo", super.getMobileJson());
		protocolJsonObject.put("serviceInfo", super.getServiceJson());
		protocolJsonObject.put("properties", super.getPropertiesJson());
	
		return protocolJsonObject.toString();
	}
}
