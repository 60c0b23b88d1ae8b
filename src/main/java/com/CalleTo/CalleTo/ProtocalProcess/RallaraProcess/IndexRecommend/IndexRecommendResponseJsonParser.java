/*
 * Parses an index/recommend response body into an IndexRecommendResponseData. The constructor
 * passes the bytes to the base parser, creates the result object and runs parseData at once, so
 * any parse failure is thrown from the constructor. parseData runs the three inherited fetch
 * steps, copies code, tips and uid into the common result, then reads two required strings and two
 * optional advert arrays. Callers read the outcome through getIndexRecommendResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexRecommendResponseJsonParser extends JsonParserBase {

	public IndexRecommendResponseData indexRecommendResponseData = null;
	protected final String LABEL_KEYWORD = "keyWord";
	protected final String LABEL_SEARCHWORDS = "searchWords";
	protected final String TAG_TOPADV = "topAdv";
	protected final String TAG_RECOMMENDADV = "recommendAdv";
	protected final String LABEL_TOPADV_ITEMID = "itemId";
	protected final String LABEL_TOPADV_LOGOURL = "logourl";
	protected final String LABEL_TOPADV_FORWARD = "forward";
	protected final String LABEL_TOPADV_SOURCE = "source";
	protected final String LABEL_TOPADV_ELEMENTTYPE = "elementType";
	protected final String LABEL_TOPADV_NAME = "name";
	protected final String LABEL_RECOMMENDADV_ITEMID = "itemId";
	protected final String LABEL_RECOMMENDADV_LOGOURL = "logourl";
	protected final String LABEL_RECOMMENDADV_FORWARD = "forward";
	protected final String LABEL_RECOMMENDADV_SOURCE = "source";
	protected final String LABEL_RECOMMENDADV_ELEMENTTYPE = "elementType";
	protected final String LABEL_RECOMMENDADV_NAME = "name";

	public IndexRecommendResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// This must come before parseData, which writes into this object; in the reverse order
		// parseData would fail with a NullPointerException.
		indexRecommendResponseData = new IndexRecommendResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		// The fetch steps run before the copies below, which read the inherited result field and
		// the data source's service info.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		indexRecommendResponseData.commonResult.code = result.code;
		indexRecommendResponseData.commonResult.tips = result.tips;
		indexRecommendResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// getString throws if a key is absent, so keyWord and searchWords are mandatory, while the
		// advert arrays below are optional through has().
		indexRecommendResponseData.keyWord = jsonObject.getString(LABEL_KEYWORD);
		indexRecommendResponseData.searchWords = jsonObject.getString(LABEL_SEARCHWORDS);
		
		if (jsonObject.has(TAG_TOPADV)) {
			JSONArray jTopAdvList = jsonObject.getJSONArray(TAG_TOPADV);
			if (jTopAdvList != null) {
				int _cnt = jTopAdvList.length();
				// Each item must carry all six keys; one missing key throws and aborts the whole
				// parse. Items are appended, so calling parseData a second time would duplicate
				// them.
				for (int i = 0; i < _cnt; i ++) {
					JSONObject jTopAdv = jTopAdvList.getJSONObject(i);
					TopAdv topAdv = new TopAdv();
					topAdv.itemId = jTopAdv.getString(LABEL_TOPADV_ITEMID);
					topAdv.logourl = jTopAdv.getString(LABEL_TOPADV_LOGOURL);
					topAdv.forward = jTopAdv.getString(LABEL_TOPADV_FORWARD);
					topAdv.source = jTopAdv.getString(LABEL_TOPADV_SOURCE);
					topAdv.elementType = jTopAdv.getString(LABEL_TOPADV_ELEMENTTYPE);
					topAdv.name = jTopAdv.getString(LABEL_TOPADV_NAME);
					indexRecommendResponseData.topAdvList.add(topAdv);
				}
			}
		}
		
		if (jsonObject.has(TAG_RECOMMENDADV)) {
			JSONArray jRecommendAdvList = jsonObject.getJSONArray(TAG_RECOMMENDADV);
			if (jRecommendAdvList != null) {
				int _cnt = jRecommendAdvList.length();
				for (int i = 0; i < _cnt; i ++) {
					JSONObject jRecommendAdv = jRecommendAdvList.getJSONObject(i);
					// RecommendAdv is an inner class, so the new expression has to be qualified
					// with its enclosing instance.
					IndexRecommendResponseData.RecommendAdv recommendAdv = indexRecommendResponseData.new RecommendAdv();
					recommendAdv.itemId = jRecommendAdv.getString(LABEL_RECOMMENDADV_ITEMID);
					recommendAdv.logourl = jRecommendAdv.getString(LABEL_RECOMMENDADV_LOGOURL);
					recommendAdv.forward = jRecommendAdv.getString(LABEL_RECOMMENDADV_FORWARD);
					recommendAdv.source = jRecommendAdv.getString(LABEL_RECOMMENDADV_SOURCE);
					recommendAdv.elementType = jRecommendAdv.getString(LABEL_RECOMMENDADV_ELEMENTTYPE);
					recommendAdv.name = jRecommendAdv.getString(LABEL_RECOMMENDADV_NAME);
					indexRecommendResponseData.recommendAdvList.add(recommendAdv);
				}
			}
		}
	}

	public IndexRecommendResponseData getIndexRecommendResult() {
		return indexRecommendResponseData;
	}
}
