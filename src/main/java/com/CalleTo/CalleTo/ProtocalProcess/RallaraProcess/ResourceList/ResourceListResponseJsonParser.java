/*
 * Parses a resource list reply from raw bytes as soon as the parser is built. parseData runs the
 * base class's command, result and service-info steps, copies the result's code and tips and the
 * DataCollection's uid into the common result, then appends one Resource per entry of the
 * "resource" array; callers read the filled ResourceListResponseData through
 * getResourceListResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceListResponseJsonParser extends JsonParserBase implements ResourceTagDef {
	public ResourceListResponseData resourceListResponseData = new ResourceListResponseData();
	
	public ResourceListResponseJsonParser(DataCollection iDataSource, byte[] datas) throws Exception {
		super(iDataSource, datas);

		// Field initializers run after super returns, so the response object already exists here;
		// any parse failure leaves the constructor and no parser is returned.
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
        fetchResult();		
		fetchServiceInfo();
		
		resourceListResponseData.commonResult.code = result.code;
		resourceListResponseData.commonResult.tips = result.tips;
		resourceListResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
        // No "resource" key leaves the list empty; a value that is not an array makes getJSONArray
        // throw.
        if(jsonObject.has("resource")){
 		   JSONArray jResourceList = jsonObject.getJSONArray("resource");
		   if (jResourceList != null) {
		    int _cnt = jResourceList.length();
		    for (int i = 0; i < _cnt; i++){
		     JSONObject jResource = jResourceList.getJSONObject(i);
		     Resource resource = new Resource();
		     // All eleven keys are required: getString throws on a missing one, failing the whole
		     // parse.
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
		     resourceListResponseData.resourceList.add(resource);
		    }
		   }
        	
        }
	}
	
	public ResourceListResponseData getResourceListResult(){		
		return resourceListResponseData;		
	}
}
