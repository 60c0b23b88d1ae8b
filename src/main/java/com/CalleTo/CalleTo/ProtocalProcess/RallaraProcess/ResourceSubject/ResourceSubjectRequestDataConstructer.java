/*
 * Builds the JSON request string for the resource/subject command from a
 * ResourceSubjectRequestData. getProtocolStr sets the command value, then asks the base class for
 * the head and the client, mobile, service and properties sections. It adds a commandInfo section
 * from getCommandInfo, which copies columnId and columnType from the request data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceSubjectRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_COLUMNID = "columnId";
	
	protected final String LABEL_COMMANDINFO_COLUMNTYPE = "columnType";
	
	private ResourceSubjectRequestData resourceSubjectRequestData = null;
	
	public ResourceSubjectRequestDataConstructer(DataCollection dataSource, ResourceSubjectRequestData resourceSubjectRequestData)
	{
		super(dataSource);
		
		this.resourceSubjectRequestData = resourceSubjectRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception
	{
		// Set before getHead and the other sections are requested, so they are built with this
		// command already in place.
		setCommandValue("resource/subject");
		
		JSONObject holder = new JSONObject();
		holder = getHead(holder);
		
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
		
		// Values are sent as given; an untouched ResourceSubjectRequestData sends "1" for both
		// keys.
		holder.put(LABEL_COMMANDINFO_COLUMNID, resourceSubjectRequestData.columnId);
		holder.put(LABEL_COMMANDINFO_COLUMNTYPE, resourceSubjectRequestData.columnType);
		
		return holder;
	}
}
