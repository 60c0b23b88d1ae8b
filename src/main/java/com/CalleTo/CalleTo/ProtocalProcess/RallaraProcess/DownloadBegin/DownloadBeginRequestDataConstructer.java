/*
 * Builds the JSON request for "download/begin". It sets the command, lets the base class fill the
 * head and the shared clientInfo, mobileInfo, serviceInfo and properties blocks, then adds a
 * commandInfo block that carries downloadUrl from the DownloadBeginRequestData passed in at
 * construction.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class DownloadBeginRequestDataConstructer extends JsonContructorBase
{
	protected final String TAG_COMMANDINFO_DOWNLOADURL = "downloadUrl";
	
	
	//-----------------------------------------------------------------------------
	private DownloadBeginRequestData downloadBeginRequestData = null;
	
	//-----------------------------------------------------------------------------
	public DownloadBeginRequestDataConstructer(DataCollection dataSource,
            DownloadBeginRequestData downloadBeginRequestData)
    {
	    super(dataSource);
	    
	    this.downloadBeginRequestData = downloadBeginRequestData;
    }
	
	@Override
    public String getProtocolStr() throws Exception
    {
		setCommandValue("download/begin");
		
	    JSONObject holder = new JSONObject();
	    
	    holder = this.getHead(holder);
    	holder.put("clientInfo",   getClientJson());
    	holder.put("mobileInfo",   getMobileJson());
    	holder.put("serviceInfo",  getServiceJson());
    	holder.put("properties",   getPropertiesJson());
    	holder.put("commandInfo",  getCommandInfo());
      
     	return holder.toString();
    }
	
	/**
	 * Reads downloadUrl when called, so the value in use is whatever the stored request object
	 * holds at that moment. A null request object would throw here.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
	    JSONObject holder = new JSONObject();
	    	    
    	holder.put(TAG_COMMANDINFO_DOWNLOADURL,   downloadBeginRequestData.downloadUrl);
    	
	    return holder;
	}
}
