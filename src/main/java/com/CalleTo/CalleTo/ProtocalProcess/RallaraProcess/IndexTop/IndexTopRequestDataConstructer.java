/*
 * Turns an index/top request into a JSON string. It sets the command value, then emits the header
 * plus the client, mobile, service and properties sections from the inherited builder, with no
 * commandInfo section.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class IndexTopRequestDataConstructer extends JsonContructorBase {
	public IndexTopRequestDataConstructer(DataCollection dataSource) {
		super(dataSource);
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("index/top");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		return holder.toString();
	}
	
	
}
