/*
 * Parses the share/checkRes response bytes into a ShareCheckResResponseData while the parser is
 * constructed. parseData runs the base-class steps for command, result and serviceInfo. It then
 * copies code and tips from the result and the uid from the data source's service info. Last, it
 * turns each element of the optional resource array into a Resource. getShareCheckResResult
 * returns that same filled object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.ResourceTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareCheckResResponseJsonParser  extends JsonParserBase implements ResourceTagDef{

		public ShareCheckResResponseData shareCheckResResponseData = new ShareCheckResResponseData();
		
		/**
		 * @function 构造函数
		 * @param iDataCollection
		 * @param byteData
		 * @throws Exception
		 */
		public ShareCheckResResponseJsonParser(DataCollection iDataCollection,byte[] byteData) throws Exception{
			// parseData runs right after the base constructor, so the data is complete before the
			// caller gets the instance. Any parse error is thrown from the constructor itself.
			super(iDataCollection,byteData);
			parseData();
		}
		
		@Override
		public void parseData() throws Exception {
			// 判断command
			this.fetchCommand();
			// 解析result项
			fetchResult();
			// 解析ServiceInfo节点
			fetchServiceInfo();	
			// These copies come after the three fetch steps. Moving them earlier would read result
			// and service info before those steps have run.
			shareCheckResResponseData.commonResult.code = this.result.code;
			shareCheckResResponseData.commonResult.tips = this.result.tips;
			shareCheckResResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
			
			// A missing resource key leaves resourceList empty. When the key is present, every
			// element must carry all eleven fields read below, because getString throws on a
			// missing key. That aborts the parse and keeps only the resources added before the
			// failing element.
			if (this.jsonObject.has("resource")) {
				JSONArray jResourceList = jsonObject.getJSONArray("resource");
				if (jResourceList != null) {
					int _cnt = jResourceList.length();
					for (int i = 0; i < _cnt; i++) {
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
						shareCheckResResponseData.resourceList.add(resource);
					}
				}
			}
		}

		public ShareCheckResResponseData getShareCheckResResult()
		{
			return shareCheckResResponseData;
		}
}
