/*
 * Builds the JSON text of a status/comments_to_me request: command name set, head from getHead,
 * the four base-class sections, then a commandInfo object filled from the caller's
 * StatusCommentsToMeRequestData, which is read only when getProtocolStr runs.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusCommentsToMeRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_TOPIC_ID              = "topic_id";
	protected final String LABEL_COMMANDINFO_SINCE_ID              = "since_id";
	protected final String LABEL_COMMANDINFO_MAX_ID                = "max_id";
	protected final String LABEL_COMMANDINFO_COUNT                 = "count";
	protected final String LABEL_COMMANDINFO_FEATURE               = "feature";
	protected final String LABEL_COMMANDINFO_OPERATION_FLAG        = "operation_flag";
	
	/**
	 * Held by reference from the constructor; a null here fails with a NullPointerException once
	 * getCommandInfo runs.
	 */
	private StatusCommentsToMeRequestData statusCommentsToMeRequestData           = null;
    
    public StatusCommentsToMeRequestDataConstructer(DataCollection dataSource, StatusCommentsToMeRequestData statusCommentsToMeRequestData)
    {
        super(dataSource);
        
        this.statusCommentsToMeRequestData = statusCommentsToMeRequestData;
    }

	@Override
	public String getProtocolStr() throws Exception
	{
		// Set first, so the base-class builders below all run with this command value already in
		// place.
		setCommandValue("status/comments_to_me");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		
		holder.put("clientInfo",   getClientJson());
		holder.put("mobileInfo",   getMobileJson());
		holder.put("serviceInfo",  getServiceJson());
		holder.put("properties",   getPropertiesJson());
		holder.put("commandInfo",  getCommandInfo());
		
		return holder.toString();
	}
	
	/**
	 * Writes the five paging and filter fields as strings exactly as held, so an empty count or
	 * max_id is still sent, as an empty value rather than left out.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_SINCE_ID,               statusCommentsToMeRequestData.since_id);
		holder.put(LABEL_COMMANDINFO_MAX_ID,                 statusCommentsToMeRequestData.max_id);
		holder.put(LABEL_COMMANDINFO_COUNT,                  statusCommentsToMeRequestData.count);
		holder.put(LABEL_COMMANDINFO_FEATURE,                statusCommentsToMeRequestData.feature);
		holder.put(LABEL_COMMANDINFO_OPERATION_FLAG,         statusCommentsToMeRequestData.operation_flag);
		
		return holder;
	} 
}
