/*
 * Builds the JSON text of a status/comment request: getProtocolStr sets the command name, starts
 * from the object getHead returns, attaches the four base-class sections, then adds commandInfo
 * from the caller's StatusCommentRequestData. The data object is held by reference and read only
 * when getProtocolStr runs, so edits made after construction still reach the request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusCommentRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_TEXT                    = "text";
	protected final String LABEL_COMMANDINFO_COMMENT_STATUS_ID       = "comment_status_id";
	protected final String LABEL_COMMANDINFO_IS_RETWEET              = "is_retweet";
	protected final String LABEL_COMMANDINFO_IS_TO_ORIGINAL_AUTHOR   = "is_to_original_author";
	
	private StatusCommentRequestData statusCommentRequestData           = null;
    
    public StatusCommentRequestDataConstructer(DataCollection dataSource, StatusCommentRequestData statusCommentRequestData)
    {
        super(dataSource);
        
        this.statusCommentRequestData = statusCommentRequestData;
    }

	@Override
	public String getProtocolStr() throws Exception
	{
		// Set first, so every base-class builder called below runs with this command value already
		// in place.
		setCommandValue("status/comment");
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
	 * Copies each field verbatim as a string value; a null data object given to the constructor
	 * surfaces here as a NullPointerException.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_TEXT,      	            	statusCommentRequestData.text);
		holder.put(LABEL_COMMANDINFO_COMMENT_STATUS_ID,      	    statusCommentRequestData.comment_status_id);
		holder.put(LABEL_COMMANDINFO_IS_RETWEET,      	            statusCommentRequestData.is_retweet);
		holder.put(LABEL_COMMANDINFO_IS_TO_ORIGINAL_AUTHOR,      	statusCommentRequestData.is_to_original_author);
		
		return holder;
	} 
}
