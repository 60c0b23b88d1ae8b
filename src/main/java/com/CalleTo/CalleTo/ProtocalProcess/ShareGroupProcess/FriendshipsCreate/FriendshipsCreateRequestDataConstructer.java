/*
 * Turns a friendships/create request into JSON text. getProtocolStr first sets the command value
 * to "friendships/create", then starts from the base class header. It adds the client, mobile,
 * service and properties sections, plus a commandInfo object built from the stored request data.
 * The request data is read only when getProtocolStr runs, so changes made to it after construction
 * still show up in the output.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class FriendshipsCreateRequestDataConstructer extends JsonContructorBase {
	
	protected final String LABEL_COMMANDINFO_UUID = "uuid";
		
	private FriendshipsCreateRequestData friendshipsCreateRequestData = null;
	/**
	 * Keeps a reference to the request data rather than its values; if that reference is null,
	 * getCommandInfo throws a NullPointerException when the request is built.
	 */
	public FriendshipsCreateRequestDataConstructer(DataCollection dataSource, FriendshipsCreateRequestData friendshipsCreateRequestData) {
		super(dataSource);
		this.friendshipsCreateRequestData = friendshipsCreateRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception {
		// The command value is set before any section is built, so every later step of this call
		// sees "friendships/create".
		setCommandValue("friendships/create");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return  holder.toString();
	}

	protected final JSONObject getCommandInfo()throws Exception{
		JSONObject holder = new JSONObject();
		// Only the uuid goes into commandInfo, under the key "uuid".
		holder.put(LABEL_COMMANDINFO_UUID, friendshipsCreateRequestData.uuid);
		return holder;
	}
}
