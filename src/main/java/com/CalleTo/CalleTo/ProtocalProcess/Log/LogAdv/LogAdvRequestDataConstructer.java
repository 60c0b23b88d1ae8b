/*
 * Builds the JSON text of the log/adv request. getProtocolStr sets the command value, then adds
 * the common head and the client, mobile, service and properties sections from the base class. It
 * ends with a commandInfo object made from the LogAdvRequestData passed to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class LogAdvRequestDataConstructer extends JsonContructorBase{
	protected final String LABEL_COMMANDINFO_SOURCE = "source";
	protected final String LABEL_COMMANDINFO_ITEMID = "itemId";
	protected final String LABEL_COMMANDINFO_FORWARD = "forward";
	
	private LogAdvRequestData logAdvRequestData = null;
	
	public LogAdvRequestDataConstructer(DataCollection dataSource , LogAdvRequestData logAdvRequestData) {
		super(dataSource);
		this.logAdvRequestData = logAdvRequestData;
	}	
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("log/adv");
		
		JSONObject jsonObject = new JSONObject();
		jsonObject = getHead(jsonObject);
		jsonObject.put("clientInfo" , getClientJson());
		jsonObject.put("mobileInfo" , getMobileJson());
		jsonObject.put("serviceInfo" , getServiceJson());
		jsonObject.put("properties" , getPropertiesJson());
		jsonObject.put("commandInfo" , getCommandInfo());
		
		
		return jsonObject.toString();
	}
	
	/**
	 * Copies source, itemId and forward under their labels. The fields start as empty strings, so
	 * all three keys are sent by default; org.json drops a key whose value is null, so a field set
	 * to null is left out.
	 */
	protected final JSONObject getCommandInfo() throws Exception{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(LABEL_COMMANDINFO_SOURCE, logAdvRequestData.source);
		jsonObject.put(LABEL_COMMANDINFO_ITEMID, logAdvRequestData.itemId);
		jsonObject.put(LABEL_COMMANDINFO_FORWARD, logAdvRequestData.forward);
		return jsonObject;
	}
	
}
