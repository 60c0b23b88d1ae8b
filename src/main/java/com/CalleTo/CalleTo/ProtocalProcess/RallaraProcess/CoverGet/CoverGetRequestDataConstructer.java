/*
 * Builds the JSON request for "cover/get" from base-class blocks only. It sets the command, fills
 * the head, then adds clientInfo, mobileInfo, serviceInfo and properties.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class CoverGetRequestDataConstructer extends JsonContructorBase
{
	public CoverGetRequestDataConstructer(DataCollection dataSource)
    {
	    super(dataSource);
    }
	
	@Override
    public String getProtocolStr() throws Exception
    {
		setCommandValue("cover/get");
		
	    JSONObject holder = new JSONObject();
	    
	    holder = getHead(holder);
    	holder.put("clientInfo",   getClientJson());
    	holder.put("mobileInfo",   getMobileJson());
    	holder.put("serviceInfo",  getServiceJson());
    	// No commandInfo block follows, unlike the requests that carry values.
    	holder.put("properties",   getPropertiesJson());
        
     	return holder.toString();
    }
}
