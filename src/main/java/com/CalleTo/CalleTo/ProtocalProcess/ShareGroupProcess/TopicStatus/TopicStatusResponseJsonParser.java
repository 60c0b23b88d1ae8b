/*
 * Turns a topic-status JSON response into a TopicStatusResponseData object as soon as the parser
 * is constructed. The constructor hands the raw bytes to the base class, creates the result holder
 * and then calls parseData. parseData copies the common result code and tips, the uid from the
 * data source's service info and five topic-level strings. It then turns each entry of the
 * statuses array into a Status with optional geo, resource, user and retweeted-status blocks.
 * Callers read the filled object through getTopicStatusResult or the public field, and any
 * required key that is absent makes org.json throw, ending both the parse and the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus;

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

public class TopicStatusResponseJsonParser extends JsonParserBase
	implements UserTagDef, StatusTagDef, StatusResourceTagDef {

	
	/**
	 * Keys for the topic-level strings; name and description are reused as keys inside the user
	 * and resource objects as well.
	 */
	protected final String LABEL_OPERATION_FLAG = "operation_flag";
	protected final String LABEL_NAME = "name";
	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";
	protected final String LABEL_TOPICFOLLOWING = "topicfollowing";
	
	/**
	 * The user key is looked up in both a status and its retweeted status, but retweeted_status is
	 * looked up only in top-level statuses, so a retweet nested inside a retweet is never read.
	 */
	protected final String TAG_STATUSES_USER = "user";
	protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";
	
	/**
	 * Public and shared with getTopicStatusResult, which returns this same instance; it is null
	 * only until the constructor's second statement runs.
	 */
	public TopicStatusResponseData topicStatusResponseData;
	
	public TopicStatusResponseJsonParser(DataCollection dataSource, byte []datas) throws Exception
	{
		super(dataSource, datas);
		// Created before parseData because every assignment there writes into this object and into
		// its commonResult and statusList members, which TopicStatusResponseData must supply
		// non-null.
		topicStatusResponseData = new TopicStatusResponseData();
		// Parsing runs inside the constructor, so a malformed response surfaces as an exception
		// from new and no partly built parser reaches the caller.
		parseData();
	}
	
	@Override
	public void parseData() throws Exception
	{
		// jsonObject and result come from the base class and are read only after these three calls
		// return, so the copies below must stay after them.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		topicStatusResponseData.commonResult.code = result.code;
		topicStatusResponseData.commonResult.tips = result.tips;
		// The uid is taken from the data source's service info, not from the JSON body.
		topicStatusResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// getString throws JSONException when a key is absent, so all five topic fields are
		// mandatory even when the statuses array is missing.
		topicStatusResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
		topicStatusResponseData.name = jsonObject.getString(LABEL_NAME);
		topicStatusResponseData.description = jsonObject.getString(LABEL_DESCRIPTION);
		topicStatusResponseData.operation = jsonObject.getString(LABEL_OPERATION);
		topicStatusResponseData.topicfollowing = jsonObject.getString(LABEL_TOPICFOLLOWING);
		
		// When statuses is absent the list keeps whatever TopicStatusResponseData put in it; an
		// empty array runs the loop zero times with the same outcome.
		if (jsonObject.has("statuses"))
		{
			JSONArray jStatusList = jsonObject.getJSONArray("statuses");
			if (jStatusList != null)
			{
				int statusCount = jStatusList.length();
				// Each array element becomes one Status appended in array order with no duplicate
				// check; for example two elements, the second carrying retweeted_status, give a
				// list of two with hasRetweetedStatus true only on the second.
				for (int i=0; i<statusCount; i++)
				{
					JSONObject jStatus = jStatusList.getJSONObject(i);
					Status status = new Status();
					// All fourteen status fields are required strings; one missing key aborts the
					// whole parse, not just this status.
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
					
					if (jStatus.has("geo"))
					{
						JSONObject jStatusGeo = jStatus.getJSONObject("geo");
						// status.statusGeo is filled in place rather than created here, so Status
						// must construct it; hasGeo is set last, so it turns true only after both
						// location strings were read.
						StatusData.StatusGeo statusGeo = status.statusGeo;
						statusGeo.location = jStatusGeo.getString("location");
						statusGeo.location_detail = jStatusGeo.getString("location_detail");
						statusGeo.hasGeo = true;
					}
					
					if (jStatus.has("resource_info"))
					{
						JSONObject jStatusresource = jStatus.getJSONObject("resource_info");
						// Same in-place pattern as geo: the resource's name and description reuse
						// the topic-level key constants, and hasResource marks that the block was
						// present and fully read.
						StatusResource statusResource = status.statusResource;
						statusResource.itemid = jStatusresource.getString("itemid");
						statusResource.icon = jStatusresource.getString("icon");
						statusResource.starlevel = jStatusresource.getString("starlevel");
						statusResource.downloadcount = jStatusresource.getString("downloadcount");
						statusResource.name = jStatusresource.getString(LABEL_NAME);
						statusResource.description = jStatusresource.getString(LABEL_DESCRIPTION);
						statusResource.feetype = jStatusresource.getString("feetype");
						statusResource.icontype = jStatusresource.getString("icontype");
						statusResource.uid = jStatusresource.getString("uid");
						statusResource.adaptive = jStatusresource.getString("adaptive");
						statusResource.hasResource = true;
					}
					
					if (jStatus.has(TAG_STATUSES_USER))
					{
						JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
						// Writes into the user object that Status already holds; without a user
						// key its fields stay at their initial values.
						FShareUser fShareUser = status.fShareUser;
						if (jStatusUser.has("honors"))
						{
							JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
							if (jStatusUserHonorList != null)
							{
								int honorCount = jStatusUserHonorList.length();
								for (int j=0; j<honorCount; j++)
								{
									JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
									// Honor is an inner class, so each instance is bound to this
									// fShareUser; honors are appended in array order before any
									// scalar user field is read.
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
						// Every user key from here on is required once a user object is present,
						// so a user block with honors but no username still fails the parse.
						fShareUser.username = jStatusUser.getString("username");
						fShareUser.screen_name = jStatusUser.getString("screen_name");
						fShareUser.name = jStatusUser.getString(LABEL_NAME);
						fShareUser.tagname = jStatusUser.getString("tagname");
						fShareUser.province = jStatusUser.getString("province");
						fShareUser.city = jStatusUser.getString("city");
						fShareUser.location = jStatusUser.getString("location");
						fShareUser.description = jStatusUser.getString(LABEL_DESCRIPTION);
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
					
					if (jStatus.has(LABEL_STATUSES_RETWEETED_STATUS))
					{
						JSONObject jRetweetedStatus = jStatus.getJSONObject(LABEL_STATUSES_RETWEETED_STATUS);
						// The retweet is parsed into status.retweetedStatus with the same steps as
						// the outer status, but its own retweeted_status key is ignored.
						StatusData retweetedStatusData = status.retweetedStatus;
						// The flag is set before any nested read, yet a failing read throws out of
						// parseData before this status is added, so the flag is never seen on a
						// listed entry.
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
						
						if (jRetweetedStatus.has("geo"))
						{
							// Geo for the retweet goes into retweetedStatusData.statusGeo,
							// separate from the outer status's geo; hasGeo again flips only after
							// both strings are read.
							JSONObject jStatusGeo = jRetweetedStatus.getJSONObject("geo");
							StatusData.StatusGeo statusGeo = retweetedStatusData.statusGeo;
							statusGeo.location = jStatusGeo.getString("location");
							statusGeo.location_detail = jStatusGeo.getString("location_detail");
							statusGeo.hasGeo = true;
						}
						
						if (jRetweetedStatus.has("resource_info"))
						{
							// Resource data for the retweet fills
							// retweetedStatusData.statusResource in place, with the same ten
							// required keys as the outer status's resource.
							JSONObject jRetweetedStatusresource = jRetweetedStatus.getJSONObject("resource_info");
							StatusResource statusResource = retweetedStatusData.statusResource;
							statusResource.itemid = jRetweetedStatusresource.getString("itemid");
							statusResource.icon = jRetweetedStatusresource.getString("icon");
							statusResource.starlevel = jRetweetedStatusresource.getString("starlevel");
							statusResource.downloadcount = jRetweetedStatusresource.getString("downloadcount");
							statusResource.name = jRetweetedStatusresource.getString(LABEL_NAME);
							statusResource.description = jRetweetedStatusresource.getString(LABEL_DESCRIPTION);
							statusResource.feetype = jRetweetedStatusresource.getString("feetype");
							statusResource.icontype = jRetweetedStatusresource.getString("icontype");
							statusResource.uid = jRetweetedStatusresource.getString("uid");
							statusResource.adaptive = jRetweetedStatusresource.getString("adaptive");
							statusResource.hasResource = true;
						}
						
						if (jRetweetedStatus.has(TAG_STATUSES_USER))
						{
							JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
							// The retweet author goes into retweetedStatusData.fShareUser, kept
							// apart from the outer status's user, so both authors can be shown.
							FShareUser fShareUser = retweetedStatusData.fShareUser;
							if (jRetweetedStatusUser.has("honors"))
							{
								JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
								if (jRetweetedStatusUserHonorList != null)
								{
									int honorCount = jRetweetedStatusUserHonorList.length();
									for (int j=0; j<honorCount; j++)
									{
										JSONObject jRetweetedStatusUserHonor = jRetweetedStatusUserHonorList.getJSONObject(j);
										// Honors for the retweet author are bound to that author's
										// user object and appended in array order.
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
							fShareUser.username = jRetweetedStatusUser.getString("username");
							fShareUser.screen_name = jRetweetedStatusUser.getString("screen_name");
							fShareUser.name = jRetweetedStatusUser.getString(LABEL_NAME);
							fShareUser.tagname = jRetweetedStatusUser.getString("tagname");
							fShareUser.province = jRetweetedStatusUser.getString("province");
							fShareUser.city = jRetweetedStatusUser.getString("city");
							fShareUser.location = jRetweetedStatusUser.getString("location");
							fShareUser.description = jRetweetedStatusUser.getString(LABEL_DESCRIPTION);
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
					// The status is added only after all its blocks parse, so this loop never
					// leaves a partly filled entry in the list.
					topicStatusResponseData.statusList.add(status);
				}
			}
		}
	}
	
	/**
	 * Returns the same object as the public field, not a copy, so changes made by a caller are
	 * visible to every other holder of it.
	 */
	public TopicStatusResponseData getTopicStatusResult()
	{
		return topicStatusResponseData;
	}

}
