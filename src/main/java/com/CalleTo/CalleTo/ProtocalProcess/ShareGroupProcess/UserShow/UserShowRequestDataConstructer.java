/*
 * Turns a UserShowRequestData into the JSON text of a user/show request. getProtocolStr sets the
 * command value and builds the head. It then adds the client, mobile, service and properties
 * sections from base-class helpers over the shared DataCollection, and finally appends a
 * commandInfo object holding the target uuid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserShowRequestDataConstructer extends JsonContructorBase{ 
	
	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	
	private UserShowRequestData userShowRequestData = null;
	
	public UserShowRequestDataConstructer(DataCollection dataSource, UserShowRequestData userShowRequestData){
		super(dataSource);
		this.userShowRequestData = userShowRequestData;
		
	}
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/show");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);			
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());		
		holder.put("commandInfo", getCommandInfo());
		
		return holder.toString();
	}
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject holder = new JSONObject();
		// An unset uuid goes out as the empty string that UserShowRequestData starts with.
		holder.put(LABEL_COMMANDINFO_UUID, userShowRequestData.uuid);
		return holder;
	}
}
