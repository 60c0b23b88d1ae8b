/*
 * Parses an index/top response body into an IndexTopResponseData, following the same steps as the
 * index/recommend parser. Construction stores the bytes through the base class, creates the result
 * object and runs parseData straight away, so parse errors are thrown from the constructor.
 * parseData performs the inherited fetch steps, copies code, tips and uid into the common result,
 * then reads the optional topAdv and resource arrays. Unlike index/recommend, it reads no keyWord
 * or searchWords strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop;

import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexTopResponseJsonParser extends JsonParserBase  implements ResourceTagDef{

	public IndexTopResponseData indexTopResponseData = null;
	protected final String TAG_TOPADV = "topAdv";
	protected final String TAG_RESOURCE = "resource";
	protected final String LABEL_TOPADV_ITEMID = "itemId";
	protected final String LABEL_TOPADV_LOGOURL = "logourl";
	protected final String LABEL_TOPADV_FORWARD = "forward";
	protected final String LABEL_TOPADV_SOURCE = "source";
	protected final String LABEL_TOPADV_ELEMENTTYPE = "elementType";
	protected final String LABEL_TOPADV_NAME = "name";

	public IndexTopResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// The result object is created before parseData because parseData fills it.
		indexTopResponseData = new IndexTopResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		indexTopResponseData.commonResult.code = result.code;
		indexTopResponseData.commonResult.tips = result.tips;
		indexTopResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// Both arrays are optional: a missing key leaves the matching list empty.
		if (jsonObject.has(TAG_TOPADV)) {
			JSONArray jTopAdvList = jsonObject.getJSONArray(TAG_TOPADV);
			if (jTopAdvList != null) {
				int _cnt = jTopAdvList.length();
				// All six keys are required for each item; a missing one throws and abandons the
				// parse, leaving earlier items already appended.
				for (int i = 0; i < _cnt; i ++) {
					JSONObject jTopAdv = jTopAdvList.getJSONObject(i);
					TopAdv topAdv = new TopAdv();
					topAdv.itemId = jTopAdv.getString(LABEL_TOPADV_ITEMID);
					topAdv.logourl = jTopAdv.getString(LABEL_TOPADV_LOGOURL);
					topAdv.forward = jTopAdv.getString(LABEL_TOPADV_FORWARD);
					topAdv.source = jTopAdv.getString(LABEL_TOPADV_SOURCE);
					topAdv.elementType = jTopAdv.getString(LABEL_TOPADV_ELEMENTTYPE);
					topAdv.name = jTopAdv.getString(LABEL_TOPADV_NAME);
					indexTopResponseData.topAdvList.add(topAdv);
				}
			}
		}
		
		if (jsonObject.has(TAG_RESOURCE)) {
			JSONArray jResourcesList = jsonObject.getJSONArray(TAG_RESOURCE);
			if (jResourcesList != null) {
				int _cnt = jResourcesList.length();
				// Each resource object must hold all eleven listed keys, read by literal name
				// rather than through constants. Every value is kept as a string, including size
				// and downCount.
				for (int i = 0; i < _cnt; i ++) {
					JSONObject jResource = jResourcesList.getJSONObject(i);
					IndexResource indexResource = new IndexResource();
					indexResource.name = jResource.getString("name");
					indexResource.logourl = jResource.getString("logourl");
					indexResource.itemId = jResource.getString("itemId");
					indexResource.size = jResource.getString("size");
					indexResource.level = jResource.getString("level");
					indexResource.packageName = jResource.getString("packageName");
					indexResource.version = jResource.getString("version");
					indexResource.recommedState = jResource.getString("recommedState");
					indexResource.elementType = jResource.getString("elementType");
					indexResource.shareTip = jResource.getString("shareTip");
					indexResource.downCount = jResource.getString("downCount");
					indexTopResponseData.indexResourceAdvList.add(indexResource);
				}
			}
		}
		
		
	}
	
	/**
	 * Returns the object filled during construction; every call returns the same instance, not a
	 * copy.
	 */
	public IndexTopResponseData getIndexTopResult() {
		return indexTopResponseData;
	}

}
