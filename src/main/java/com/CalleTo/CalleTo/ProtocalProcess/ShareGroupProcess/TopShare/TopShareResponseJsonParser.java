/*
 * Parses a top-share reply from raw bytes into TopShareResponseData. The constructor hands the
 * bytes to the base parser, creates the result holder and then parses at once, so any parse
 * failure surfaces as an exception from construction. parseData reads the common sections through
 * the base class, copies code, tips and uid into commonResult, and turns each entry of the
 * resources array into a DownloadResource.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare;

import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopShareResponseJsonParser extends JsonParserBase
{
	protected final String	TAG_RESOURCES="resources";//下载资源数组
		protected final String	LABEL_RESOURCES_ITEMID="itemid";//资源itemid
		protected final String	LABEL_RESOURCES_ICON="icon";//缩略图
		protected final String	LABEL_RESOURCES_STARLEVEL="starlevel";//星级
		protected final String	LABEL_RESOURCES_SHARECOUNT="sharecount";//分享数量
		protected final String	LABEL_RESOURCES_NAME="name";//资源名称
		protected final String	LABEL_RESOURCES_SIZE="size";//文件大小
		
	protected final String	TAG_RESOURCES_USER="user";//用户信息
		protected final String	LABEL_RESOURCES_USER_UUID="uuid";//UUID
		protected final String	LABEL_RESOURCES_USER_SCREEN_NAME="screen_name";//昵称
	
	public TopShareResponseData topShareResponseData=null;
	
	public TopShareResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception
	{
		super(dataSource,datas);
		
		// Must exist before parseData runs, because parsing writes straight into it.
		topShareResponseData=new TopShareResponseData();
		
		parseData();
	}
	
	@Override
	public void parseData () throws Exception
	{
		// 1.解析大字段
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// 2.解析common_result
		topShareResponseData.commonResult.code = result.code;
		topShareResponseData.commonResult.tips = result.tips;
		// The uid is taken from the data source's service info, not from result.
		topShareResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		/**
		 * 资源列表
		 */
		if( jsonObject.has(TAG_RESOURCES))
		{
			JSONArray jResourceList=jsonObject.getJSONArray(TAG_RESOURCES);
			if(jResourceList!=null)
			{
				int _cnt=jResourceList.length();
				for(int i=0;i<_cnt;i++)
				{
					// getString throws when any of the six fields is missing, and that aborts the
					// whole parse.
					JSONObject jResource=jResourceList.getJSONObject(i);
					
					DownloadResource downloadResource=new DownloadResource();
					downloadResource.itemid=jResource.getString(LABEL_RESOURCES_ITEMID);
					downloadResource.icon=jResource.getString(LABEL_RESOURCES_ICON);
					downloadResource.starlevel=jResource.getString(LABEL_RESOURCES_STARLEVEL);
					// The reply's sharecount is stored in the downloadcount field.
					downloadResource.downloadcount=jResource.getString(LABEL_RESOURCES_SHARECOUNT);
					downloadResource.name=jResource.getString(LABEL_RESOURCES_NAME);
					downloadResource.size=jResource.getString(LABEL_RESOURCES_SIZE);
					
					topShareResponseData.downloadResourceList.add(downloadResource);
				}
			}
		}
	}
	
	public TopShareResponseData getTopShareResult ()
	{
		return this.topShareResponseData;
	}
}
