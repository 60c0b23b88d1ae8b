/*
 * Builds the JSON request for the "resource/detail" command. The base class supplies the head and
 * standard sections, and getCommandInfo adds a commandInfo object taken from the stored request
 * data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceDetailRequestDataConstructer extends JsonContructorBase {
	protected final String LABEL_COMMANDINFO_ITEMID = "itemId";
	protected final String LABEL_COMMANDINFO_TYPE = "type";
	private  ResourceDetailRequestData resourceDetailRequestData;
	/**
	 * Keeps a reference rather than a copy, so edits made to the request data before
	 * getProtocolStr runs show up in the output.
	 */
	public ResourceDetailRequestDataConstructer(DataCollection dataSource, ResourceDetailRequestData resourceDetailRequestData) {
		super(dataSource);
		this.resourceDetailRequestData = null;
		this.resourceDetailRequestData = resourceDetailRequestData; 
	}

	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("resource/detail");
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
	 * Throws NullPointerException when the request data is null. org.json's put removes a key
	 * whose value is null, so a null itemId leaves itemId out of commandInfo.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_ITEMID, this.resourceDetailRequestData.itemId);
		holder.put(LABEL_COMMANDINFO_TYPE, this.resourceDetailRequestData.type);
		return holder;
	}

}
