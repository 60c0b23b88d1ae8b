/*
 * Builds the user/login request as a JSON string. The base class supplies the head and the client,
 * mobile, service and properties sections. This class adds a commandInfo object that holds the
 * username and password from the given request data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserLoginRequestDataConstructer extends JsonContructorBase{
	
	//用户登录时，commandinfo中用户名的标签
	protected final String LABEL_COMMANDINFO_USERNAME = "username";
	
	//用户登录时，commandinfo中用户登录密码的标签
	protected final String LABEL_COMMANDINFO_PASSWORD = "password";
	
	//用户登录时请求信息
	private UserLoginRequestData userLoginRequestData = null;

	public UserLoginRequestDataConstructer(DataCollection dataSource,
			UserLoginRequestData userLoginRequestData) {
		super(dataSource);
		// Kept by reference, so edits made to the request data before getProtocolStr runs are what
		// get sent.
		this.userLoginRequestData = userLoginRequestData;
	}

	//重写Json协议，将数据封装到Json后返回其字符串
	@Override
	public String getProtocolStr() throws Exception {
		

		// The command is set first, before the head and the other sections are built.
		setCommandValue("user/login");
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
		
	}
	
	//用户登录需要额外的信息
	protected final JSONObject getCommandInfo() throws Exception {

		JSONObject holder = new JSONObject();
		// org.json's put drops a key whose value is null, so a null username or password is left
		// out of commandInfo.
		holder.put(LABEL_COMMANDINFO_USERNAME, userLoginRequestData.propertiesInfo.username);
		holder.put(LABEL_COMMANDINFO_PASSWORD, userLoginRequestData.propertiesInfo.password);
		return holder;
		
	}
	
	

}
