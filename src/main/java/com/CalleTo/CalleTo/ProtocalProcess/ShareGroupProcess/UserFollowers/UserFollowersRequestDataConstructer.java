/*
 * Serializes a followers request into a JSON string. getProtocolStr sets the command and then
 * builds the head and the client, mobile, service and properties sections through the base class.
 * It finishes with a commandInfo object built from the request data given at construction.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserFollowersRequestDataConstructer extends JsonContructorBase {

	//Command部分
	protected final String LABEL_COMMANDINFO_UUID			= "uuid";
	protected final String LABEL_COMMANDINFO_CURRENT_PAGE			= "current_page";
	protected final String LABEL_COMMANDINFO_COUNT			= "count";
	
	/**
	 * Read only when getCommandInfo runs, so passing null here makes getProtocolStr throw a
	 * NullPointerException.
	 */
	private UserFollowersRequestData userFollowersRequestData = null;
	
	public UserFollowersRequestDataConstructer(DataCollection dataSource,
			UserFollowersRequestData userFollowersRequestData ) {
		super(dataSource);

		this.userFollowersRequestData = userFollowersRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		//设定命令字
		setCommandValue("user/followers");
		
		JSONObject holder = new JSONObject();
		// The command is set before any section is built, so any section that reads it sees
		// user/followers; getHead's return value replaces holder.
		holder = getHead(holder);
		holder.put("clientInfo",getClientJson());
		holder.put("mobileInfo",getMobileJson());
		holder.put("serviceInfo",getServiceJson());
		holder.put("properties",getPropertiesJson());
		holder.put("commandInfo",getCommandInfo());
		
		return holder.toString();
	}

	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();

		// Values go in unchanged: uuid "u1", current_page "2", count "20" give
		// {"uuid":"u1","current_page":"2","count":"20"}, and fields never set are sent as empty
		// strings.
		holder.put(LABEL_COMMANDINFO_UUID,userFollowersRequestData.uuid);
		holder.put(LABEL_COMMANDINFO_CURRENT_PAGE,userFollowersRequestData.current_page);
		holder.put(LABEL_COMMANDINFO_COUNT,userFollowersRequestData.count);
		
		return holder;
	}
}
