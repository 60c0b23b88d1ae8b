/*
 * Parses a share-detail reply from raw bytes inside the constructor into a
 * ResourceShareDetailResponseData. After the base class's command, result and service-info steps,
 * parseData copies code, tips and the DataCollection's uid into the common result, then reads the
 * "resource" value as a single object into the prebuilt ResourceDetail, including its two preview
 * URL arrays, and turns each entry of the "user" array into an OtherUser. The protected constants
 * name every JSON key read, so renaming a key means changing one constant.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.ResourceDetail;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceShareDetailResponseJsonParser extends JsonParserBase {
	// 请求返回参数
	// Resource Detail Tag定义 

	protected final String TAG_RESOURCE = "resource";
	
	protected final String LABEL_RESOURCE_DETAIL_NAME = "name";

	protected final String LABEL_RESOURCE_DETAIL_LOGOURL = "logourl";

	protected final String LABEL_RESOURCE_DETAIL_ITMEID = "itemId";

	protected final String LABEL_RESOURCE_DETAIL_SIZE = "size";
	
	protected final String LABEL_RESOURCE_DETAIL_LEVEL = "level";
	
	protected final String LABEL_RESOURCE_DETAIL_PACKAGENAME = "packageName";
	
	protected final String LABEL_RESOURCE_DETAIL_VERSION = "version";
	
	protected final String LABEL_RESOURCE_DETAIL_RECOMMEDSTATE = "recommedState";
	
	protected final String LABEL_RESOURCE_DETAIL_ELEMENTTYPE = "elementType";
	
	protected final String LABEL_RESOURCE_DETAIL_UPDATETIME = "updateTime";
	
	protected final String LABEL_RESOURCE_DETAIL_DOWNCOUNT = "downCount";
	
	protected final String LABEL_RESOURCE_DETAIL_COMMENTCOUNT = "commentCount";
	
	protected final String LABEL_RESOURCE_DETAIL_BRIEF = "brief";
	
	protected final String LABEL_RESOURCE_DETAIL_PAYINFO = "payInfo";
	
	protected final String LABEL_RESOURCE_DETAIL_SHARETIP = "shareTip";

	protected final String LABEL_RESOURCE_DETAIL_PREVIEW = "preview";
	
	protected final String LABEL_RESOURCE_DETAIL_PREVIEW_SMALL = "previewSmall";
	
	// Other User Tag定义 

	protected final String TAG_OTHER_USER = "user";
					
	protected final String LABEL_OTHER_USER_UUID = "uuid";

	protected final String LABEL_OTHER_USER_NAME = "name";

	protected final String LABEL_OTHER_USER_LOGOURL = "logourl";
					
	public ResourceShareDetailResponseData resourceShareDetailResponseData;
	
	public ResourceShareDetailResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);	
		// Created before parseData, which writes into it; moving this line after the call would
		// hit a null field.
		resourceShareDetailResponseData = new ResourceShareDetailResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
        fetchResult();		
		fetchServiceInfo();
		
		resourceShareDetailResponseData.commonResult.code = result.code;
		resourceShareDetailResponseData.commonResult.tips = result.tips;
		resourceShareDetailResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
        // A missing "resource" key leaves resourceDetail with whatever defaults ResourceDetail
        // gives; a non-object value makes getJSONObject throw.
        if(jsonObject.has(TAG_RESOURCE)){
		    JSONObject jResourse = jsonObject.getJSONObject(TAG_RESOURCE);
		    // Fills the object the response already holds instead of replacing it, so references
		    // taken to it earlier see the parsed values.
		    ResourceDetail resourceDetail = resourceShareDetailResponseData.resourceDetail;
		    // Each scalar key below is required: getString throws on a missing key and the whole
		    // parse, and so the constructor, fails.
		    resourceDetail.name = jResourse.getString(LABEL_RESOURCE_DETAIL_NAME); 	
		    resourceDetail.logourl = jResourse.getString(LABEL_RESOURCE_DETAIL_LOGOURL); 	
		    resourceDetail.itemId = jResourse.getString(LABEL_RESOURCE_DETAIL_ITMEID); 	
		    resourceDetail.size = jResourse.getString(LABEL_RESOURCE_DETAIL_SIZE); 	
		    resourceDetail.level = jResourse.getString(LABEL_RESOURCE_DETAIL_LEVEL); 	
		    resourceDetail.packageName = jResourse.getString(LABEL_RESOURCE_DETAIL_PACKAGENAME); 	
		    resourceDetail.version = jResourse.getString(LABEL_RESOURCE_DETAIL_VERSION); 	
		    resourceDetail.recommedState = jResourse.getString(LABEL_RESOURCE_DETAIL_RECOMMEDSTATE); 	
		    resourceDetail.elementType = jResourse.getString(LABEL_RESOURCE_DETAIL_ELEMENTTYPE); 	
		    resourceDetail.updateTime = jResourse.getString(LABEL_RESOURCE_DETAIL_UPDATETIME); 	
		    resourceDetail.downCount = jResourse.getString(LABEL_RESOURCE_DETAIL_DOWNCOUNT); 	
		    resourceDetail.commentCount = jResourse.getString(LABEL_RESOURCE_DETAIL_COMMENTCOUNT); 	
		    resourceDetail.brief = jResourse.getString(LABEL_RESOURCE_DETAIL_BRIEF); 	
		    resourceDetail.payInfo = jResourse.getString(LABEL_RESOURCE_DETAIL_PAYINFO); 	
		    resourceDetail.shareTip = jResourse.getString(LABEL_RESOURCE_DETAIL_SHARETIP); 	
            int lens;
		    // Both preview keys are required, as getJSONArray throws when one is absent; an empty
		    // array adds nothing.
		    JSONArray jPreviewList = jResourse.getJSONArray(LABEL_RESOURCE_DETAIL_PREVIEW);
		    if (jPreviewList != null) {
			    lens = jPreviewList.length();	  
			    for (int i = 0; i < lens; i++) {
			    	// optString turns JSON null into "" and other values into text, so ["a.png",
			    	// null, 3] adds "a.png", "" and "3".
			    	resourceDetail.preview.add(jPreviewList.optString(i));
			    } 
			}
		    
			JSONArray jPreviewListSmall = jResourse.getJSONArray(LABEL_RESOURCE_DETAIL_PREVIEW_SMALL);
		    if (jPreviewListSmall != null) {
			    lens = jPreviewListSmall.length();	  
			    for (int i = 0; i < lens; i++) {
			    	resourceDetail.previewSmall.add(jPreviewListSmall.optString(i));
			    } 
			}
		   
		}
   
	    // A missing "user" key leaves otherUserList empty; when present it must be an array of
	    // objects each holding uuid, name and logourl, or getJSONArray, getJSONObject or getString
	    // throws.
	    if(jsonObject.has(TAG_OTHER_USER)){
		    JSONArray jUserList = jsonObject.getJSONArray(TAG_OTHER_USER);
			if (jUserList != null) {
				int _cnt = jUserList.length();
				for (int i = 0; i < _cnt; i++){
				  JSONObject jUser = jUserList.getJSONObject(i);
				  OtherUser otherUser = new OtherUser();
				  otherUser.uuid = jUser.getString(LABEL_OTHER_USER_UUID); 
				  otherUser.name = jUser.getString(LABEL_OTHER_USER_NAME); 
				  otherUser.logourl = jUser.getString(LABEL_OTHER_USER_LOGOURL); 
				  resourceShareDetailResponseData.otherUserList.add(otherUser);
				}
			}
		} 
	}
	
	/**
	 * Returns the same object as the public field, so callers share it and can change it.
	 */
	public ResourceShareDetailResponseData getResourceShareDetailResult(){		
		return resourceShareDetailResponseData;		
	}
}
