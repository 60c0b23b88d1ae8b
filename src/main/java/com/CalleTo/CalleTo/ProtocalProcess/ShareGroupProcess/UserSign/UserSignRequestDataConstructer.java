/*
 * Builds the JSON text of a user/sign request from the shared DataCollection alone. It sets the
 * command, builds the head, and adds client, mobile, service and properties sections, with no
 * commandInfo object, unlike user/show.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserSignRequestDataConstructer extends JsonContructorBase{ 
	
	public UserSignRequestDataConstructer(DataCollection dataSource){
		super(dataSource);		
	}
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/sign");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);			
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());		
		return holder.toString();
	}

}
