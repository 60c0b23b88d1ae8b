/*
 * Parses a status/show response into a StatusShowResponseData, which callers get back through
 * getStatusShowResult. The constructor passes the data source and raw bytes to the base parser,
 * creates the empty result and then runs parseData at once, so every built parser already holds
 * its result. parseData runs the base fetch steps, then copies the common result and the
 * topicfollowing string. When a status is present it also copies that status, and for it and its
 * one optional reposted status it reads optional geo, resource and user parts.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusResource;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.StatusResourceTagDef;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.StatusTagDef;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 status/show 的响应数据
 * **/
public class StatusShowResponseJsonParser extends JsonParserBase implements UserTagDef,StatusTagDef,StatusResourceTagDef {

	/**
	 * This top-level key is read with getString, so a response without it makes parsing, and with
	 * it the constructor, throw.
	 */
	protected final String LABEL_TOPICFOLLOWING="topicfollowing";
	/**
	 * Key of the author object inside a status; the repost block uses the same "user" text as a
	 * literal instead.
	 */
	protected final String TAG_STATUS_USER="user";
	/**
	 * Key of the reposted status; only this one level is read, and any repost nested inside it is
	 * ignored.
	 */
	protected final String LABEL_STATUS_RETWEETED_STATUS="retweeted_status";

	/** 状态信息 **/
	 public StatusShowResponseData statusShowResponseData;

	/**
	 * Any JSON error in parsing escapes this constructor, so a caller gets either a fully parsed
	 * result or an exception and no parser.
	 */
	public StatusShowResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource, datas);
		// Must exist before parseData runs, since parseData writes straight into its commonResult
		// and status fields.
		statusShowResponseData=new StatusShowResponseData();
		//统一在构造方法中解析
		parseData();
	}
	
	//解析数据
	@Override
	public  void parseData() throws Exception
	{		
		// The base fetch steps run before any field is read; the code after them reads the base
		// fields result and jsonObject.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		//1、commonResult数据
		statusShowResponseData.commonResult.code=result.code;
		statusShowResponseData.commonResult.tips=result.tips;
		// The uid is taken from the local data source's service info, not from the response body.
		statusShowResponseData.commonResult.uid=iDataSource.getServiceInfo().uid;
		
		//2、topicfollowing
		statusShowResponseData.topicfollowing=jsonObject.getString(LABEL_TOPICFOLLOWING);
		
		// The whole status block is optional; without it the result keeps the empty Status created
		// by StatusShowResponseData and no error is raised.
		if (jsonObject.has("status"))
		{
		//3、status
		JSONObject jStatus=jsonObject.getJSONObject("status");
		Status status=statusShowResponseData.status;
		
		//1、第一层
		status.text=jStatus.getString("text");
		status.created_at=jStatus.getString("created_at");
		status.source=jStatus.getString("source");
		status.favorited=jStatus.getString("favorited");
		status.truncated=jStatus.getString("truncated");
		status.in_reply_to_status_id=jStatus.getString("in_reply_to_status_id");
		
		status.in_reply_to_user_id=jStatus.getString("in_reply_to_user_id");
		status.in_reply_to_screen_name=jStatus.getString("in_reply_to_screen_name");
		status.thumbnail_pic=jStatus.getString("thumbnail_pic");
		status.bmiddle_pic=jStatus.getString("bmiddle_pic");
		
		status.original_pic=jStatus.getString("original_pic");
		status.retweeted_times=jStatus.getString("retweeted_times");
		status.replied_times=jStatus.getString("replied_times");
		status.id=jStatus.getString("id");
						
		//2、地理位置
		if (jStatus.has("geo"))
		{		
			JSONObject jStatusGeo=jStatus.getJSONObject("geo");
			StatusData.StatusGeo statusGeo=status.statusGeo;
			statusGeo.location=jStatusGeo.getString("location");
			statusGeo.location_detail=jStatusGeo.getString("location_detail");		
			statusGeo.hasGeo=true;
		}
		//3、资源数据
		if (jStatus.has("resource_info"))
		{
			JSONObject jStatusresource=jStatus.getJSONObject("resource_info");
			StatusResource statusResource=status.statusResource;
			statusResource.itemid=jStatusresource.getString("itemid");
			statusResource.icon=jStatusresource.getString("icon");
			statusResource.starlevel=jStatusresource.getString("starlevel");
			statusResource.downloadcount=jStatusresource.getString("downloadcount");
			statusResource.name=jStatusresource.getString("name");
			
			statusResource.description=jStatusresource.getString("description");
			statusResource.feetype=jStatusresource.getString("feetype");
			statusResource.icontype=jStatusresource.getString("icontype");
			statusResource.uid=jStatusresource.getString("uid");
			statusResource.adaptive=jStatusresource.getString("adaptive");			
			statusResource.hasResource=true;
		}	
				
		//4、user 用户信息
		if (jStatus.has(TAG_STATUS_USER))
		{
			JSONObject jStatusUser=jStatus.getJSONObject(TAG_STATUS_USER);

			FShareUser fShareUser=status.fShareUser;
			//1、荣誉列表
			if (jStatusUser.has("honors"))
			{
			JSONArray jStatusUserHonorList=jStatusUser.getJSONArray("honors");
			if (jStatusUserHonorList!=null)
			{
				int honorListCount=jStatusUserHonorList.length();
				for (int j=0;j<honorListCount;j++)
				{
					JSONObject jStatusUserHonor=jStatusUserHonorList.getJSONObject(j);
					// Honor is a non-static inner class of FShareUser, so each one is created
					// through the user instance that will own it.
					FShareUser.Honor honor=fShareUser.new Honor();
					//1.1 荣誉标签
					honor.title=jStatusUserHonor.getString("title");
					//1.2 荣誉类型
					honor.type=jStatusUserHonor.getString("type");
					//1.3 荣誉图标ID
					honor.icon=jStatusUserHonor.getString("icon");
					//1.4 荣誉图标URL
					honor.icon_url=jStatusUserHonor.getString("icon_url");
					//1.5 上移链接
					honor.quicklink=jStatusUserHonor.getString("quicklink");
					//1.6 荣誉Rank
					honor.rank=jStatusUserHonor.getString("rank"); 				
					fShareUser.honorList.add(honor);
				}
			 }
			}
	
			//2、第一层
			fShareUser.username=jStatusUser.getString("username");
			fShareUser.screen_name=jStatusUser.getString("screen_name");
			fShareUser.name=jStatusUser.getString("name");			
			fShareUser.tagname=jStatusUser.getString("tagname");		
			fShareUser.province=jStatusUser.getString("province");		
			fShareUser.city=jStatusUser.getString("city");
			fShareUser.location=jStatusUser.getString("location");	
			fShareUser.description=jStatusUser.getString("description");	

			fShareUser.url=jStatusUser.getString("url");
			fShareUser.profile_image_url=jStatusUser.getString("profile_image_url");
			fShareUser.domain=jStatusUser.getString("domain");
			fShareUser.gender=jStatusUser.getString("gender");
			
			fShareUser.followers_count=jStatusUser.getString("followers_count");
			fShareUser.friends_count=jStatusUser.getString("friends_count");
			fShareUser.statuses_count=jStatusUser.getString("statuses_count");
			fShareUser.favourites_count=jStatusUser.getString("favourites_count");
			
			fShareUser.topics_count=jStatusUser.getString("topics_count");
			fShareUser.created_at=jStatusUser.getString("created_at");
			fShareUser.following=jStatusUser.getString("following");
			fShareUser.verified=jStatusUser.getString("verified");			
			fShareUser.verified_info=jStatusUser.getString("verified_info");
			fShareUser.level=jStatusUser.getString("level");
			fShareUser.uuid=jStatusUser.getString("uuid");
			fShareUser.age=jStatusUser.getString("age");
			fShareUser.phone_model=jStatusUser.getString("phone_model");
			fShareUser.experience=jStatusUser.getString("experience");
			fShareUser.birthdate=jStatusUser.getString("birthdate");
			
			fShareUser.dislike_count=jStatusUser.getString("dislike_count");
			fShareUser.resource_count=jStatusUser.getString("resource_count");			
		}			
		
		//5、User retweeted_status
		if (jStatus.has(LABEL_STATUS_RETWEETED_STATUS))
		{					
			//1、Status
			JSONObject jRetweetedStatus=jStatus.getJSONObject(LABEL_STATUS_RETWEETED_STATUS);
			StatusData retweetedStatusData=status.retweetedStatus;
			status.hasRetweetedStatus=true;
		
			//1).第一层
			retweetedStatusData.text=jRetweetedStatus.getString("text");
			retweetedStatusData.created_at=jRetweetedStatus.getString("created_at");
			retweetedStatusData.source=jRetweetedStatus.getString("source");
			retweetedStatusData.favorited=jRetweetedStatus.getString("favorited");
			retweetedStatusData.truncated=jRetweetedStatus.getString("truncated");
			retweetedStatusData.in_reply_to_status_id=jRetweetedStatus.getString("in_reply_to_status_id");							
			retweetedStatusData.in_reply_to_user_id=jRetweetedStatus.getString("in_reply_to_user_id");
			retweetedStatusData.in_reply_to_screen_name=jRetweetedStatus.getString("in_reply_to_screen_name");
			retweetedStatusData.thumbnail_pic=jRetweetedStatus.getString("thumbnail_pic");		
			retweetedStatusData.bmiddle_pic=jRetweetedStatus.getString("bmiddle_pic");
			retweetedStatusData.original_pic=jRetweetedStatus.getString("original_pic");
			retweetedStatusData.retweeted_times=jRetweetedStatus.getString("retweeted_times");
			retweetedStatusData.replied_times=jRetweetedStatus.getString("replied_times");
			retweetedStatusData.id=jRetweetedStatus.getString("id");

			//2).地理位置信息
			if (jRetweetedStatus.has("geo"))
			{
				JSONObject jStatusGeo=jRetweetedStatus.getJSONObject("geo");
				StatusData.StatusGeo statusGeo=retweetedStatusData.statusGeo;
				statusGeo.location=jStatusGeo.getString("location");
				statusGeo.location_detail=jStatusGeo.getString("location_detail");
				statusGeo.hasGeo=true;
			}
			
			//3).资源数据
			if (jRetweetedStatus.has("resource_info"))
			{
				JSONObject jRetweetedStatusresource=jRetweetedStatus.getJSONObject("resource_info");
				StatusResource statusResource=retweetedStatusData.statusResource;
				statusResource.itemid=jRetweetedStatusresource.getString("itemid");
				statusResource.icon=jRetweetedStatusresource.getString("icon");
				statusResource.starlevel=jRetweetedStatusresource.getString("starlevel");
				statusResource.downloadcount=jRetweetedStatusresource.getString("downloadcount");
				statusResource.name=jRetweetedStatusresource.getString("name");
			
				statusResource.description=jRetweetedStatusresource.getString("description");
				statusResource.feetype=jRetweetedStatusresource.getString("feetype");
				statusResource.icontype=jRetweetedStatusresource.getString("icontype");
				statusResource.uid=jRetweetedStatusresource.getString("uid");
				statusResource.adaptive=jRetweetedStatusresource.getString("adaptive");			
				statusResource.hasResource=true;
			}	
				
			//4).User信息
			if (jRetweetedStatus.has("user"))
			{
				JSONObject jRetweetedStatusUser=jRetweetedStatus.getJSONObject("user");

				FShareUser fShareUser=retweetedStatusData.fShareUser;

				//1、荣誉列表
				if (jRetweetedStatusUser.has("honors"))
				{
				JSONArray jRetweetedStatusUserHonorList=jRetweetedStatusUser.getJSONArray("honors");
				if (jRetweetedStatusUserHonorList!=null)
				{
					int honorListCount=jRetweetedStatusUserHonorList.length();
					for (int j=0;j<honorListCount;j++)
					{
						JSONObject jRetweetedStatusUserHonor=jRetweetedStatusUserHonorList.getJSONObject(j);
						// Created through the repost author's user instance, in the same way as
						// the outer author's honors.
						FShareUser.Honor honor=fShareUser.new Honor();
						//1.1 荣誉标签
						honor.title=jRetweetedStatusUserHonor.getString("title");
						//1.2 荣誉类型
						honor.type=jRetweetedStatusUserHonor.getString("type");
						//1.3 荣誉图标ID
						honor.icon=jRetweetedStatusUserHonor.getString("icon");
						//1.4 荣誉图标URL
						honor.icon_url=jRetweetedStatusUserHonor.getString("icon_url");
						//1.5 上移链接
						honor.quicklink=jRetweetedStatusUserHonor.getString("quicklink");
						//1.6 荣誉Rank
						honor.rank=jRetweetedStatusUserHonor.getString("rank"); 				
						fShareUser.honorList.add(honor);
					}
				}
				}
		
				//2、第一层
				fShareUser.username=jRetweetedStatusUser.getString("username");
				fShareUser.screen_name=jRetweetedStatusUser.getString("screen_name");
				fShareUser.name=jRetweetedStatusUser.getString("name");
			
				fShareUser.tagname=jRetweetedStatusUser.getString("tagname");		
				fShareUser.province=jRetweetedStatusUser.getString("province");		
				fShareUser.city=jRetweetedStatusUser.getString("city");
				fShareUser.location=jRetweetedStatusUser.getString("location");	
				fShareUser.description=jRetweetedStatusUser.getString("description");	

				fShareUser.url=jRetweetedStatusUser.getString("url");
				fShareUser.profile_image_url=jRetweetedStatusUser.getString("profile_image_url");
				fShareUser.domain=jRetweetedStatusUser.getString("domain");
				fShareUser.gender=jRetweetedStatusUser.getString("gender");
			
				fShareUser.followers_count=jRetweetedStatusUser.getString("followers_count");
				fShareUser.friends_count=jRetweetedStatusUser.getString("friends_count");
				fShareUser.statuses_count=jRetweetedStatusUser.getString("statuses_count");
				fShareUser.favourites_count=jRetweetedStatusUser.getString("favourites_count");
			
				fShareUser.topics_count=jRetweetedStatusUser.getString("topics_count");
				fShareUser.created_at=jRetweetedStatusUser.getString("created_at");
				fShareUser.following=jRetweetedStatusUser.getString("following");
				fShareUser.verified=jRetweetedStatusUser.getString("verified");			
				fShareUser.verified_info=jRetweetedStatusUser.getString("verified_info");
				fShareUser.level=jRetweetedStatusUser.getString("level");
				fShareUser.uuid=jRetweetedStatusUser.getString("uuid");
				fShareUser.age=jRetweetedStatusUser.getString("age");
				fShareUser.phone_model=jRetweetedStatusUser.getString("phone_model");
				fShareUser.experience=jRetweetedStatusUser.getString("experience");
				fShareUser.birthdate=jRetweetedStatusUser.getString("birthdate");
			
				fShareUser.dislike_count=jRetweetedStatusUser.getString("dislike_count");
				fShareUser.resource_count=jRetweetedStatusUser.getString("resource_count");	
			}		
		}		
		 }
	}

	
	/**
	 * Returns the same object that was filled during construction; no parsing happens here, and
	 * repeated calls give back that one instance.
	 */
	public StatusShowResponseData getStatusShowResult()
	{
		return statusShowResponseData;
	}
}
