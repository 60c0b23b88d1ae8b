/*
 * Parses the resource detail reply into a ResourceDetailResponseData. The constructor allocates
 * that holder and then calls parseData, so a parse failure surfaces as an exception from the
 * constructor and no parser is returned. parseData reads the command, result and service info
 * first and copies them into commonResult. It then fills the resource section and the user list
 * only when the top-level keys "resource" and "user" exist. getResourceDetailResult hands back
 * that same holder on every call.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.ResourceDetail;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceDetailResponseJsonParser extends JsonParserBase {
	protected final String TAG_RESOURCE = "resource";
	//['resource']['name']
	protected final String LABEL_RESOURCE_DETAIL_NAME = "name";
    //['resource']['logourl']
	protected final String LABEL_RESOURCE_DETAIL_LOGOURL = "logourl";
    //['resource']['itemId']
	protected final String LABEL_RESOURCE_DETAIL_ITMEID = "itemId";
    //['resource']['size']
	protected final String LABEL_RESOURCE_DETAIL_SIZE = "size";
    //['resource']['level']
	protected final String LABEL_RESOURCE_DETAIL_LEVEL = "level";
    //['resource']['packageName']
	protected final String LABEL_RESOURCE_DETAIL_PACKAGENAME = "packageName";
    //['resource']['version']
	protected final String LABEL_RESOURCE_DETAIL_VERSION = "version";
    //['resource']['recommedState']
	protected final String LABEL_RESOURCE_DETAIL_RECOMMEDSTATE = "recommedState";
    //['resource']['elementType']
	protected final String LABEL_RESOURCE_DETAIL_ELEMENTTYPE = "elementType";
    //['resource']['updateTime']
	protected final String LABEL_RESOURCE_DETAIL_UPDATETIME = "updateTime";
    //['resource']['downCount']
	protected final String LABEL_RESOURCE_DETAIL_DOWNCOUNT = "downCount";
    //['resource']['commentCount']
	protected final String LABEL_RESOURCE_DETAIL_COMMENTCOUNT = "commentCount";
    //['resource']['brief']
	protected final String LABEL_RESOURCE_DETAIL_BRIEF = "brief";
    //['resource']['payInfo']
	protected final String LABEL_RESOURCE_DETAIL_PAYINFO = "payInfo";
    //['resource']['shareTip']
	protected final String LABEL_RESOURCE_DETAIL_SHARETIP = "shareTip";
	
	//['resource']['preview'][]
	protected final String LABEL_RESOURCE_DETAIL_PREVIEW = "preview";

	
	/**
	 * Key of a second preview array, read alongside preview and stored in previewSmall.
	 */
	protected final String LABEL_RESOURCE_DETAIL_PREVIEW_SMALL = "previewSmall";

	
	/**
	 * Top-level key of the array of other users; the three labels below name fields inside each
	 * entry.
	 */
	protected final String TAG_OTHER_USER = "user";
	protected final String LABEL_OTHER_USER_UUID = "uuid";
	protected final String LABEL_OTHER_USER_NAME = "name";
	protected final String LABEL_OTHER_USER_LOGOURL = "logourl";
	
	public ResourceDetailResponseData resourceDetailResponseData;
	public ResourceDetailResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// Must exist before parseData runs, since parseData writes into it; swapping these two
		// lines would throw NullPointerException.
		resourceDetailResponseData = new ResourceDetailResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		//命令头
		fetchCommand();
		//操作结果
		fetchResult();
		fetchServiceInfo();
		// These reads follow fetchResult and fetchServiceInfo, so they see whatever those calls
		// stored.
		resourceDetailResponseData.commonResult.code = result.code;
		resourceDetailResponseData.commonResult.tips = result.tips;
		resourceDetailResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		  
		//应用详细信息
		if(jsonObject.has(TAG_RESOURCE))
		{
			// Once "resource" is present, getString throws JSONException for any absent label
			// below, so every listed field is required and a missing one aborts the whole parse.
			JSONObject jResourse = jsonObject.getJSONObject(TAG_RESOURCE);
			//['resource']['name']
			ResourceDetail resourceDetail = resourceDetailResponseData.resourceDetail;
			resourceDetail.name = jResourse.getString(LABEL_RESOURCE_DETAIL_NAME);
		    //['resource']['logourl']
			resourceDetail.logourl = jResourse.getString(LABEL_RESOURCE_DETAIL_LOGOURL);
		    //['resource']['itemId']
			resourceDetail.itemId = jResourse.getString(LABEL_RESOURCE_DETAIL_ITMEID);
		    //['resource']['size']
			resourceDetail.size = jResourse.getString(LABEL_RESOURCE_DETAIL_SIZE);
		    //['resource']['level']
			resourceDetail.level = jResourse.getString(LABEL_RESOURCE_DETAIL_LEVEL);
		    //['resource']['packageName']
			resourceDetail.packageName = jResourse.getString(LABEL_RESOURCE_DETAIL_PACKAGENAME);
		    //['resource']['version']
			resourceDetail.version = jResourse.getString(LABEL_RESOURCE_DETAIL_VERSION);
		    //['resource']['recommedState']
			resourceDetail.recommedState = jResourse.getString(LABEL_RESOURCE_DETAIL_RECOMMEDSTATE);
		    //['resource']['elementType']
			resourceDetail.elementType = jResourse.getString(LABEL_RESOURCE_DETAIL_ELEMENTTYPE);
		    //['resource']['updateTime']
			resourceDetail.updateTime = jResourse.getString(LABEL_RESOURCE_DETAIL_UPDATETIME);
		    //['resource']['downCount']
			resourceDetail.downCount = jResourse.getString(LABEL_RESOURCE_DETAIL_DOWNCOUNT);
		    //['resource']['commentCount']
			resourceDetail.commentCount = jResourse.getString(LABEL_RESOURCE_DETAIL_COMMENTCOUNT);
		    //['resource']['brief']
			resourceDetail.brief = jResourse.getString(LABEL_RESOURCE_DETAIL_BRIEF);
		    //['resource']['payInfo']
			resourceDetail.payInfo = jResourse.getString(LABEL_RESOURCE_DETAIL_PAYINFO);
		    //['resource']['shareTip']
			resourceDetail.shareTip = jResourse.getString(LABEL_RESOURCE_DETAIL_SHARETIP);
			
			//['resource']['preview'][i]
			JSONArray jPreviewList = jResourse.getJSONArray(LABEL_RESOURCE_DETAIL_PREVIEW);
			if(null != jPreviewList)
			{		
				// getJSONArray throws JSONException when its key is absent or not an array, so
				// preview and previewSmall are both required once resource exists.
				int lens = jPreviewList.length();
                for (int j = 0; j < lens; j++) {
                	// optString turns non-string entries into text, so an array ["a", 5] appends
                	// "a" and "5"; entries keep the array's order.
                	resourceDetail.preview.add(jPreviewList.optString(j));							
                }
			}
			JSONArray jPreviewListSmall = jResourse.getJSONArray(LABEL_RESOURCE_DETAIL_PREVIEW_SMALL);
			if(null != jPreviewListSmall)
			{
				
				int lens = jPreviewListSmall.length();
                for (int j = 0; j < lens; j++) {
                	// Same conversion as for preview, appended to previewSmall in array order.
                	resourceDetail.previewSmall.add(jPreviewListSmall.optString(j));							
                }
			}
		}
        	
		//好友列表(User)
//		['user'][i]['uuid']
//		['user'][i]['name']
//		['user'][i]['logourl']

		if(jsonObject.has(TAG_OTHER_USER))
		{
			// An entry that is not an object, or lacks uuid, name or logourl, makes getJSONObject
			// or getString throw and ends the parse; the exception then leaves the constructor.
			JSONArray jUserList = jsonObject.getJSONArray(TAG_OTHER_USER);
			if(null != jUserList)
			{

				// _cnt is taken once before the loop; users are appended in the array's order.
				for(int i=0 , _cnt = jUserList.length();i < _cnt;i++){
		        	JSONObject jUser = jUserList.getJSONObject(i);
		        	OtherUser  otherUser = new OtherUser();
		        	otherUser.uuid = jUser.getString(LABEL_OTHER_USER_UUID);
		        	otherUser.name = jUser.getString(LABEL_OTHER_USER_NAME);
		        	otherUser.logourl = jUser.getString(LABEL_OTHER_USER_LOGOURL);
		        	resourceDetailResponseData.otherUserList.add(otherUser);
				}
			}
		}
		
	}
	
	/**
	 * Returns the live holder built during construction, so a change made by one caller is seen by
	 * later callers.
	 */
	public ResourceDetailResponseData getResourceDetailResult()
	{
		return resourceDetailResponseData;
	}
	
	

}
