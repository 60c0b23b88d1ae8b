/*
 * Builds the JSON text of a "status/user_timeline" request from a StatusUserTimelineRequestData.
 * getProtocolStr sets the command, builds the head, adds the client, mobile, service and
 * properties sections from the base class, and then adds the commandInfo object. The request data
 * is kept by reference and read only when the string is built.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusUserTimelineRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";
	protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";
	protected final String LABEL_COMMANDINFO_COUNT = "count";
	protected final String LABEL_COMMANDINFO_FEATURE = "feature";
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";
	private StatusUserTimelineRequestData statusUserTimelineRequestData = null;
	
	public StatusUserTimelineRequestDataConstructer(DataCollection dataColection,
			StatusUserTimelineRequestData statusUserTimelineRequestData)
	{
		super(dataColection);
		this.statusUserTimelineRequestData = statusUserTimelineRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("status/user_timeline");
		
		JSONObject rootJson = new JSONObject();
		rootJson = getHead(rootJson);
		
		rootJson.put("clientInfo", getClientJson());
		rootJson.put("mobileInfo", getMobileJson());
		rootJson.put("serviceInfo", getServiceJson());
		rootJson.put("properties", getPropertiesJson());
		
		rootJson.put("commandInfo", getCommandInfo());

		String requestPacket = rootJson.toString();
		return requestPacket;
	}
	
	/**
	 * Copies all six request fields under keys of the same names, unchanged, so a count of "20"
	 * goes out as the JSON string "20" rather than a number, and since_id is sent as "1" unless
	 * the caller replaced it.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject json = new JSONObject();
		
		json.put(LABEL_COMMANDINFO_UUID, statusUserTimelineRequestData.uuid);
		
		json.put(LABEL_COMMANDINFO_SINCE_ID, statusUserTimelineRequestData.since_id);
		json.put(LABEL_COMMANDINFO_MAX_ID, statusUserTimelineRequestData.max_id);
		json.put(LABEL_COMMANDINFO_COUNT, statusUserTimelineRequestData.count);
		json.put(LABEL_COMMANDINFO_FEATURE, statusUserTimelineRequestData.feature);
		json.put(LABEL_COMMANDINFO_OPERATION_FLAG, statusUserTimelineRequestData.operation_flag);
		
		return json;
	}
}
