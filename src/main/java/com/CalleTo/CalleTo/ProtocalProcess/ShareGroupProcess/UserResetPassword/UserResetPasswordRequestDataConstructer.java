/*
 * Builds the JSON request string for the password reset command. getProtocolStr sets the command
 * value first. It then fills the head and the shared client, mobile, service and properties
 * sections from the base class. Last, it adds a commandInfo object that carries only the uniqueid
 * from the request data. The request data object is kept by reference, so it is read when
 * getProtocolStr runs, not when the constructor runs.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserResetPasswordRequestDataConstructer extends JsonContructorBase {
	
	protected final String LABEL_COMMANDINFO_UNIQUEID = "uniqueid";

	private UserResetPasswordRequestData userResetPasswordRequestData = null;

	public UserResetPasswordRequestDataConstructer(DataCollection dataSource,
			UserResetPasswordRequestData data) {
		super(dataSource);
		userResetPasswordRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		// The command is set before the head and sections are built, so everything built after it
		// sees this command value.
		setCommandValue("user/resetpassword");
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
		// The data field is read without a null check, so passing null data to the constructor
		// makes this line throw a NullPointerException.
		holder.put(LABEL_COMMANDINFO_UNIQUEID,userResetPasswordRequestData.uniqueid);
		return holder;
	}

}
