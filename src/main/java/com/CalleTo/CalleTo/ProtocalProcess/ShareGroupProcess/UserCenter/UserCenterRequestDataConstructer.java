/*
 * Builds the JSON request string for the "user/center" command: it sets the command value, then
 * fills the common head and the client, mobile, service and properties sections from the data
 * source. No command-specific fields are added.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/** 
 * UserCenterRequestDataConstructer.java
 * 构建用户中心请求协议的构造类
 */

public class UserCenterRequestDataConstructer  extends JsonContructorBase
{

	public UserCenterRequestDataConstructer(DataCollection dataSource)
	{
		super(dataSource);

	}

	@Override
	public String getProtocolStr() throws Exception
	{

		setCommandValue("user/center");
		JSONObject holder = new JSONObject();
		
		/*填写公共部分*/
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		
		
		
		return holder.toString();
	}
	
}
