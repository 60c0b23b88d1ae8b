package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * Builds the user/mailresetpassword request JSON from the shared data source and one UserMailResetPasswordRequestData.
 */
public class UserMailResetPasswordRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_USERNAME = "username";

	private UserMailResetPasswordRequestData userMailResetPasswordRequestData = null;

	public UserMailResetPasswordRequestDataConstructer(DataCollection dataSource,
			UserMailResetPasswordRequestData data) {
		super(dataSource);
		userMailResetPasswordRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/mailresetpassword");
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
		holder.put(LABEL_COMMANDINFO_USERNAME, userMailResetPasswordRequestData.username);
		return holder;
	}

}
