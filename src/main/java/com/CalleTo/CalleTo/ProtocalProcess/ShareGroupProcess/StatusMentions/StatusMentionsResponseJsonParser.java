/*
 * Turns a status/mentions response into a StatusMentionsResponseData. The constructor hands the
 * bytes to the base class and immediately runs parseData. parseData calls the inherited
 * fetchCommand, fetchResult and fetchServiceInfo, copies the result code, tips and service uid,
 * then reads operation_flag and walks the statuses array. Each status element becomes a Status
 * whose nested user, honors and retweeted status are filled in place. A missing required key
 * raises a JSONException that leaves the constructor, so a parser object exists only for a
 * response that parsed completely.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.StatusTagDef;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing happens in the constructor; afterwards the result is read through
 * getStatusMentionsResult or the public field, which refer to the same object.
 */
public class StatusMentionsResponseJsonParser extends JsonParserBase implements UserTagDef, StatusTagDef{
	
	// handle data
	public StatusMentionsResponseData statusMentionsResponseData = null;
    
	// operation_flag 相关json标签定义
	protected final String LABEL_OPERATION_FLAG = "operation_flag";
	
	protected final String LABEL_NAME = "name";
	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";
	protected final String LABEL_TOPICFOLLOWING = "topicfollowing";
	
	// Status User信息
	protected final String TAG_STATUSES_USER = "user";   
    /**
     * Key of the optional nested original status inside each status element.
     */
    protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";

	
	/**
	 * @desc 构造函数 
	 */
    public StatusMentionsResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
    	// parseData reads the inherited jsonObject, result and iDataSource, so they must be ready
    	// once the base constructor returns.
    	super(dataSource, datas);

    	// Created before parseData because parseData writes straight into this object; swapping
    	// the two statements would throw NullPointerException on the first assignment.
    	statusMentionsResponseData = new StatusMentionsResponseData();

    	// 解析数据，生成StatusMentionsResponseData实例
        parseData();
    }
    
	/**
	 * The three fetch calls come first so that result and the service info hold this response's
	 * values before they are copied below.
	 */
	@Override
	public void parseData() throws Exception {

		// 解析commandInfo区域数据
		fetchCommand();		
		
		// 解析result区域数据
		fetchResult();
		
		// 解析serviceInfo区域数据
		fetchServiceInfo();		
		
		statusMentionsResponseData.commonResult.code = result.code;
		statusMentionsResponseData.commonResult.tips = result.tips;
		// The uid comes from the data collection's service info, not from the response body.
		statusMentionsResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// getString throws JSONException when operation_flag is missing, which aborts parsing
		// after commonResult is filled but before any status is read.
		statusMentionsResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
		
		// 解析statuses区域数据
		if (jsonObject.has("statuses")) {
			// Reached only when the statuses key exists; without it statusList simply stays empty
			// and no exception is raised.
			JSONArray jStatusList = jsonObject.getJSONArray("statuses");
			if (jStatusList != null) {
				
				int _cnt = jStatusList.length();
				// 生成Status实例
				for (int i=0; i<_cnt; i++) {

					// getJSONObject throws if an element is not a JSON object, so the array must
					// contain only objects.
					JSONObject jStatus = jStatusList.getJSONObject(i);

					// The user and retweetedStatus objects below are taken from this Status and
					// filled in place, so Status must supply non-null instances of both.
					Status status = new Status();
					// All fourteen keys are required, and one missing key throws JSONException.
					// Example: with three elements and the second lacking source, the first is
					// already in statusList, the second is never added, and the exception leaves
					// the constructor.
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

					// 解析statuses user区域
					if (jStatus.has(TAG_STATUSES_USER)) {
						
						// The user block is optional; when it is absent, status.fShareUser keeps
						// whatever Status gave it.
						JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
						
						FShareUser fShareUser = status.fShareUser;
						
						// Honors are optional as well and are appended to the user's existing
						// honorList in array order, so that list must already exist.
						if (jStatusUser.has("honors")) {
							JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
							if (jStatusUserHonorList != null) {
	
								int _cnt2 = jStatusUserHonorList.length();

								for (int j=0; j<_cnt2; j++) {
									
									JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
									
									// Inner-class instantiation binds each Honor to this
									// fShareUser.
									FShareUser.Honor honor = fShareUser.new Honor();
									
									// Six keys are required per honor; a missing one throws before
									// the honor is added.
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
						
						// All twenty-nine user keys below are required whenever the user block is
						// present.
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

					// 解析RetweetedStatus区域
					if (jStatus.has(LABEL_STATUSES_RETWEETED_STATUS)) {
						
						JSONObject jRetweetedStatus = jStatus.getJSONObject(LABEL_STATUSES_RETWEETED_STATUS);
						
						// Filled in place like the user above; the flag is set as soon as the key
						// is present, before any of its fields are read.
						StatusData retweetedStatusData = status.retweetedStatus;
						
						// Callers can test this flag instead of inspecting retweetedStatus, which
						// otherwise keeps its default contents.
						status.hasRetweetedStatus = true;
						
						// The same fourteen keys as the outer status are required here; a missing
						// one aborts the whole parse.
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
						
						// 解析RetweetedStatus user区域
						if (jRetweetedStatus.has(TAG_STATUSES_USER)) {
							
							// The retweeted status's user is parsed exactly like the outer user:
							// an optional block, optional honors, then twenty-nine required keys.
							JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
							
							FShareUser fShareUser = retweetedStatusData.fShareUser;
							
							// These honors go to the retweeted user's own honorList, separate from
							// the outer user's list.
							if (jRetweetedStatusUser.has("honors")) {
								JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
								if (jRetweetedStatusUserHonorList != null) {
		
									int _cnt2 = jRetweetedStatusUserHonorList.length();
		
									for (int j=0; j<_cnt2; j++) {
										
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
					
					// Added only after every nested part has parsed, so statusList never holds a
					// half-filled Status and keeps the array order.
					statusMentionsResponseData.statusList.add(status);
					
				}
			}
			else {
				return;
			}
		}
	}
	
	/**
	 * Returns the instance filled during construction, not a copy, so caller changes are also
	 * visible through the public field.
	 */
	public StatusMentionsResponseData getStatusMentionsResult() {
		return statusMentionsResponseData;
	}	
    
}
