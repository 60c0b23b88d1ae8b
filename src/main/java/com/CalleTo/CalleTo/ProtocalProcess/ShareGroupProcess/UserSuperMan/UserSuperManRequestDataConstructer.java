/*
 * Builds the JSON request string for the user/superman command. getProtocolStr sets the command
 * value first and then puts the head, client, mobile, service, properties and command sections
 * into one object, which it serializes. The command section is an empty object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserSuperManRequestDataConstructer extends JsonContructorBase{

	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	
	public UserSuperManRequestDataConstructer(DataCollection dataSource){
		super(dataSource);
	}
	
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/superman");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	/**
	 * Returns a new empty object, so the commandInfo key is always present in the request but
	 * carries no fields.
	 */
	protected final JSONObject getCommandInfo() throws Exception{
		JSONObject holder = new JSONObject();
		return holder;
	}
}
