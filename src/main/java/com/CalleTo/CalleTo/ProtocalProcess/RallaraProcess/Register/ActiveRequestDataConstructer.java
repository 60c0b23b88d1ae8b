/*
 * Builds the JSON request text for the "user/active" command from the shared data source. The base
 * class supplies the head and the client, mobile, service and properties sections.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ActiveRequestDataConstructer  extends JsonContructorBase {
	public ActiveRequestDataConstructer(DataCollection dataSource) {
		super(dataSource);
	}

	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("user/active");
		JSONObject holder = new JSONObject();
		// getHead's returned object is the one kept and filled, not the fresh one passed in.
		holder = getHead(holder);
		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties", getPropertiesJson());
		return holder.toString();
	}
}
