/*
 * Builds the JSON request string for a user search. getProtocolStr first sets the command value.
 * It then adds the head and the shared client, mobile, service and properties sections from the
 * base class. Last, it adds a commandInfo object with the search key, the page and the count taken
 * from the request data. The request data is read by reference when getProtocolStr runs, so
 * changes made after construction are sent.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserSearchRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_SEARCHKEY = "searchKey";
	protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";
	protected final String LABEL_COMMANDINFO_COUNT = "count";

	private UserSearchRequestData  userSearchRequestData = null;

	public UserSearchRequestDataConstructer( DataCollection dataSource,UserSearchRequestData data) {
		super(dataSource);
		userSearchRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		// The command is set before the head and sections are built, so all of them are built
		// after this command value.
		setCommandValue("user/search_android");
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
	 * Values are sent exactly as held, as strings. With the defaults, this gives searchKey "",
	 * current_page "1" and count "20". No numeric check is made here.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_SEARCHKEY,userSearchRequestData.searchKey);
		holder.put(LABEL_COMMANDINFO_CURRENT_PAGE,userSearchRequestData.current_page);	
		holder.put(LABEL_COMMANDINFO_COUNT,userSearchRequestData.count);	
		return holder;
	}

}
