package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * Builds the user/notice request JSON from the shared data source and one UserNoticeRequestData.
 */
public class UserNoticeRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_UUID = "uuid";

	private UserNoticeRequestData userNoticeRequestData = null;

	public UserNoticeRequestDataConstructer(DataCollection dataSource,
			UserNoticeRequestData data) {
		super(dataSource);
		userNoticeRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/notice");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}

	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		holder.put(LABEL_COMMANDINFO_UUID, userNoticeRequestData.uuid);
		return holder;
	}

}
