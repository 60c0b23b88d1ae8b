/*
 * Turns a StatusUpdateRequestData into the JSON text of a "status/update" request. getProtocolStr
 * sets the command, builds the head, then adds the client, mobile, service and properties sections
 * from the inherited base, and finally a commandInfo object made from the request data's fields.
 * The data object is held by reference and read only when getProtocolStr runs, so changes made to
 * it before that call are what gets sent.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusUpdateRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_TEXT = "text";
	
	protected final String LABEL_COMMANDINFO_PICID = "picid";
	protected final String LABEL_COMMANDINFO_RESOURCE_ITEMID = "resource_itemid";
	
	protected final String LABEL_COMMANDINFO_LONGITUDE = "longitude";
	protected final String LABEL_COMMANDINFO_LATITUDE = "latitude";
	
	protected final String LABEL_COMMANDINFO_RESOURCE_ITEMIDS= "resource_itemids";
	private StatusUpdateRequestData statusUpdateRequestData = null;
	
	public StatusUpdateRequestDataConstructer(DataCollection dataColection,
			StatusUpdateRequestData statusUpdateRequestData)
	{
		super(dataColection);
		this.statusUpdateRequestData = statusUpdateRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("status/update");
		
		JSONObject rootJson = new JSONObject();
		// The object returned by getHead, not the one passed in, is used from here on.
		rootJson = getHead(rootJson);
		
		rootJson.put("clientInfo", getClientJson());
		rootJson.put("mobileInfo", getMobileJson());
		rootJson.put("serviceInfo", getServiceJson());
		rootJson.put("properties", getPropertiesJson());
		
		rootJson.put("commandInfo", getCommandInfo());

		String requestPacket = rootJson.toString();
		return requestPacket;
	}
	
	protected final JSONObject getCommandInfo() throws Exception
	{
		JSONObject json = new JSONObject();
		
		// String fields are sent as they stand, so any the caller never set go out as empty
		// strings rather than being left out.
		json.put(LABEL_COMMANDINFO_TEXT, statusUpdateRequestData.text);
		json.put(LABEL_COMMANDINFO_PICID, statusUpdateRequestData.picid);
		json.put(LABEL_COMMANDINFO_RESOURCE_ITEMID, statusUpdateRequestData.resource_itemid);

		
		json.put(LABEL_COMMANDINFO_LONGITUDE, statusUpdateRequestData.longitude);
		json.put(LABEL_COMMANDINFO_LATITUDE, statusUpdateRequestData.latitude);
		
		JSONArray idsItem = new JSONArray();
		// A null list is skipped, but resource_itemids is still written below as an empty array,
		// so the key is present either way.
		if (statusUpdateRequestData.shareResourceList != null)
		{
			for (int i = 0; i < statusUpdateRequestData.shareResourceList.size(); i++)
			{
				JSONObject objItem = new JSONObject();
				objItem.put("uid", statusUpdateRequestData.shareResourceList.get(i).uid);
				objItem.put("itemid", statusUpdateRequestData.shareResourceList.get(i).itemid);
				// Each entry becomes an object with uid and itemid at the same index it had in the
				// list, so the order is kept; for example, two resources give a two-element array.
				idsItem.put(i, objItem);
			}
		}
		json.put(LABEL_COMMANDINFO_RESOURCE_ITEMIDS, idsItem);
		
		return json;
	}
}
