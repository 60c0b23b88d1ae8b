/*
 * Turns a status/comments_to_me reply into a StatusCommentsToMeResponseData during construction.
 * parseData first runs the inherited fetch steps and copies code, tips and the service uid, then
 * reads operation_flag and walks the optional statuses array. Each entry becomes a Status filled
 * from its own fields, its optional user with honors, and an optional replied_status that goes
 * into the Status's retweeted slot with its own user. Nearly every value is read with getString,
 * so a missing key anywhere throws and ends the whole parse; the getter returns the filled object
 * itself.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.StatusTagDef;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusCommentsToMeResponseJsonParser extends JsonParserBase implements UserTagDef, StatusTagDef
{
	/**
	 * Key for the top-level flag string copied into the response; a reply lacking it makes
	 * getString throw before any status is read.
	 */
	protected final String LABEL_OPERATION_FLAG                      = "operation_flag";
	/**
	 * Keys for the user's name and description, used for both the status author and the replied
	 * status's author.
	 */
	protected final String LABEL_NAME                                = "name";
	protected final String LABEL_DESCRIPTION                         = "description";
	protected final String LABEL_OPERATION                           = "operation";
	protected final String LABEL_TOPICFOLLOWING                      = "topicfollowing";
	
	/**
	 * Optional object key inside a status and inside a replied status; when absent, that Status's
	 * own user object is left untouched.
	 */
	protected final String TAG_STATUSES_USER                         = "user";
	protected final String LABEL_STATUSES_RETWEETED_STATUS           = "retweeted_status";
	/**
	 * Optional key whose object fills the Status's retweeted slot and sets its hasRetweetedStatus
	 * flag.
	 */
	protected final String LABEL_STATUSES_REPLIED_STATUS             = "replied_status";
	
	/**
	 * Null until the constructor assigns it, which happens before parseData so that parsing has an
	 * object to write into.
	 */
	public StatusCommentsToMeResponseData statusCommentsToMeResponseData = null;
	
	public StatusCommentsToMeResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		statusCommentsToMeResponseData = new StatusCommentsToMeResponseData();
		parseData();
	}
	
	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
        fetchResult();
        fetchServiceInfo();
        
        // Copied from the inherited result and service info after the three fetch calls, before
        // any reply-specific key is read.
        statusCommentsToMeResponseData.commonResult.code = result.code;
        statusCommentsToMeResponseData.commonResult.tips = result.tips;
        statusCommentsToMeResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
        
        statusCommentsToMeResponseData.operation_flag = jsonObject.getString(LABEL_OPERATION_FLAG);
        // statuses is optional; without it the list stays empty while operation_flag and the
        // common result are still set.
        if (jsonObject.has("statuses"))
        {
	        JSONArray jStatusList = jsonObject.getJSONArray("statuses");
	        if (jStatusList != null)
	        {
	        	// Entries are handled in array order and appended at the end of each pass, so
	        	// statusList keeps the reply's order.
	        	int _cnt = jStatusList.length();
	        	for (int i = 0; i < _cnt; i++)
	        	{
	    	    	// Each entry must be a JSON object; getJSONObject throws otherwise, ending the
	    	    	// parse.
	    	    	JSONObject jStatus = jStatusList.getJSONObject(i);
	    	    	
	    	        // A fresh Status per entry; its user and retweeted-status objects are filled
	    	        // in place below, relying on Status to create them non-null.
	    	        Status status = new Status();

	    	        // All fourteen status fields are required strings: getString throws on a
	    	        // missing key, so one incomplete entry stops parsing of it and every later
	    	        // entry.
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
	    	        
	    	        // Author fields are read only when the entry has a user key; has is true even
	    	        // for a JSON null value, which getJSONObject then rejects.
	    	        if (jStatus.has(TAG_STATUSES_USER))
	    	        {
		    	        JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
		    	        
		    	        // Alias to the Status's own user object, so the assignments below write
		    	        // straight into status.
		    	        FShareUser fShareUser = status.fShareUser;
		    	        
		    	        // honors is optional; when present, each element becomes one Honor
		    	        // appended to honorList in array order.
		    	        if (jStatusUser.has("honors"))
		    	        {
				    	    JSONArray jStatusUserHonorList = jStatusUser.getJSONArray("honors");
			    	        if (jStatusUserHonorList != null)
			    	    	{
			    	    		int _cnt2 = jStatusUserHonorList.length();
			    	    		for (int j = 0; j < _cnt2; j++)
			    	    		{
			    	    	    	JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
			    	    	    	
			    	    	    	// Honor is an inner class, so each instance is created
			    	    	    	// through, and bound to, this particular user object.
			    	    	    	FShareUser.Honor honor = fShareUser.new Honor();
			    	    	    	
			    	    	    	// All six honor fields are required; a missing one throws
			    	    	    	// before the honor is added.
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
		    	        
		    	        // All twenty-nine user fields are required strings; this key list is
		    	        // repeated for the replied status's author, so a key change must be made
		    	        // in both places.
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
	    	        
	    	        // The replied status is stored in the status's retweeted slot
	    	        if (jStatus.has(LABEL_STATUSES_REPLIED_STATUS))
	    	        {
	    	        	// The variable name follows the target slot; the object read here is the
	    	        	// replied_status one.
	    	        	JSONObject jRetweetedStatus = jStatus.getJSONObject(LABEL_STATUSES_REPLIED_STATUS);
		    	        
		    	        // Alias to the Status's existing retweeted slot, filled in place rather
		    	        // than replaced.
		    	        StatusData retweetedStatusData = status.retweetedStatus;
		    	        
		    	        // The flag is set before the fields are read, so it is true whenever a
		    	        // replied_status key exists; a failing read then ends the whole parse
		    	        // anyway.
		    	        status.hasRetweetedStatus = true;
	    	        	// Same fourteen required keys as the outer status, each missing one
	    	        	// throwing.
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
		    	        
		    	        // The replied status's author is optional and parsed exactly like the
		    	        // outer author, into the retweeted slot's own user object.
		    	        if (jRetweetedStatus.has(TAG_STATUSES_USER))
		    	        {
			    	        JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
			    	        
			    	        FShareUser fShareUser = retweetedStatusData.fShareUser;
			    	        
			    	        // Honors for this author follow the same optional, append-in-order
			    	        // rule as above.
			    	        if (jRetweetedStatusUser.has("honors"))
			    	        {
					    	    JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray("honors");
				    	        if (jRetweetedStatusUserHonorList != null)
				    	    	{
				    	    		int _cnt2 = jRetweetedStatusUserHonorList.length();
				    	    		for (int j = 0; j < _cnt2; j++)
				    	    		{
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
			    	        
			    	        // Same twenty-nine required user keys as the outer author block.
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
	    	        
	    	        
	    	        // Added only after every read for this entry succeeded, so the list never
	    	        // holds a half-filled Status from this pass.
	    	        statusCommentsToMeResponseData.statusList.add(status);
	        	}
	        }
        }
	}
	
    /**
     * Returns the parser's own response object, not a copy, so a caller that modifies it changes
     * what later callers of this getter see.
     */
    public StatusCommentsToMeResponseData getStatusCommentsToMeResult()
    {
        return statusCommentsToMeResponseData;
    } 
}
