/*
 * Parses an index/best reply into an IndexBestResponseData. The constructor passes the raw bytes
 * to the base parser, creates an empty result and runs parseData at once, so a parse error is
 * thrown from the constructor. parseData copies the common result fields. It then turns each
 * topAdv element into a TopAdv and each resource element into an IndexResource, appending them in
 * array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest;

import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * index/best 响应解析
 */

public class IndexBestResponseJsonParser extends JsonParserBase implements ResourceTagDef{
	//json标签
	protected final String TAG_TOPADV = "topAdv"; 
	protected final String TAG_RESOURCE = "resource"; 
	
	protected final String LABEL_TOPADV_ITEMID = "itemId"; 
	protected final String LABEL_TOPADV_LOGOURL = "logourl";
	protected final String LABEL_TOPADV_FORWARD = "forward";
	protected final String LABEL_TOPADV_SOURCE = "source";
	protected final String LABEL_TOPADV_ELEMENTTYPE = "elementType";
	protected final String LABEL_TOPADV_NAME = "name";
	
	public IndexBestResponseData indexBestResponseData;

	/**
	 * 构造方法
	 * @param dataSource
	 * @param datas
	 */
	public IndexBestResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception{
		super(dataSource,datas);
		// The result must exist before parseData runs, because parseData only sets its
		// commonResult fields and appends to its lists.
		indexBestResponseData = new IndexBestResponseData();
		parseData();
	}
	
	/**
	 * 解析数据
	 */
	@Override
	public void parseData() throws Exception{
		// The three base fetch calls run first. Code and tips are then read from the base's
		// result, and uid from the data source's service info.
		super.fetchCommand();
		super.fetchResult();
		super.fetchServiceInfo();
		indexBestResponseData.commonResult.code=super.result.code;
		indexBestResponseData.commonResult.tips=super.result.tips;
		indexBestResponseData.commonResult.uid = super.iDataSource.getServiceInfo().uid;
		//解析轮播广告
		if(jsonObject.has(TAG_TOPADV)){
			JSONArray jTopAdvList=jsonObject.getJSONArray(TAG_TOPADV);
			if(jTopAdvList!=null){
				int _cnt = jTopAdvList.length();
				for(int i=0;i<_cnt;i++){
					JSONObject jTopAdv=jTopAdvList.getJSONObject(i);
					TopAdv topAdv=new TopAdv();
					// getString throws when a key is absent, so an ad that lacks any of these six
					// fields ends the whole parse with an exception.
					topAdv.itemId=jTopAdv.getString(LABEL_TOPADV_ITEMID);
					topAdv.logourl=jTopAdv.getString(LABEL_TOPADV_LOGOURL);
					topAdv.forward=jTopAdv.getString(LABEL_TOPADV_FORWARD);
					topAdv.source=jTopAdv.getString(LABEL_TOPADV_SOURCE);
					topAdv.elementType=jTopAdv.getString(LABEL_TOPADV_ELEMENTTYPE);
					topAdv.name=jTopAdv.getString(LABEL_TOPADV_NAME);
					indexBestResponseData.topAdvList.add(topAdv);
				}
			}
		}
		//解析资源列表
		if(jsonObject.has(TAG_RESOURCE)){
			JSONArray jResourcesList= jsonObject.getJSONArray(TAG_RESOURCE);
			if(jResourcesList!=null){
				int _cnt = jResourcesList.length();
				for(int i=0;i<_cnt;i++){
					JSONObject jResource=jResourcesList.getJSONObject(i);
					IndexResource indexResource = new IndexResource();
					// These keys are written inline instead of as label constants. Every element
					// must carry all eleven, or getString throws.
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
					indexBestResponseData.indexResourceAdvList.add(indexResource);
				}
			}
		}
	}
	
	/**
	 * 获取结果
	 * @return
	 */
	public IndexBestResponseData getIndexBestResult(){
		// Returns the same object that the constructor filled, not a new one.
		return indexBestResponseData;
	}

}
