/*
 * Builds the JSON request text for the status/public_timeline command. getProtocolStr sets the
 * command value first, then fills the inherited head and the client, mobile, service and
 * properties sections, and finally adds commandInfo from the StatusPublicTimelineRequestData
 * passed to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusPublicTimelineRequestDataConstructer extends	JsonContructorBase {
	
	protected final String LABEL_COMMANDINFO_TOPIC_ID = "topic_id";		
	protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";		
	protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";		
	protected final String LABEL_COMMANDINFO_COUNT = "count";		
	protected final String LABEL_COMMANDINFO_FEATURE = "feature";		
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";		
	
	private StatusPublicTimelineRequestData statusPublicTimelineRequestData = null;

	public StatusPublicTimelineRequestDataConstructer(DataCollection dataSource, StatusPublicTimelineRequestData statusPublicTimelineRequestData) {
		super(dataSource);
		this.statusPublicTimelineRequestData = statusPublicTimelineRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception {
		this.setCommandValue("status/public_timeline");
		JSONObject holder = new JSONObject();
		
		// getHead returns the object to keep using, so holder is reassigned rather than assumed to
		// be changed in place.
		holder = getHead(holder);
		
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		
		return holder.toString();
	}
	
	/**
	 * All five fields are always written, even empty ones; for example since_id "1" and count "20"
	 * give {"since_id":"1","max_id":"","count":"20","feature":"","operation_flag":""}, in no fixed
	 * key order.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		
		holder.put(LABEL_COMMANDINFO_SINCE_ID, statusPublicTimelineRequestData.since_id);
		holder.put(LABEL_COMMANDINFO_MAX_ID, statusPublicTimelineRequestData.max_id);
		holder.put(LABEL_COMMANDINFO_COUNT, statusPublicTimelineRequestData.count);
		holder.put(LABEL_COMMANDINFO_FEATURE, statusPublicTimelineRequestData.feature);
		holder.put(LABEL_COMMANDINFO_OPERATION_FLAG, statusPublicTimelineRequestData.operation_flag);
		
		return holder;
	}

}
