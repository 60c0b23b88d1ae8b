/*
 * Builds the JSON request for the "user/changepassword" command from a caller-supplied
 * UserChangePasswordRequestData. getProtocolStr fills the same common sections as the user-center
 * request, then adds a commandInfo object. Its four keys are read from the request data when
 * getProtocolStr is called, so changes made to that object after construction still appear.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/** 
 * UserChangePasswordRequestDataConstructer.java
 * 根据修改密码请求数据类，构建协议的过程的构造类
 */

public class UserChangePasswordRequestDataConstructer  extends JsonContructorBase
{

	protected final String LABEL_COMMANDINFO_UUID = "uuid";  
	protected final String LABEL_COMMANDINFO_USERNAME = "username";
	protected final String LABEL_COMMANDINFO_PASSWORD = "password";     
	protected final String LABEL_COMMANDINFO_NEWPASSWORD = "newpassword";     
	
	/**
	 * Kept by reference; if it is null, getCommandInfo throws a NullPointerException when it reads
	 * the first field.
	 */
	private UserChangePasswordRequestData userChangePasswordRequestData = null;
	
	public UserChangePasswordRequestDataConstructer(DataCollection dataSource, UserChangePasswordRequestData  userChangePasswordRequestData )
	{
		super(dataSource);
		this.userChangePasswordRequestData = userChangePasswordRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception
	{

		setCommandValue("user/changepassword");
		JSONObject holder = new JSONObject();
		
		/*填写公共部分*/
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		// commandInfo is the only section specific to this command; the preceding sections match
		// the user-center request.
		holder.put("commandInfo", getCommandInfo());
		
		return holder.toString();
	}

	
	/**
	 * Maps each request field to its label, e.g. username "abc" becomes "username":"abc" inside
	 * the returned object.
	 */
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject holder = new JSONObject();

		holder.put(LABEL_COMMANDINFO_UUID, userChangePasswordRequestData.uuid);
		holder.put(LABEL_COMMANDINFO_USERNAME, userChangePasswordRequestData.username);
		holder.put(LABEL_COMMANDINFO_PASSWORD, userChangePasswordRequestData.password);
		holder.put(LABEL_COMMANDINFO_NEWPASSWORD, userChangePasswordRequestData.newpassword);
		
		return holder;
	}
}
