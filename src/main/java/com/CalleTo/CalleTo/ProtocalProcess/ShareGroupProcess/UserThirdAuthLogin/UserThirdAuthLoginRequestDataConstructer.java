/*
 * Builds the JSON request string for the user/thirdauthlogin command from a
 * UserThirdAuthLoginRequestData supplied at construction. getProtocolStr sets the command value,
 * then puts the head, client, mobile, service, properties and command sections into one object and
 * serializes it. The command section copies ten request fields under labels spelled the same as
 * the field names.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserThirdAuthLoginRequestDataConstructer extends JsonContructorBase{

	protected final String LABEL_COMMANDINFO_OAUTH_TOKEN = "oauth_token";
	protected final String LABEL_COMMANDINFO_OAUTH_TOKEN_SECRET = "oauth_token_secret";
	protected final String LABEL_COMMANDINFO_UNIQUE_IDENTIFICATION = "unique_identification";
	protected final String LABEL_COMMANDINFO_SOURCE = "source";
	protected final String LABEL_COMMANDINFO_SCREEN_NAME = "screen_name";
	protected final String LABEL_COMMANDINFO_PROFILE_IMAGE_URL = "profile_image_url";
	protected final String LABEL_COMMANDINFO_PROVINCE = "province";
	protected final String LABEL_COMMANDINFO_CITY = "city";
	protected final String LABEL_COMMANDINFO_DESCRIPTION = "description";
	protected final String LABEL_COMMANDINFO_GENDER = "gender";
	
	/**
	 * Kept as a reference to the caller's object and read only when getProtocolStr runs. Changes
	 * made after construction but before that call are therefore included in the request.
	 */
	private UserThirdAuthLoginRequestData userThirdAuthLoginRequestData = null;

	/**
	 * The data object must be non-null; otherwise getCommandInfo fails with a NullPointerException
	 * on its first field access.
	 */
	public UserThirdAuthLoginRequestDataConstructer(DataCollection dataSource,UserThirdAuthLoginRequestData userThirdAuthLoginRequestData) {
		super(dataSource);
		this.userThirdAuthLoginRequestData = userThirdAuthLoginRequestData;
	}

	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("user/thirdauthlogin");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	protected final JSONObject getCommandInfo() throws Exception{
		// In org.json, putting a null value removes the key. Because the fields default to empty
		// strings, all ten keys appear unless the caller has set one to null.
		JSONObject holder = new JSONObject();
		//oauth_token
		holder.put(LABEL_COMMANDINFO_OAUTH_TOKEN, userThirdAuthLoginRequestData.oauth_token);
		//oauth_token_secret
		holder.put(LABEL_COMMANDINFO_OAUTH_TOKEN_SECRET, userThirdAuthLoginRequestData.oauth_token_secret);
		//unique_identification
		holder.put(LABEL_COMMANDINFO_UNIQUE_IDENTIFICATION, userThirdAuthLoginRequestData.unique_identification);
		//source
		holder.put(LABEL_COMMANDINFO_SOURCE, userThirdAuthLoginRequestData.source);
		//screen_name
		holder.put(LABEL_COMMANDINFO_SCREEN_NAME, userThirdAuthLoginRequestData.screen_name);
		//profile_image_url
		holder.put(LABEL_COMMANDINFO_PROFILE_IMAGE_URL, userThirdAuthLoginRequestData.profile_image_url); 
		//province
		holder.put(LABEL_COMMANDINFO_PROVINCE, userThirdAuthLoginRequestData.province);
		//city
		holder.put(LABEL_COMMANDINFO_CITY, userThirdAuthLoginRequestData.city);
		//description
		holder.put(LABEL_COMMANDINFO_DESCRIPTION, userThirdAuthLoginRequestData.description);
		//gender
		holder.put(LABEL_COMMANDINFO_GENDER, userThirdAuthLoginRequestData.gender);
		
		// Key order in the serialized output is not guaranteed by JSONObject, so the server must
		// not rely on the order of the puts above.
		return holder;
	}
}
