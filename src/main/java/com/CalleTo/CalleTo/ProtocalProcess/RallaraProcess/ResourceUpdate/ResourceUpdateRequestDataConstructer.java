/*
 * Builds the JSON request string for the resource/update command. getProtocolStr sets the command,
 * gathers the base-class sections and adds commandInfo. getCommandInfo builds it by turning each
 * InstalledResource into an object with name, packageName, version and suffix, collected in an
 * array under the installedResource key.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceUpdateRequestDataConstructer extends JsonContructorBase
{
	/**
	 * Key under which the installed-resource array is sent.
	 */
	protected final String LABEL_COMMANDINFO_INDEXRECOMMEND = "installedResource";
	
	private ResourceUpdateRequestData resourceUpdateRequestData = null;
	
	public ResourceUpdateRequestDataConstructer(DataCollection dataSource, ResourceUpdateRequestData resourceUpdateRequestData)
	{
		super(dataSource);
		
		this.resourceUpdateRequestData = resourceUpdateRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception
	{
		// Set before getHead and the other sections are requested, so they are built with this
		// command already in place.
		setCommandValue("resource/update");
		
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
		
		JSONArray items = new JSONArray();
		ArrayList<InstalledResource> installedResourceList = resourceUpdateRequestData.installedResourceList;
		// A null list is tolerated: commandInfo still carries the key with an empty array, i.e.
		// {"installedResource":[]}.
		if (installedResourceList != null)
		{
			int count = installedResourceList.size();
	        for(int i = 0; i < count; i++)
	        {
	            JSONObject item = new JSONObject();
	            item.put("name", installedResourceList.get(i).name);
	            item.put("packageName", installedResourceList.get(i).packageName);
	            item.put("version", installedResourceList.get(i).version);
	            item.put("suffix", installedResourceList.get(i).suffix);

	            // Writes at index i explicitly; since i runs from 0 to count-1 in order, this
	            // matches appending.
	            items.put(i, item);
	        }
		}
		
        holder.put(LABEL_COMMANDINFO_INDEXRECOMMEND, items);
        
        return holder;
	}
}
