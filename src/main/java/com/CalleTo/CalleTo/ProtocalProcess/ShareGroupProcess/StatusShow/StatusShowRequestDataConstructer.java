/*
 * Builds the JSON request text for the status/show command. getProtocolStr first sets the command
 * value and fills the head through the base class. It then adds the client, mobile, service and
 * properties sections from the base class, and last a commandInfo object whose only key is the
 * status id taken from the request data given to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusShowRequestDataConstructer extends JsonContructorBase {

	protected final String LABEL_COMMANDINFO_STATUS_ID="status_id";
	
	//请求用的数据
	private StatusShowRequestData statusShowRequestData;

	public StatusShowRequestDataConstructer(DataCollection dataSource,StatusShowRequestData statusShowRequestData) {
		super(dataSource);
		// Only the reference is kept, so changes made to the request data before getProtocolStr
		// runs show up in the output.
		this.statusShowRequestData=statusShowRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("status/show");
        JSONObject holder = new JSONObject();
        holder = this.getHead(holder);
        holder.put("clientInfo", getClientJson());
        holder.put("mobileInfo", getMobileJson());
        holder.put("serviceInfo", getServiceJson());
        holder.put("properties", getPropertiesJson());
        holder.put("commandInfo", getCommandInfo());
        return holder.toString();
	}
	
	protected final JSONObject getCommandInfo() throws Exception
    {
        JSONObject holder = new JSONObject();

        // An id that was never set is sent as an empty string, because the request data starts it
        // that way.
        holder.put(LABEL_COMMANDINFO_STATUS_ID, statusShowRequestData.status_id);
      
        return holder;
    }
}
