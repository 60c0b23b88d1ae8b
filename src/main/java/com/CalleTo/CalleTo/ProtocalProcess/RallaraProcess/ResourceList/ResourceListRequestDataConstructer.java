/*
 * Builds the JSON request text for the "resource/list" command from a shared DataCollection and a
 * ResourceListRequestData. getProtocolStr sets the command value, then puts the base class's head
 * and the client, mobile, service and properties sections, and last a commandInfo object built by
 * getCommandInfo.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceListRequestDataConstructer extends JsonContructorBase{
	
	// 请求参数定义

	protected final String LABEL_COMMANDINFO_COLUMNID = "columnId";

	protected final String LABEL_COMMANDINFO_COLUMNTYPE = "columnType";
	
	private ResourceListRequestData resourceListRequestData = null;
	
	public ResourceListRequestDataConstructer(DataCollection dataSource, ResourceListRequestData resourceListRequestData){
		super(dataSource);
		this.resourceListRequestData = resourceListRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("resource/list");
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
	 * Reads the request data's fields at call time, so edits made after construction are sent;
	 * with both defaults left as "1" it yields {"columnId":"1","columnType":"1"}.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_COLUMNID, resourceListRequestData.columnId);
		holder.put(LABEL_COMMANDINFO_COLUMNTYPE, resourceListRequestData.columnType);
		return holder;
	}

}
