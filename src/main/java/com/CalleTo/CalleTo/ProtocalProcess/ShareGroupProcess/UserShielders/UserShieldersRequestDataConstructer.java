/*
 * Builds the JSON request string for the shielders list command. getProtocolStr sets the command
 * value first. It then adds the head and the shared client, mobile, service and properties
 * sections from the base class. Last, it adds a commandInfo object with the uuid, the page and the
 * count from the request data. The data object is read by reference at that moment, so values set
 * after construction are sent.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserShieldersRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_UUID = "uuid";
	protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";
	protected final String LABEL_COMMANDINFO_COUNT = "count";

	private UserShieldersRequestData  userShieldersRequestData = null;

	public UserShieldersRequestDataConstructer( DataCollection dataSource,UserShieldersRequestData data) {
		super(dataSource);
		userShieldersRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		// The command is set before the head and sections are built, so each of them is built
		// after this value is in place.
		setCommandValue("user/shielders");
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
	 * Values are sent as strings exactly as held. A default request gives empty uuid, current_page
	 * and count, with no check here.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_UUID,userShieldersRequestData.uuid);
		holder.put(LABEL_COMMANDINFO_CURRENT_PAGE,userShieldersRequestData.current_page);	
		holder.put(LABEL_COMMANDINFO_COUNT,userShieldersRequestData.count);	
		return holder;
	}

}
