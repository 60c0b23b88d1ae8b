/*
 * Turns the raw bytes of a public timeline reply into a StatusPublicTimelineResponseData. The
 * constructor hands the bytes to the inherited base and then parses at once, so a finished parser
 * always holds a filled result and any parse failure comes out of the constructor. parseData first
 * runs the inherited command, result and service-info fetches, copies the outcome into
 * commonResult, then walks the statuses array. For each status it fills the geo, resource, user
 * and honor objects the Status already holds. One level of retweeted status gets the same
 * treatment before the status is appended.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline;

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
 * 公共时间线Json解析
 */
public class StatusPublicTimelineResponseJsonParser extends JsonParserBase implements UserTagDef, StatusTagDef, StatusResourceTagDef{
	
	/**
	 * Only this label is read by parseData; the other key strings there are written inline.
	 */
	protected final String LABEL_OPERATION_FLAG = "operation_flag";
	protected final String LABEL_NAME = "name";
	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";
	protected final String LABEL_TOPICFOLLOWING = "topicfollowing";
	protected final String TAG_STATUSES_USER = "user";
	
	/**
	 * Key of the nested status that is read once per entry; a retweet inside a retweet is not
	 * looked at.
	 */
	protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";
	
	/**
	 * Public and also returned by getStatusPublicTimelineResult; both give the same object.
	 */
	public StatusPublicTimelineResponseData statusPublicTimelineResponseData = null;
	
	/**
	 * The result object is created before parseData runs, because parsing writes into it directly.
	 */
	public StatusPublicTimelineResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		statusPublicTimelineResponseData = new StatusPublicTimelineResponseData();
		parseData();
	}

	/**
	 * Fields read with getString are required: org.json throws when a key is absent, which stops
	 * the whole parse. Keys checked with has() are optional.
	 */
	@Override
	public void parseData() throws Exception {
		// These inherited fetches run before result and the service info are read below.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		statusPublicTimelineResponseData.commonResult.code = result.code;
		statusPublicTimelineResponseData.commonResult.tips = result.tips;
		// The uid comes from the data source's service info, not from the reply body.
		statusPublicTimelineResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

		// The flag is required, unlike statuses; a reply without it fails even when it carries a
		// valid result code.
		statusPublicTimelineResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
		
		// An absent statuses key is not an error and leaves statusList empty.
		if (jsonObject.has("statuses")) {
			JSONArray jStatusList = jsonObject.getJSONArray("statuses");
			if(jStatusList!=null){
				int _cnt = jStatusList.length();
				
				// Statuses keep the order of the JSON array; for a three-entry array, indexes 0, 1
				// and 2 are appended in that order.
				for (int i = 0; i < _cnt; i++){
					JSONObject jStatus = jStatusList.getJSONObject(i);
					// A fresh Status per entry, so nothing carries over from the previous one.
					Status status = new Status();
					status.text = jStatus.getString("text");
					status.created_at = jStatus.getString("created_at");
					status.source = jStatus.getString("source");
					status.favorited = jStatus.getString("favorited");
					status.truncated = jStatus.getString("truncated");
					status.in_reply_to_status_id = jStatus.getString("in_reply_to_status_id");
					status.in_reply_to_user_id = jStatus.getString("in_reply_to_user_id");
					status.in_reply_to_screen_name = jStatus.getString("in_reply_to_screen_name");
					status.thumbnail_pic = jStatus.getString("thumbnail_pic");
					status.bmiddle_pic = jStatus.getString("bmiddle_pic");
					status.original_pic = jStatus.getString("original_pic");
					status.retweeted_times = jStatus.getString("retweeted_times");
					status.replied_times = jStatus.getString("replied_times");
					status.id = jStatus.getString("id");
					
					//statusGeo
					if (jStatus.has("geo")) {
						JSONObject jStatusGeo = jStatus.getJSONObject("geo");
						// Writes into the geo object the status already owns instead of making a
						// new one.
						StatusData.StatusGeo statusGeo = status.statusGeo;
						statusGeo.location = jStatusGeo.getString("location");
						statusGeo.location_detail = jStatusGeo.getString("location_detail");
						
						// Set only after both geo strings are read, so hasGeo means both are
						// present.
						statusGeo.hasGeo = true;
					}
					//statusresource
					if(jStatus.has("resource_info")){
						JSONObject jStatusresource = jStatus.getJSONObject("resource_info");
						// Fills the resource object held by the status; hasResource stays at its
						// initial value when resource_info is absent.
						StatusResource statusResource = status.statusResource;
						statusResource.itemid = jStatusresource.getString("itemid");
						statusResource.icon = jStatusresource.getString("icon");
						statusResource.starlevel = jStatusresource.getString("starlevel");
						statusResource.downloadcount = jStatusresource.getString("downloadcount");
						statusResource.name = jStatusresource.getString("name");
						statusResource.description = jStatusresource.getString("description");
						statusResource.feetype = jStatusresource.getString("feetype");
						statusResource.icontype = jStatusresource.getString("icontype");
						statusResource.uid = jStatusresource.getString("uid");
						statusResource.adaptive = jStatusresource.getString("adaptive");
						
						statusResource.hasResource = true;
					}
					//user
					if (jStatus.has(TAG_STATUSES_USER)) {
						JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
						// The user section is optional; without it fShareUser keeps whatever the
						// Status gave it at creation.
						FShareUser fShareUser = status.fShareUser;
						// Honors are read before the scalar user fields, and each one is appended,
						// so a repeated honor entry gives a repeated list item.
						if(jStatusUser.has("honors")){
							JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
							if(jStatusUserHonorList!=null){
								int _cnt2 = jStatusUserHonorList.length();
								for (int j = 0; j < _cnt2; j++){
									JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
									// Honor is an inner class, so each one is created through the
									// user it will be added to.
									FShareUser.Honor honor = fShareUser.new Honor();
									honor.title = jStatusUserHonor.getString("title");
									honor.type = jStatusUserHonor.getString("type");
									honor.icon = jStatusUserHonor.getString("icon");
									honor.icon_url = jStatusUserHonor.getString("icon_url");
									honor.quicklink = jStatusUserHonor.getString("quicklink");
									honor.rank = jStatusUserHonor.getString("rank");
									
									fShareUser.honorList.add(honor);
								}
							}
						}
						// Unlike honors, every one of these user keys is required once a user
						// object is present.
						fShareUser.username = jStatusUser.getString("username");
						fShareUser.screen_name = jStatusUser.getString("screen_name");
						fShareUser.name = jStatusUser.getString("name");
						fShareUser.tagname = jStatusUser.getString("tagname");
						fShareUser.province = jStatusUser.getString("province");
						fShareUser.city = jStatusUser.getString("city");
						fShareUser.location = jStatusUser.getString("location");
						fShareUser.description = jStatusUser.getString("description");
						fShareUser.url = jStatusUser.getString("url");
						fShareUser.profile_image_url = jStatusUser.getString("profile_image_url");
						fShareUser.domain = jStatusUser.getString("domain");
						fShareUser.gender = jStatusUser.getString("gender");
						fShareUser.followers_count = jStatusUser.getString("followers_count");
						fShareUser.friends_count = jStatusUser.getString("friends_count");
						fShareUser.statuses_count = jStatusUser.getString("statuses_count");
						fShareUser.favourites_count = jStatusUser.getString("favourites_count");
						fShareUser.topics_count = jStatusUser.getString("topics_count");
						fShareUser.created_at = jStatusUser.getString("created_at");
						fShareUser.following = jStatusUser.getString("following");
						fShareUser.verified = jStatusUser.getString("verified");
						fShareUser.verified_info = jStatusUser.getString("verified_info");
						fShareUser.level = jStatusUser.getString("level");
						fShareUser.uuid = jStatusUser.getString("uuid");
						fShareUser.age = jStatusUser.getString("age");
						fShareUser.phone_model = jStatusUser.getString("phone_model");
						fShareUser.experience = jStatusUser.getString("experience");
						fShareUser.birthdate = jStatusUser.getString("birthdate");
						fShareUser.dislike_count = jStatusUser.getString("dislike_count");
						fShareUser.resource_count = jStatusUser.getString("resource_count");
					}
					
					if (jStatus.has(LABEL_STATUSES_RETWEETED_STATUS)) {
						JSONObject jRetweetedStatus = jStatus.getJSONObject(LABEL_STATUSES_RETWEETED_STATUS);
						// The retweet is filled into the StatusData the status already holds,
						// using the same keys as the top-level status.
						StatusData retweetedStatusData = status.retweetedStatus;
						// Raised before any retweet field is read; if a read then throws, the
						// exception ends the whole parse and this Status is never added.
						status.hasRetweetedStatus = true;
						retweetedStatusData.text = jRetweetedStatus.getString("text");
						retweetedStatusData.created_at = jRetweetedStatus.getString("created_at");
						retweetedStatusData.source = jRetweetedStatus.getString("source");
						retweetedStatusData.favorited = jRetweetedStatus.getString("favorited");
						retweetedStatusData.truncated = jRetweetedStatus.getString("truncated");
						retweetedStatusData.in_reply_to_status_id = jRetweetedStatus.getString("in_reply_to_status_id");
						retweetedStatusData.in_reply_to_user_id = jRetweetedStatus.getString("in_reply_to_user_id");
						retweetedStatusData.in_reply_to_screen_name = jRetweetedStatus.getString("in_reply_to_screen_name");
						retweetedStatusData.thumbnail_pic = jRetweetedStatus.getString("thumbnail_pic");
						retweetedStatusData.bmiddle_pic = jRetweetedStatus.getString("bmiddle_pic");
						retweetedStatusData.original_pic = jRetweetedStatus.getString("original_pic");
						retweetedStatusData.retweeted_times = jRetweetedStatus.getString("retweeted_times");
						retweetedStatusData.replied_times = jRetweetedStatus.getString("replied_times");
						retweetedStatusData.id = jRetweetedStatus.getString("id");
						//statusGeo
						if (jRetweetedStatus.has("geo")) {
							JSONObject jStatusGeo = jRetweetedStatus.getJSONObject("geo");
							// Same geo handling as above, but writing into the retweet's own geo
							// object.
							StatusData.StatusGeo statusGeo = retweetedStatusData.statusGeo;
							statusGeo.location = jStatusGeo.getString("location");
							statusGeo.location_detail = jStatusGeo.getString("location_detail");
							
							statusGeo.hasGeo = true;
						}
						//statusresource
						if(jRetweetedStatus.has("resource_info")){
							JSONObject jRetweetedStatusresource = jRetweetedStatus.getJSONObject("resource_info");
							// The retweet has its own resource object, separate from the outer
							// status's one.
							StatusResource statusResource = retweetedStatusData.statusResource;
							statusResource.itemid = jRetweetedStatusresource.getString("itemid");
							statusResource.icon = jRetweetedStatusresource.getString("icon");
							statusResource.starlevel = jRetweetedStatusresource.getString("starlevel");
							statusResource.downloadcount = jRetweetedStatusresource.getString("downloadcount");
							statusResource.name = jRetweetedStatusresource.getString("name");
							statusResource.description = jRetweetedStatusresource.getString("description");
							statusResource.feetype = jRetweetedStatusresource.getString("feetype");
							statusResource.icontype = jRetweetedStatusresource.getString("icontype");
							statusResource.uid = jRetweetedStatusresource.getString("uid");
							statusResource.adaptive = jRetweetedStatusresource.getString("adaptive");
							
							statusResource.hasResource = true;
						}
						//user
						if (jRetweetedStatus.has(TAG_STATUSES_USER)) {
							JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
							// The retweet's author goes into the retweet's own user object, so the
							// two users do not mix.
							FShareUser fShareUser = retweetedStatusData.fShareUser;
							if(jRetweetedStatusUser.has("honors")){
								JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
								if(jRetweetedStatusUserHonorList!=null){
									int _cnt2 = jRetweetedStatusUserHonorList.length();
									for (int j = 0; j < _cnt2; j++){
										JSONObject jRetweetedStatusUserHonor = jRetweetedStatusUserHonorList.getJSONObject(j);
										// Bound to the retweet's user, so these honors land in its
										// list, not the outer user's.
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
							// Same required user keys as for the outer status.
							fShareUser.username = jRetweetedStatusUser.getString("username");
							fShareUser.screen_name = jRetweetedStatusUser.getString("screen_name");
							fShareUser.name = jRetweetedStatusUser.getString("name");
							fShareUser.tagname = jRetweetedStatusUser.getString("tagname");
							fShareUser.province = jRetweetedStatusUser.getString("province");
							fShareUser.city = jRetweetedStatusUser.getString("city");
							fShareUser.location = jRetweetedStatusUser.getString("location");
							fShareUser.description = jRetweetedStatusUser.getString("description");
							fShareUser.url = jRetweetedStatusUser.getString("url");
							fShareUser.profile_image_url = jRetweetedStatusUser.getString("profile_image_url");
							fShareUser.domain = jRetweetedStatusUser.getString("domain");
							fShareUser.gender = jRetweetedStatusUser.getString("gender");
							fShareUser.followers_count = jRetweetedStatusUser.getString("followers_count");
							fShareUser.friends_count = jRetweetedStatusUser.getString("friends_count");
							fShareUser.statuses_count = jRetweetedStatusUser.getString("statuses_count");
							fShareUser.favourites_count = jRetweetedStatusUser.getString("favourites_count");
							fShareUser.topics_count = jRetweetedStatusUser.getString("topics_count");
							fShareUser.created_at = jRetweetedStatusUser.getString("created_at");
							fShareUser.following = jRetweetedStatusUser.getString("following");
							fShareUser.verified = jRetweetedStatusUser.getString("verified");
							fShareUser.verified_info = jRetweetedStatusUser.getString("verified_info");
							fShareUser.level = jRetweetedStatusUser.getString("level");
							fShareUser.uuid = jRetweetedStatusUser.getString("uuid");
							fShareUser.age = jRetweetedStatusUser.getString("age");
							fShareUser.phone_model = jRetweetedStatusUser.getString("phone_model");
							fShareUser.experience = jRetweetedStatusUser.getString("experience");
							fShareUser.birthdate = jRetweetedStatusUser.getString("birthdate");
							fShareUser.dislike_count = jRetweetedStatusUser.getString("dislike_count");
							fShareUser.resource_count = jRetweetedStatusUser.getString("resource_count");
						}
					}
					// A status is added only after all its parts, retweet included, have been
					// read.
					statusPublicTimelineResponseData.statusList.add(status);
				}
			}
		}		
	}

	/**
	 * Returns the object filled during construction; calling it again parses nothing.
	 */
	public StatusPublicTimelineResponseData getStatusPublicTimelineResult() {
		return statusPublicTimelineResponseData;
	}
	
}
