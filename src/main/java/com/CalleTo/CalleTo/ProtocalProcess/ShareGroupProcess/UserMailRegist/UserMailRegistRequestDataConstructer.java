/*
 * Builds the user/mailregist request as a JSON string from the base class's head and sections. It
 * adds a commandInfo object carrying the email address as username, plus the password.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UserMailRegistRequestDataConstructer extends JsonContructorBase{
	
	//邮箱注册时，commandinfo中用户名的标签
	protected final String LABEL_COMMANDINFO_USERNAME = "username";
	
	//注册时，commandinfo中用户登录密码的标签
	protected final String LABEL_COMMANDINFO_PASSWORD = "password";
	
	//邮箱注册时请求信息
	private UserMailRegistRequestData userMailRegistRequestData = null;

	public UserMailRegistRequestDataConstructer(DataCollection dataSource,
			UserMailRegistRequestData userMailRegistRequestData) {
		super(dataSource);
		// Held by reference; its fields are read only when getProtocolStr runs.
		this.userMailRegistRequestData = userMailRegistRequestData;
	}

	//重写Json协议，将数据封装到Json后返回其字符串
	@Override
	public String getProtocolStr() throws Exception {
		

		// The command is set before the head and sections are assembled.
		setCommandValue("user/mailregist");
		JSONObject holder = new JSONObject();
		// holder is replaced by the object getHead returns, so the sections go into that object.
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
		
	}
	
	//邮箱注册需要额外的信息
	protected final JSONObject getCommandInfo() throws Exception {

		JSONObject holder = new JSONObject();
		// Both fields default to empty strings, so unset values go out as empty keys rather than
		// being dropped.
		holder.put(LABEL_COMMANDINFO_USERNAME, userMailRegistRequestData.username);
		holder.put(LABEL_COMMANDINFO_PASSWORD, userMailRegistRequestData.password);
		return holder;
		
	}
	
	

}
