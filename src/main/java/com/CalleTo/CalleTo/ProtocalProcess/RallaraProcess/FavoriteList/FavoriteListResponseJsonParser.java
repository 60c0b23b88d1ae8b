/*
 * Parses a favorite/list response inside the constructor. The base parser's command, result and
 * service-info steps run first, and the common result is copied into the response object. Then
 * each entry of the optional "resource" array becomes a Resource appended to favoriteList, keeping
 * the array's order. getFavoriteListResult returns that object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteListResponseJsonParser extends JsonParserBase implements ResourceTagDef
{
	public FavoriteListResponseData favoriteListResponseData=new FavoriteListResponseData();
	public FavoriteListResponseJsonParser(DataCollection dataSource,byte []datas) throws Exception
	{
		super(dataSource,datas);
		parseData();
	}

	@Override
	public void parseData()throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		favoriteListResponseData.commonResult.code=result.code;
		favoriteListResponseData.commonResult.tips=result.tips;
		favoriteListResponseData.commonResult.uid=iDataSource.getServiceInfo().uid;
		
		//resource
		if(!jsonObject.has("resource"))
		{
			// A response without a resource key is not an error; it yields an empty favoriteList
			// after the common result has been filled.
			return;
		}
				
		// getJSONArray throws JSONException when the value is not an array, which aborts the whole
		// parse.
		JSONArray jResourceList = jsonObject.getJSONArray("resource");
		if(jResourceList!=null)
		{
			int _cnt = jResourceList.length();
			JSONObject jResource;
			for(int i=0;i<_cnt;i++)
			{
				// getJSONObject throws if an element is not a JSON object.
				jResource = jResourceList.getJSONObject(i);
				Resource resource=new Resource();
								
				// getString throws if any of these eleven keys is missing. One incomplete entry
				// therefore makes the constructor throw, and no parser is returned.
				resource.name=jResource.getString("name");
				resource.logourl=jResource.getString("logourl");
				resource.itemId=jResource.getString("itemId");
				resource.size=jResource.getString("size");
				resource.level=jResource.getString("level");
				resource.packageName = jResource.getString("packageName");
				resource.version = jResource.getString("version");
				resource.recommedState=jResource.getString("recommedState");
				resource.elementType=jResource.getString("elementType");
				resource.shareTip=jResource.getString("shareTip");
				resource.downCount=jResource.getString("downCount");
				
				
				// Appended only after every field has been read, so the list never holds a
				// half-filled Resource.
				favoriteListResponseData.favoriteList.add(resource);
			}	
		}	
	}
	
	public FavoriteListResponseData getFavoriteListResult()
	{
		return favoriteListResponseData;
	}
}
