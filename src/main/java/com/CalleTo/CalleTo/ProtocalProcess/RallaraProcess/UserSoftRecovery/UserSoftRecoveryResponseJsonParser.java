/*
 * Parses a usersoft/recovery reply during construction. After the base class takes the raw bytes,
 * parseData fetches command, result and service info. It copies result code, tips, uid and
 * resourceUpdateTime into the response object. It then turns each element of the optional resource
 * array into a Resource appended to the list. getUserSoftRecoveryResult returns that object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菲流的"usersoft/recovery"命令JSON返回包解析器。<br>
 * 此类依赖于原始输入数据串。
 * 
 */
public class UserSoftRecoveryResponseJsonParser extends JsonParserBase implements ResourceTagDef
{
    public UserSoftRecoveryResponseData userSoftRecoveryResponseData = new UserSoftRecoveryResponseData();

    public UserSoftRecoveryResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
    {
        super(dataSource, datas);
        // The field initializer has already run at this point, so the response object exists when
        // parseData fills it.
        parseData();
    }

    @Override
    public void parseData() throws Exception
    {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        // resourceUpdateTime and uid are read from the data source's service info rather than from
        // the reply's result.
        userSoftRecoveryResponseData.resourceUpdateTime = iDataSource.getServiceInfo().resourceUpdateTime;
        userSoftRecoveryResponseData.commonResult.code = result.code;
        userSoftRecoveryResponseData.commonResult.tips = result.tips;
        userSoftRecoveryResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

        //解析JSON中的"resource"字段串
        if (jsonObject.has("resource"))
        {
            // The resource key is optional; without it resourceList stays empty.
            JSONArray jResourceList = jsonObject.getJSONArray("resource");
            if (jResourceList != null)
            {
            	int _cnt = jResourceList.length();
            	for (int i = 0; i < _cnt; ++i) 
            	{
            		JSONObject jResource = jResourceList.getJSONObject(i);
            		
	            	Resource resource = new Resource();
	                // Every field is read with getString, which throws when a key is missing. One
	                // incomplete entry therefore ends parsing with an exception, and entries added
	                // before it stay in the list.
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

	                // Entries are appended in array order, so resourceList index i matches element
	                // i of the reply array.
	                userSoftRecoveryResponseData.resourceList.add(resource);
            	}            	
            }
        }
    }

    public UserSoftRecoveryResponseData getUserSoftRecoveryResult()
    {
        return userSoftRecoveryResponseData;
    }
}
