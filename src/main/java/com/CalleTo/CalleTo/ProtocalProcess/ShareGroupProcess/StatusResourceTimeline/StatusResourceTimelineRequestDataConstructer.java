/*
 * Serializes a StatusResourceTimelineRequestData into the JSON string for the
 * status/resource_timeline command. It uses the same section order as the repost constructor:
 * head, client, mobile, service, properties, then a commandInfo object built from the request's
 * six fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusResourceTimelineRequestDataConstructer extends JsonContructorBase{
	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";
	protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";
	protected final String LABEL_COMMANDINFO_COUNT = "count";
	protected final String LABEL_COMMANDINFO_FEATURE = "feature";
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";
	
	/**
	 * Kept by reference; its fields are read only when getProtocolStr is called, so the caller can
	 * still adjust them after building this object.
	 */
	private StatusResourceTimelineRequestData statusResourceTimelineRequestData = null;
	
	public StatusResourceTimelineRequestDataConstructer(DataCollection dataSource, StatusResourceTimelineRequestData statusResourceTimelineRequestData) 
    {
        super(dataSource);
        this.statusResourceTimelineRequestData = statusResourceTimelineRequestData;
    }
	
    @Override
    public String getProtocolStr() throws Exception 
    {
    	setCommandValue("status/resource_timeline");
    	
        JSONObject holder = new JSONObject();
        
        // getHead returns the object to keep using, so its result replaces holder rather than
        // being discarded.
        holder = getHead(holder);
        
        holder.put("clientInfo",getClientJson());
        
        holder.put("mobileInfo",getMobileJson());
        
        holder.put("serviceInfo",getServiceJson());
        
        holder.put("properties",getPropertiesJson());
        
        holder.put("commandInfo",getCommandInfo());
        
        return holder.toString();
    }
    
    /**
     * Copies all six request fields under their wire keys. Every key is always present, so an
     * untouched request sends six empty strings instead of leaving keys out, and numeric values
     * such as count travel as strings.
     */
    protected final JSONObject getCommandInfo() throws Exception
    {
    	JSONObject holder = new JSONObject();
    	
    	holder.put(LABEL_COMMANDINFO_UUID, statusResourceTimelineRequestData.uuid);
    	holder.put(LABEL_COMMANDINFO_SINCE_ID, statusResourceTimelineRequestData.since_id);
    	holder.put(LABEL_COMMANDINFO_MAX_ID, statusResourceTimelineRequestData.max_id);
    	holder.put(LABEL_COMMANDINFO_COUNT, statusResourceTimelineRequestData.count);
    	holder.put(LABEL_COMMANDINFO_FEATURE, statusResourceTimelineRequestData.feature);
    	holder.put(LABEL_COMMANDINFO_OPERATION_FLAG, statusResourceTimelineRequestData.operation_flag);
    	
		return holder;
    }
}
