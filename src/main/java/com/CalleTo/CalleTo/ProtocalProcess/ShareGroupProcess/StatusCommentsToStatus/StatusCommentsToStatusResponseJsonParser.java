/*
 * Parses a status/comments_to_status response as soon as it is constructed, filling a fresh
 * StatusCommentsToStatusResponseData that getStatusCommentsToStatusResult returns. parseData runs
 * the base class fetch steps and copies the result code and tips, plus the service uid, into
 * commonResult. It then reads operation_flag and walks the optional statuses array. Each status
 * entry yields one Status, with its optional user and honors and an optional replied_status object
 * that fills the status's retweetedStatus. A missing required key makes org.json throw, and the
 * exception escapes the constructor, so no partly filled parser is handed out.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.StatusTagDef;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusCommentsToStatusResponseJsonParser extends JsonParserBase implements UserTagDef, StatusTagDef {
	protected final String LABEL_OPERATION_FLAG = "operation_flag";
	protected final String TAG_STATUSES_USER = "user";
	protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";
	protected final String LABEL_STATUSES_REPLIED_STATUS = "replied_status";
	/**
	 * Public, and also returned by the getter; it is created before parseData runs because parsing
	 * writes into it.
	 */
	public StatusCommentsToStatusResponseData statusCommentsToStatusResponseData = null;
	
	/**
	 * datas is passed untouched to the base class, and any exception from the base class or from
	 * parsing propagates out of this constructor.
	 */
	public StatusCommentsToStatusResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		statusCommentsToStatusResponseData = new StatusCommentsToStatusResponseData();

		parseData();
	}

	@Override
	public void parseData() throws Exception {
		// These three base class steps run before the reads of result and jsonObject below.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		statusCommentsToStatusResponseData.commonResult.code = result.code;
		statusCommentsToStatusResponseData.commonResult.tips = result.tips;
		// The uid comes from the DataCollection's service info, not from the response body.
		statusCommentsToStatusResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// operation_flag is required: getString throws if the key is absent, even when the
		// statuses array would parse.
		statusCommentsToStatusResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
		
		// A missing statuses key is a normal outcome: the list stays empty, while commonResult and
		// operation_flag are already set.
		if(!jsonObject.has("statuses"))
			return;
		
		JSONArray jStatusList = jsonObject.getJSONArray("statuses");
		if(jStatusList != null){
			int _cnt = jStatusList.length();
			// Statuses are appended in array order; for example, an array of three entries gives
			// statusList indexes 0 to 2 in the same order.
			for(int i = 0; i < _cnt; i++){
				JSONObject jStatus = jStatusList.getJSONObject(i);
				Status status = new Status();
				// All fourteen status fields are required. A missing one throws before this status
				// is added, and the whole parse fails even though earlier statuses are already in
				// the list.
				status.text= jStatus.getString("text");
				status.created_at= jStatus.getString("created_at");
				status.source= jStatus.getString("source");
				status.favorited= jStatus.getString("favorited");
				status.truncated= jStatus.getString("truncated");
				status.in_reply_to_status_id= jStatus.getString("in_reply_to_status_id");
				status.in_reply_to_user_id= jStatus.getString("in_reply_to_user_id");
				status.in_reply_to_screen_name= jStatus.getString("in_reply_to_screen_name");
				status.thumbnail_pic= jStatus.getString("thumbnail_pic");
				status.bmiddle_pic= jStatus.getString("bmiddle_pic");
				status.original_pic= jStatus.getString("original_pic");
				status.retweeted_times= jStatus.getString("retweeted_times");
				status.replied_times= jStatus.getString("replied_times");
				status.id= jStatus.getString("id");
		

				
				// User的属性以及honorList
				if(jStatus.has(TAG_STATUSES_USER)){
					// The user object is optional; when it is absent, status.fShareUser is left
					// exactly as the new Status held it.
					JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
					// This is the status's own user object, filled in place rather than replaced,
					// so honors are appended to its existing honorList.
					FShareUser fShareUser = status.fShareUser;
					if(jStatusUser.has("honors")){
						JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
						if(jStatusUserHonorList != null){
							int _cnt2 = jStatusUserHonorList.length();
							for(int j = 0; j < _cnt2; j++){
								JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
								// Honor is an inner class, so each one is created through the user
								// instance that will hold it.
								FShareUser.Honor honor = fShareUser.new Honor();
								honor.title = jStatusUserHonor.getString("title");
								honor.type = jStatusUserHonor.getString("type");					
								honor.icon = jStatusUserHonor.getString("icon");
								honor.icon_url = jStatusUserHonor.getString("icon_url");					
								honor.quicklink = jStatusUserHonor.getString("quicklink");
								honor.rank = jStatusUserHonor.getString("rank");							
								// Honors keep array order: two entries in honors give two appends,
								// and each entry needs all six keys.
								fShareUser.honorList.add(honor);
							}
						}
					}
					
					// Unlike honors, all 29 of these user keys are required once a user object is
					// present.
					fShareUser.username= jStatusUser.getString("username");
					fShareUser.screen_name= jStatusUser.getString("screen_name");
					fShareUser.name= jStatusUser.getString("name");
					fShareUser.tagname= jStatusUser.getString("tagname");
					fShareUser.province= jStatusUser.getString("province");
					fShareUser.city= jStatusUser.getString("city");
					fShareUser.location= jStatusUser.getString("location");
					fShareUser.description= jStatusUser.getString("description");
					fShareUser.url= jStatusUser.getString("url");
					fShareUser.profile_image_url= jStatusUser.getString("profile_image_url");
					fShareUser.domain= jStatusUser.getString("domain");
					fShareUser.gender= jStatusUser.getString("gender");
					fShareUser.followers_count= jStatusUser.getString("followers_count");
					fShareUser.friends_count= jStatusUser.getString("friends_count");
					fShareUser.statuses_count= jStatusUser.getString("statuses_count");
					fShareUser.favourites_count= jStatusUser.getString("favourites_count");
					fShareUser.topics_count= jStatusUser.getString("topics_count");
					fShareUser.created_at= jStatusUser.getString("created_at");
					fShareUser.following= jStatusUser.getString("following");
					fShareUser.verified= jStatusUser.getString("verified");
					fShareUser.verified_info= jStatusUser.getString("verified_info");
					fShareUser.level= jStatusUser.getString("level");
					fShareUser.uuid= jStatusUser.getString("uuid");
					fShareUser.age= jStatusUser.getString("age");
					fShareUser.phone_model= jStatusUser.getString("phone_model");
					fShareUser.experience= jStatusUser.getString("experience");
					fShareUser.birthdate= jStatusUser.getString("birthdate");
					fShareUser.dislike_count= jStatusUser.getString("dislike_count");
					fShareUser.resource_count= jStatusUser.getString("resource_count");
				}
				
				// 转载微薄的属性以及user内容
				if(jStatus.has(LABEL_STATUSES_REPLIED_STATUS)){
					// Only the replied_status key is read here. Its content fills
					// status.retweetedStatus and sets hasRetweetedStatus, so a status without that
					// key keeps its flag untouched.
					JSONObject jRetweetedStatus =  jStatus.getJSONObject(LABEL_STATUSES_REPLIED_STATUS);

					StatusData retweetedStatusData = status.retweetedStatus;
					status.hasRetweetedStatus = true;
					// These are the same fourteen required fields as for the outer status.
					retweetedStatusData.text= jRetweetedStatus.getString("text");
					retweetedStatusData.created_at= jRetweetedStatus.getString("created_at");
					retweetedStatusData.source= jRetweetedStatus.getString("source");
					retweetedStatusData.favorited= jRetweetedStatus.getString("favorited");
					retweetedStatusData.truncated= jRetweetedStatus.getString("truncated");
					retweetedStatusData.in_reply_to_status_id= jRetweetedStatus.getString("in_reply_to_status_id");
					retweetedStatusData.in_reply_to_user_id= jRetweetedStatus.getString("in_reply_to_user_id");
					retweetedStatusData.in_reply_to_screen_name= jRetweetedStatus.getString("in_reply_to_screen_name");
					retweetedStatusData.thumbnail_pic= jRetweetedStatus.getString("thumbnail_pic");
					retweetedStatusData.bmiddle_pic= jRetweetedStatus.getString("bmiddle_pic");
					retweetedStatusData.original_pic= jRetweetedStatus.getString("original_pic");
					retweetedStatusData.retweeted_times= jRetweetedStatus.getString("retweeted_times");
					retweetedStatusData.replied_times= jRetweetedStatus.getString("replied_times");
					retweetedStatusData.id= jRetweetedStatus.getString("id");
					
					// 被转微薄的user属性以及honorList
					if(jRetweetedStatus.has(TAG_STATUSES_USER)){
						// The nested status's own user object gets the same user and honor
						// handling as the outer status.
						JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
						FShareUser fShareUser = retweetedStatusData.fShareUser;
						if(jRetweetedStatusUser.has("honors")){
							JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
							if(jRetweetedStatusUserHonorList != null){
								int _cnt2 = jRetweetedStatusUserHonorList.length();
								for(int j = 0; j < _cnt2; j++){
									JSONObject jRetweetedStatusUserHonor = jRetweetedStatusUserHonorList.getJSONObject(j);
									FShareUser.Honor honor = fShareUser.new Honor();
									honor.title = jRetweetedStatusUserHonor.getString("title");
									honor.type = jRetweetedStatusUserHonor.getString("type");					
									honor.icon = jRetweetedStatusUserHonor.getString("icon");
									honor.icon_url = jRetweetedStatusUserHonor.getString("icon_url");					
									honor.quicklink = jRetweetedStatusUserHonor.getString("quicklink");
									honor.rank = jRetweetedStatusUserHonor.getString("rank");							
									fShareUser.honorList.add(honor);
								}
							}
						}
						
						fShareUser.username= jRetweetedStatusUser.getString("username");
						fShareUser.screen_name= jRetweetedStatusUser.getString("screen_name");
						fShareUser.name= jRetweetedStatusUser.getString("name");
						fShareUser.tagname= jRetweetedStatusUser.getString("tagname");
						fShareUser.province= jRetweetedStatusUser.getString("province");
						fShareUser.city= jRetweetedStatusUser.getString("city");
						fShareUser.location= jRetweetedStatusUser.getString("location");
						fShareUser.description= jRetweetedStatusUser.getString("description");
						fShareUser.url= jRetweetedStatusUser.getString("url");
						fShareUser.profile_image_url= jRetweetedStatusUser.getString("profile_image_url");
						fShareUser.domain= jRetweetedStatusUser.getString("domain");
						fShareUser.gender= jRetweetedStatusUser.getString("gender");
						fShareUser.followers_count= jRetweetedStatusUser.getString("followers_count");
						fShareUser.friends_count= jRetweetedStatusUser.getString("friends_count");
						fShareUser.statuses_count= jRetweetedStatusUser.getString("statuses_count");
						fShareUser.favourites_count= jRetweetedStatusUser.getString("favourites_count");
						fShareUser.topics_count= jRetweetedStatusUser.getString("topics_count");
						fShareUser.created_at= jRetweetedStatusUser.getString("created_at");
						fShareUser.following= jRetweetedStatusUser.getString("following");
						fShareUser.verified= jRetweetedStatusUser.getString("verified");
						fShareUser.verified_info= jRetweetedStatusUser.getString("verified_info");
						fShareUser.level= jRetweetedStatusUser.getString("level");
						fShareUser.uuid= jRetweetedStatusUser.getString("uuid");
						fShareUser.age= jRetweetedStatusUser.getString("age");
						fShareUser.phone_model= jRetweetedStatusUser.getString("phone_model");
						fShareUser.experience= jRetweetedStatusUser.getString("experience");
						fShareUser.birthdate= jRetweetedStatusUser.getString("birthdate");
						fShareUser.dislike_count= jRetweetedStatusUser.getString("dislike_count");
						fShareUser.resource_count= jRetweetedStatusUser.getString("resource_count");
					}
				}
				// A status is added only after it, its user and any replied status have fully
				// parsed.
				statusCommentsToStatusResponseData.statusList.add(status);
			}
		}
	}

	/**
	 * Returns the same instance as the public field, already filled by the constructor.
	 */
	public StatusCommentsToStatusResponseData getStatusCommentsToStatusResult(){
		return statusCommentsToStatusResponseData;
	}
}
