/*
 * Parses a resource search reply from raw bytes inside the constructor. After the base class's
 * command, result and service-info steps, parseData copies code, tips and the DataCollection's uid
 * into the common result and turns each "resource" array entry into a Resource, the same way as
 * the list reply but also reading outLinkurl; getResourceSearchResult returns the filled object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceSearchResponseJsonParser extends JsonParserBase implements ResourceTagDef {
	public ResourceSearchResponseData resourceSearchResponseData = new ResourceSearchResponseData();
	
	public ResourceSearchResponseJsonParser(DataCollection iDataSource, byte[] datas) throws Exception {
		super(iDataSource, datas);

		// Runs after the field initializer has created the response object; a parse error is
		// thrown out of the constructor.
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
        fetchResult();		
		fetchServiceInfo();
		
		resourceSearchResponseData.commonResult.code = result.code;
		resourceSearchResponseData.commonResult.tips = result.tips;
		resourceSearchResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
        // Without a "resource" key the list stays empty; a value that is not an array makes
        // getJSONArray throw.
        if(jsonObject.has("resource")){
 		   JSONArray jResourceList = jsonObject.getJSONArray("resource");
		   if (jResourceList != null) {
		    int _cnt = jResourceList.length();
		    for (int i = 0; i < _cnt; i++){
		     JSONObject jResource = jResourceList.getJSONObject(i);
		     Resource resource = new Resource();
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
		     // Twelfth required key: an entry lacking outLinkurl makes getString throw and fails
		     // the whole parse.
		     resource.outLinkurl = jResource.getString("outLinkurl");
		     resourceSearchResponseData.resourceList.add(resource);
		    }
		   }
        	
        }
	}
	
	public ResourceSearchResponseData getResourceSearchResult(){		
		return resourceSearchResponseData;		
	}
}
