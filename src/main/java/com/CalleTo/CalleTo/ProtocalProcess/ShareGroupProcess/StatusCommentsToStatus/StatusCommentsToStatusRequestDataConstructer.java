/*
 * Builds the JSON request text for the status/comments_to_status command. The caller supplies a
 * DataCollection, which goes to the base class, and a request data object whose fields are copied
 * as they are into commandInfo. getProtocolStr sets the command name first. It then assembles the
 * head and the client, mobile, service, properties and commandInfo sections into one object and
 * returns that object serialized.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusCommentsToStatusRequestDataConstructer extends JsonContructorBase {
	protected final String LABEL_COMMANDINFO_STATUS_ID = "status_id";
	protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";
	protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";
	protected final String LABEL_COMMANDINFO_COUNT = "count";
	protected final String LABEL_COMMANDINFO_FEATURE = "feature";
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";
	/**
	 * Read only inside getCommandInfo, so changes made to its fields after construction but before
	 * getProtocolStr still show up in the request.
	 */
	private StatusCommentsToStatusRequestData statusCommentsToStatusRequestData = null;
	
	public StatusCommentsToStatusRequestDataConstructer(DataCollection dataSource, StatusCommentsToStatusRequestData statusCommentsToStatusRequestData) {
		super(dataSource);
		this.statusCommentsToStatusRequestData = statusCommentsToStatusRequestData;
	}
	@Override
	public String getProtocolStr() throws Exception{
		// Set before getHead and the section builders run, so any of them that read the command
		// value see this one.
		setCommandValue("status/comments_to_status");
		
		JSONObject holder = new JSONObject();
		// getHead's return value replaces holder, so the sections below are added to whatever
		// object it returns.
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());		
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	/**
	 * Each field is sent as a string, empty ones included; with default data, since_id is "1" and
	 * the other five are empty. A field set to null is left out, because org.json's put with a
	 * null value removes the key.
	 */
	protected final JSONObject getCommandInfo() throws Exception{		
		JSONObject holder = new JSONObject();
		
		holder.put(LABEL_COMMANDINFO_STATUS_ID, statusCommentsToStatusRequestData.status_id);
		holder.put(LABEL_COMMANDINFO_SINCE_ID, statusCommentsToStatusRequestData.since_id);
		holder.put(LABEL_COMMANDINFO_MAX_ID, statusCommentsToStatusRequestData.max_id);
		holder.put(LABEL_COMMANDINFO_COUNT, statusCommentsToStatusRequestData.count);
		holder.put(LABEL_COMMANDINFO_FEATURE, statusCommentsToStatusRequestData.feature);
		holder.put(LABEL_COMMANDINFO_OPERATION_FLAG, statusCommentsToStatusRequestData.operation_flag);
		
		return holder;
	}
}
