/*
 * Parses a resource/update reply into a ResourceUpdateResponseData, running parseData from the
 * constructor so the result is complete on return. After the base fetch steps it copies code and
 * tips and takes the uid from the data source. It then turns each entry of the optional resource
 * array into a Resource added to resourceList.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceUpdateResponseJsonParser extends JsonParserBase implements ResourceTagDef
{
	/**
	 * Initialized at declaration, so it already exists when the constructor body calls parseData.
	 */
	public ResourceUpdateResponseData resourceUpdateResponseData = new ResourceUpdateResponseData();
	
	public ResourceUpdateResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		parseData();
	}
	
	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		resourceUpdateResponseData.commonResult.code = result.code;
		resourceUpdateResponseData.commonResult.tips = result.tips;
		// uid is taken from the data source's service info rather than from the reply JSON.
		resourceUpdateResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// resource
		if (jsonObject.has("resource"))
		{
			JSONArray jResourceList = jsonObject.getJSONArray("resource");
			if (jResourceList != null)
			{
				int _cnt = jResourceList.length();
				// An absent resource key or an empty array leaves resourceList empty.
				for (int i = 0 ; i < _cnt; i++)
				{
					JSONObject jResource = jResourceList.getJSONObject(i);
					
					Resource resource = new Resource();
					// Eleven keys are read with getString, which throws JSONException on any
					// missing one; unlike the subject parser, subjectPreview and brief are not set
					// here.
					resource.name = jResource.getString("name");
					resource.logourl = jResource.getString("logourl");
					resource.itemId = jResource.getString("itemId");
					resource.size = jResource.getString("size");
					resource.level = jResource.getString("level");
					resource.packageName = jResource.getString("packageName");
					resource.version = jResource.getString("version");
					resource.recommedState = jResource.getString("recommedState");
					resource.elementType = jResource.getString("elementType");
					resource.shareTip = jResource.getString("shareTip");
					resource.downCount = jResource.getString("downCount");
					
					resourceUpdateResponseData.resourceList.add(resource);
				}
			}
		}
	}
	
	public ResourceUpdateResponseData getResourceUpdateResult()
	{
		return resourceUpdateResponseData;
	}
}
