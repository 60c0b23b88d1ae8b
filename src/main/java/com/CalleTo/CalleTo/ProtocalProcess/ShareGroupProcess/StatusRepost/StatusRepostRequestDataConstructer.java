/*
 * Serializes a StatusRepostRequestData into the JSON string for the status/repost command.
 * getProtocolStr stores the command name, builds the shared header sections through the
 * JsonContructorBase helpers, and then attaches a commandInfo object built from the two request
 * fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusRepostRequestDataConstructer extends JsonContructorBase{
	protected final String LABEL_COMMANDINFO_TEXT = "text";
	/**
	 * The comment_status_id field goes out under this key, so the name on the wire differs from
	 * the field name.
	 */
	protected final String LABEL_COMMANDINFO_COMMENT_STATUS_ID = "retweeted_status_id";
	
	/**
	 * Held by reference and read only when getProtocolStr runs, so changes made to the request
	 * after construction still appear in the output.
	 */
	private StatusRepostRequestData statusRepostRequestData = null;
	
	public StatusRepostRequestDataConstructer(DataCollection dataSource, StatusRepostRequestData statusRepostRequestData) 
    {
        super(dataSource);
        this.statusRepostRequestData = statusRepostRequestData;
    }
	
    @Override
    public String getProtocolStr() throws Exception 
    {
    	setCommandValue("status/repost");
    	
        JSONObject holder = new JSONObject();
        
        holder = getHead(holder);
        
        holder.put("clientInfo",getClientJson());
        
        holder.put("mobileInfo",getMobileJson());
        
        holder.put("serviceInfo",getServiceJson());
        
        holder.put("properties",getPropertiesJson());
        
        holder.put("commandInfo",getCommandInfo());
        
        return holder.toString();
    }
    
    protected final JSONObject getCommandInfo() throws Exception
    {
    	JSONObject holder = new JSONObject();
    	
    	holder.put(LABEL_COMMANDINFO_TEXT, statusRepostRequestData.text);
    	holder.put(LABEL_COMMANDINFO_COMMENT_STATUS_ID, statusRepostRequestData.comment_status_id);
    	
		return holder;
    }
}
