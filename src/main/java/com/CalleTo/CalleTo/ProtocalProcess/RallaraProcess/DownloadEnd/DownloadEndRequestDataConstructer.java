/*
 * Builds the JSON request text for the download/end command from the shared DataCollection and a
 * DownloadEndRequestData. getProtocolStr sets the command value first, then fills the head and the
 * client, mobile, service, properties and command sections in that order, and serializes the
 * result. The commandInfo section holds a single field, the download URL.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class DownloadEndRequestDataConstructer extends JsonContructorBase
{
	protected final String TAG_COMMANDINFO_DOWNLOADURL = "downloadUrl";
	protected final String LABEL_COMMANDINFO_RESOURCEINFO_ITEMID="itemId";
	protected final String LABEL_COMMANDINFO_RESOURCEINFO_LOGOURL="logourl";
	protected final String LABEL_COMMANDINFO_RESOURCEINFO_PACKAGENAME="packageName";
	protected final String LABEL_COMMANDINFO_RESOURCEINFO_NAME="name";
	
	private DownloadEndRequestData downloadEndRequestData=null;
	
	public DownloadEndRequestDataConstructer(DataCollection dataSource,DownloadEndRequestData downloadEndRequestData) 
	{
		super(dataSource);
		this.downloadEndRequestData=downloadEndRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("download/end");
		
		JSONObject holder = new JSONObject();
		
		holder=getHead(holder);

		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties" , getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		
		// Throws NullPointerException if the constructor was given a null data object; a URL that
		// was never set is sent as an empty string.
		holder.put(TAG_COMMANDINFO_DOWNLOADURL, downloadEndRequestData.downloadUrl);

		return holder;
	}

}
