/*
 * Parses a dislikeList response as soon as it is constructed. parseData fetches the command,
 * result and service info. It copies code, tips and the data source's uid into the common result.
 * It then turns each element of the top-level resource array into a Resource, appended in array
 * order. getResourceDislikeListResult returns the filled holder.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceDislikeListResponseJsonParser extends JsonParserBase implements ResourceTagDef {
    public ResourceDislikeListResponseData resourceDislikeListResponseData = new ResourceDislikeListResponseData();

    public ResourceDislikeListResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);
        parseData();
    }
    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        resourceDislikeListResponseData.commonResult.code = result.code;
        resourceDislikeListResponseData.commonResult.tips = result.tips;
        resourceDislikeListResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

        // A missing resource key leaves the list empty and is not an error. A present key whose
        // value is not an array makes getJSONArray throw.
        if(jsonObject.has("resource")) {
            JSONArray jResourceList = jsonObject.getJSONArray("resource");
            if(jResourceList != null) {
                int _cnt = jResourceList.length();
                for(int i = 0; i < _cnt; i++) {
                    // Every field is read with getString, which throws when a key is missing. One
                    // incomplete entry therefore aborts the whole parse, and because parseData
                    // runs in the constructor, the construction of the parser fails too.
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

                    resourceDislikeListResponseData.disLikeResourceList.add(resource);
                }
            }
        }
    }

    public ResourceDislikeListResponseData getResourceDislikeListResult() {
        return resourceDislikeListResponseData;
    }
}
