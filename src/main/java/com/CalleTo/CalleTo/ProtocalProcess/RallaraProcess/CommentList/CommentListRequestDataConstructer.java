/*
 * Builds the JSON request string for the "comment/list" command. getProtocolStr sets the command,
 * then fills the head and the shared clientInfo, mobileInfo, serviceInfo and properties blocks
 * through the base class. Last it adds a commandInfo block copied from the CommentListRequestData
 * given at construction.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class CommentListRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_ITEMID		= "itemId";
	protected final String LABEL_COMMANDINFO_PAGENUM	= "pageNum";
	protected final String LABEL_COMMANDINFO_TYPE		= "type";
	
	
	//-----------------------------------------------------------------------------
	private CommentListRequestData commentListRequestData = null;
	
	//-----------------------------------------------------------------------------
	public CommentListRequestDataConstructer(DataCollection dataSource,
            CommentListRequestData commentListRequestData)
    {
	    super(dataSource);
	    
	    // Only the reference is kept, so changes made to the request object before getProtocolStr
	    // runs still appear in the output.
	    this.commentListRequestData = commentListRequestData;
    }
	
	@Override
    public String getProtocolStr() throws Exception
    {
		setCommandValue("comment/list");
		
	    JSONObject holder = new JSONObject();
	    
	    // getHead returns the object to keep using, so the later blocks are added to whatever it
	    // returns.
	    holder = getHead(holder);
    	holder.put("clientInfo",   getClientJson());
    	holder.put("mobileInfo",   getMobileJson());
    	holder.put("serviceInfo",  getServiceJson());
    	holder.put("properties",   getPropertiesJson());
    	
    	holder.put("commandInfo",  getCommandInfo());
      
     	return holder.toString();
    }
	
	/**
	 * Copies the three fields as they are, so the values stay JSON strings: pageNum goes out as
	 * "1", not the number 1.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
	    JSONObject holder = new JSONObject();
	    	    
    	holder.put(LABEL_COMMANDINFO_ITEMID,     commentListRequestData.itemId);
    	holder.put(LABEL_COMMANDINFO_PAGENUM,    commentListRequestData.pageNum);
    	holder.put(LABEL_COMMANDINFO_TYPE,    	 commentListRequestData.type);
    	
	    return holder;
	}
	
}
