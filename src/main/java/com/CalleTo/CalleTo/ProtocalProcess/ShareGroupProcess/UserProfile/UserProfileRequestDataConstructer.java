package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * Builds the user/profile request JSON from the shared data source and one UserProfileRequestData.
 */
public class UserProfileRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_CITY = "city";
	protected final String LABEL_COMMANDINFO_DESCRIPTION = "description";
	protected final String LABEL_COMMANDINFO_SCREEN_NAME = "screen_name";
	protected final String LABEL_COMMANDINFO_BIRTHDATE = "birthdate";
	protected final String LABEL_COMMANDINFO_GENDER = "gender";
	protected final String LABEL_COMMANDINFO_PROFILE_IMAGE_URL = "profile_image_url";

	private UserProfileRequestData userProfileRequestData = null;

	public UserProfileRequestDataConstructer(DataCollection dataSource,
			UserProfileRequestData data) {
		super(dataSource);
		userProfileRequestData = data;
	}

	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/profile");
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
		holder.put(LABEL_COMMANDINFO_CITY, userProfileRequestData.city);
		holder.put(LABEL_COMMANDINFO_DESCRIPTION, userProfileRequestData.description);
		holder.put(LABEL_COMMANDINFO_SCREEN_NAME, userProfileRequestData.screen_name);
		holder.put(LABEL_COMMANDINFO_BIRTHDATE, userProfileRequestData.birthdate);
		holder.put(LABEL_COMMANDINFO_GENDER, userProfileRequestData.gender);
		holder.put(LABEL_COMMANDINFO_PROFILE_IMAGE_URL, userProfileRequestData.profile_image_url);
		return holder;
	}

}
