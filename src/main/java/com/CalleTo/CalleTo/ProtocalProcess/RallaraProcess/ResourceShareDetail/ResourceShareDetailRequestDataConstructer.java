/*
 * Builds the JSON request text for the "resource/shareDetail" command. getProtocolStr sets the
 * command value, puts the base class's head and the client, mobile, service and properties
 * sections, then a commandInfo object with the item id and type from the
 * ResourceShareDetailRequestData given to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceShareDetailRequestDataConstructer extends JsonContructorBase{
	
	// 请求参数定义

	protected final String LABEL_COMMANDINFO_ITEMID = "itemId";

	protected final String LABEL_COMMANDINFO_TYPE = "type";
	
	private ResourceShareDetailRequestData resourceShareDetailRequestData = null;
	
	public ResourceShareDetailRequestDataConstructer(DataCollection dataSource, ResourceShareDetailRequestData resourceShareDetailRequestData){
		super(dataSource);
		this.resourceShareDetailRequestData = resourceShareDetailRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("resource/shareDetail");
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
	 * Reads the request data at call time; with both defaults left as "1" it yields
	 * {"itemId":"1","type":"1"}.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_ITEMID, resourceShareDetailRequestData.itemId);
		holder.put(LABEL_COMMANDINFO_TYPE, resourceShareDetailRequestData.type);
		return holder;
	}

}
