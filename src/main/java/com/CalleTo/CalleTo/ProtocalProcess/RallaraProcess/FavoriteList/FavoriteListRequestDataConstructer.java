/*
 * Builds the favorite/list request JSON from the shared DataCollection alone. The command is set
 * first, then the head, client, mobile, service and properties sections are added. The commandInfo
 * section is an empty object, so the request carries no list-specific parameters.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class FavoriteListRequestDataConstructer extends JsonContructorBase
{
	public FavoriteListRequestDataConstructer(DataCollection dataSource) 
	{
		super(dataSource);
	}

	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("favorite/list");
		
		JSONObject holder = new JSONObject();
		
		holder=getHead(holder);

		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties" , getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	protected final JSONObject  getCommandInfo() throws Exception {
		
		JSONObject holder = new JSONObject();
		
		return holder;
	}

}
