/*
 * Turns a user-timeline response into a StatusUserTimelineResponseData that callers read once the
 * parser has been built. The constructor passes the raw bytes to JsonParserBase, creates the
 * result holder and at once runs parseData, so a finished parser is already parsed. parseData
 * first runs the inherited fetchCommand, fetchResult and fetchServiceInfo steps. It then copies
 * the common result code, tips and service uid, and walks the statuses array. Each entry becomes
 * one Status with optional geo, resource, author and retweeted-status parts. The result holder is
 * shared through a public field and a getter that return the same object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline;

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
 * Every key except statuses, geo, resource_info, user, honors and retweeted_status is read with
 * getString, so each of them is required. When one is missing, org.json throws JSONException,
 * which propagates out of parseData and the constructor, and the caller gets no parser at all.
 */
public class StatusUserTimelineResponseJsonParser extends JsonParserBase
		implements UserTagDef, StatusTagDef, StatusResourceTagDef {
	protected final String LABEL_OPERATION_FLAG = "operation_flag";
	protected final String LABEL_NAME = "name";
	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";
	protected final String LABEL_TOPICFOLLOWING = "topicfollowing";
	/**
	 * The same key names the author object both inside a status and inside its retweeted status.
	 */
	protected final String TAG_STATUSES_USER = "user";
	protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";
	/**
	 * Created in the constructor before parsing starts; parseData only writes into it and appends
	 * to its list, so it must exist first.
	 */
	public StatusUserTimelineResponseData statusUserTimelineResponseData;

	public StatusUserTimelineResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// This line must come before parseData, which writes commonResult, operation_flag and
		// statusList on this object. Swapping the two lines would make parsing throw a
		// NullPointerException.
		statusUserTimelineResponseData = new StatusUserTimelineResponseData();
		// Parsing runs inside the constructor, so a parse error is thrown from the constructor
		// call itself and no half-built parser reaches the caller.
		this.parseData();
	}

	@Override
	public void parseData() throws Exception {
		// The three inherited steps run before any field is copied, because result, jsonObject and
		// iDataSource's service info, all read below, belong to the base class and are used as
		// they stand after these calls.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		statusUserTimelineResponseData.commonResult.code = result.code;
		statusUserTimelineResponseData.commonResult.tips = result.tips;
		// The uid comes from the data source's service info, not from the response body.
		statusUserTimelineResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		// operation_flag is required at the top level, so a response without it fails even when it
		// carries statuses.
		statusUserTimelineResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
		// statuses is optional. When the key is absent, statusList stays as it was, while the
		// code, tips, uid and operation_flag above are still filled in.
		if (jsonObject.has("statuses")) {
			JSONArray jStatusList = jsonObject.getJSONArray("statuses");
			if (jStatusList != null) {
				int _cnt = jStatusList.length();
				// Entries are handled in array order. A three-element array appends three Status
				// objects to the end of statusList in the same sequence.
				for (int i = 0; i < _cnt; i++) {
					JSONObject jStatus = jStatusList.getJSONObject(i);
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
					// Geo, resource and user data are written into objects the Status already
					// holds, not replaced, so Status must provide them. Each has-flag is set only
					// when its key exists, so a consumer checks the flag to tell parsed data from
					// untouched defaults.
					if (jStatus.has("geo")) {
						JSONObject jStatusGeo = jStatus.getJSONObject("geo");
						StatusData.StatusGeo statusGeo = status.statusGeo;
						statusGeo.location = jStatusGeo.getString("location");
						statusGeo.location_detail = jStatusGeo.getString("location_detail");
						statusGeo.hasGeo = true;
					}
					if (jStatus.has("resource_info")) {
						JSONObject jStatusresource = jStatus.getJSONObject("resource_info");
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

					if (jStatus.has(TAG_STATUSES_USER)) {
						JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
						FShareUser fShareUser = status.fShareUser;
						// Each honor is built as an inner instance tied to this user and then
						// appended. An author with two honor entries ends up with two Honor
						// objects in honorList, in the array's order.
						if (jStatusUser.has("honors")) {
							JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
							if (jStatusUserHonorList != null) {
								int _cnt2 = jStatusUserHonorList.length();
								for (int j = 0; j < _cnt2; j++) {
									JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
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
						// Honors are read before these required user keys. If one of these keys is
						// missing, the exception comes after honorList has already been filled,
						// but it still aborts the whole parse.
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
					// The retweeted status repeats the status steps above on
					// status.retweetedStatus. It reads the same keys, the same optional geo,
					// resource_info and user blocks, and the same honors loop. A change to the
					// status reading above must be copied here to keep the two in step.
					if (jStatus.has(LABEL_STATUSES_RETWEETED_STATUS)) {
						JSONObject jRetweetedStatus = jStatus.getJSONObject(LABEL_STATUSES_RETWEETED_STATUS);
						StatusData retweetedStatusData = status.retweetedStatus;
						// The flag is set before any retweet key is read. A missing key then
						// throws, and the exception ends the parse, so the flag is never seen
						// alone on a listed status.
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
						if (jRetweetedStatus.has("geo")) {
							JSONObject jStatusGeo = jRetweetedStatus.getJSONObject("geo");
							StatusData.StatusGeo statusGeo = retweetedStatusData.statusGeo;
							statusGeo.location = jStatusGeo.getString("location");
							statusGeo.location_detail = jStatusGeo.getString("location_detail");
							statusGeo.hasGeo = true;
						}
						if (jRetweetedStatus.has("resource_info")) {
							JSONObject jRetweetedStatusresource = jRetweetedStatus.getJSONObject("resource_info");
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
						// The retweet's author goes into retweetedStatusData.fShareUser, apart
						// from the outer status's author, so the two users' honor lists never mix.
						if (jRetweetedStatus.has(TAG_STATUSES_USER)) {
							JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
							FShareUser fShareUser = retweetedStatusData.fShareUser;
							if (jRetweetedStatusUser.has("honors")) {
								JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
								if (jRetweetedStatusUserHonorList != null) {
									int _cnt2 = jRetweetedStatusUserHonorList.length();
									for (int j = 0; j < _cnt2; j++) {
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
					// The status is appended only after all its parts are read. An exception part
					// way through an entry therefore never leaves a partly filled Status in
					// statusList.
					statusUserTimelineResponseData.statusList.add(status);
				}
			}
		}
	}

	/**
	 * Returns the very object held in the public field, not a copy, so changes made through either
	 * are seen through both.
	 */
	public StatusUserTimelineResponseData getStatusUserTimelineResult() {
		return statusUserTimelineResponseData;
	}
}
