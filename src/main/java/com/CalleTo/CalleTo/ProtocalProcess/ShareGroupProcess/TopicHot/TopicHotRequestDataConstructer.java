/*
 * Builds the hot-topic request JSON. It sets the command to topic/hot and adds only the shared
 * head, client, mobile, service and properties sections. It adds no commandInfo, because the
 * request takes no parameters.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class TopicHotRequestDataConstructer extends JsonContructorBase
{
	public TopicHotRequestDataConstructer(DataCollection dataSource)
	{
		super(dataSource);
	}
	
	@Override
	public String getProtocolStr () throws Exception
	{
		setCommandValue("topic/hot");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		
		return holder.toString();
	}
}
