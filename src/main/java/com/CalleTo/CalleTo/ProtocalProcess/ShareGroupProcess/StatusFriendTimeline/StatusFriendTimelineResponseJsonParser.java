/*
 * Turns the JSON reply to status/friends_timeline into a StatusFriendTimelineResponseData. The
 * constructor creates the result holder and runs parseData at once. parseData first runs the
 * base-class fetch steps and copies code, tips and uid into commonResult, then reads the required
 * operation_flag and walks the optional statuses array. Each array entry becomes one Status whose
 * optional geo, resource_info, user and retweeted_status blocks fill objects the Status already
 * holds; the retweeted block is read the same way into a StatusData. Every field is read with
 * getString, so one missing key aborts the whole parse with an exception and no parser object is
 * returned.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline;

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
 * Implements the three tag-definition interfaces, making their members usable here unqualified;
 * the parsing below uses literal keys and this class's own constants.
 */
public class StatusFriendTimelineResponseJsonParser extends JsonParserBase
    	implements  UserTagDef, StatusTagDef, StatusResourceTagDef{
	
	 /**
     *    0：获取更新的数据 1：获取更多历史数据
     */
    protected final String LABEL_OPERATION_FLAG = "operation_flag";
	/**
	 *   话题名称
	 */
	protected final String LABEL_NAME 			= "name";
	/**
	 *   话题描述
	 */
	protected final String LABEL_DESCRIPTION 		= "description";
	/**
	 *   订阅状态  0 =未订阅 1= 已订阅  2=自己创建的
	 */
	protected final String LABEL_OPERATION 		= "operation";
	/**
	 *   粉丝数 
	 */
	protected final String LABEL_TOPICFOLLOWING 		= "topicfollowing";
	
	/**
	 * Key of the poster object, looked up both inside a status and inside its retweeted status.
	 */
	protected final String TAG_STATUSES_USER = "user";
	
	/**
	 * Key of the nested original post; when it is present, status.hasRetweetedStatus becomes true.
	 */
	protected final String LABEL_STATUSES_RETWEETED_STATUS = "retweeted_status";
	
	/**
	 * Has no initializer: the constructor assigns it before parseData, which writes into it.
	 */
	public StatusFriendTimelineResponseData statusFriendTimelineResponseData;

	/**
	 * @param iDataCollection
	 * @param jsonBytes
	 * @throws Exception
	 */
	public StatusFriendTimelineResponseJsonParser(
			DataCollection iDataCollection,byte[] jsonBytes) throws Exception {
		// The base constructor gets the raw bytes; parseData below reads the inherited jsonObject
		// and result.
		super(iDataCollection, jsonBytes);

		// Must come before parseData, because the commonResult copies and the statusList appends
		// would otherwise hit a null holder.
		statusFriendTimelineResponseData = new StatusFriendTimelineResponseData();
		// Parsing is eager, so a malformed or incomplete reply fails here in the constructor, not
		// later at getStatusFriendTimelineResult.
		parseData();
	}
	/* (non-Javadoc)
	 * @see com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase#parseData()
	 */
	@Override
	public void parseData() throws Exception {
	    //獲取command名
	    fetchCommand();
	    //获取并合成Result
	    fetchResult();
	    // All three fetch steps run before any copying below, which reads result and iDataSource.
	    fetchServiceInfo();
	    
	    statusFriendTimelineResponseData.commonResult.code = result.code;
	    statusFriendTimelineResponseData.commonResult.tips = result.tips;
	    // uid comes from the service info held by iDataSource, not from result. The operation_flag
	    // read that follows uses getString, so a reply without that key throws even when it has no
	    // statuses.
	    statusFriendTimelineResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	    
	    //获取并合成好友微博数据
	    statusFriendTimelineResponseData.operation_flag = jsonObject.getString( LABEL_OPERATION_FLAG );
	    // statuses is optional: without it statusList stays empty, but operation_flag and
	    // commonResult are still set. has is also true for a key whose value is JSON null, and
	    // getJSONArray then throws.
	    if( jsonObject.has( "statuses" ) ){//statuses block
	   	    JSONArray jStatusList = jsonObject.getJSONArray( "statuses" );
	   	    if( jStatusList != null ){
	   	    	int _cnt = jStatusList.length();
	   	    	// Builds one Status per array entry and appends it at the end of the loop body, in
	   	    	// array order. For example, an array of three entries gives a statusList of size
	   	    	// three with entry 0 first. If entry 1 throws, entry 0 is already in the list, but
	   	    	// the exception still leaves the constructor.
	   	    	for( int i = 0; i < _cnt; i ++ ){
	   	    		JSONObject jStatus = jStatusList.getJSONObject(i);
	   	    		Status status = new Status();
	   	    		// All fourteen of these keys are required in every entry, and getString throws
	   	    		// when any one is missing; the values are kept in String fields.
	   	    		status.text = jStatus.getString( "text" ); 
	   	    		status.created_at= jStatus.getString(  "created_at"  ); 
	   	    		status.source= jStatus.getString(  "source"  ); 
	   	    		status.favorited= jStatus.getString(  "favorited"  ); 
	   	    		status.truncated= jStatus.getString(  "truncated"  ); 
	   	    		status.in_reply_to_status_id= jStatus.getString(  "in_reply_to_status_id"  ); 
	   	    		status.in_reply_to_user_id= jStatus.getString(  "in_reply_to_user_id"   ); 
	   	    		status.in_reply_to_screen_name= jStatus.getString(  "in_reply_to_screen_name"  ); 
	   	    		status.thumbnail_pic= jStatus.getString(  "thumbnail_pic"  ); 
	   	    		status.bmiddle_pic= jStatus.getString(  "bmiddle_pic"  ); 
	   	    		status.original_pic= jStatus.getString(  "original_pic"  ); 
	   	    		status.retweeted_times= jStatus.getString( "retweeted_times"   ); 
	   	    		status.replied_times= jStatus.getString( "replied_times"   ); 
	   	    		status.id= jStatus.getString( "id" ); 
	   	    		// geo is optional. When present, it fills the StatusGeo the Status already
	   	    		// holds, in place, and requires both location keys. hasGeo is set only after
	   	    		// both are read, so readers can tell a filled geo from an untouched one.
	   	    		if( jStatus.has( "geo" ) ){//geo block
		   	    		JSONObject jStatusGeo = jStatus.getJSONObject( "geo" );
		   	    		StatusData.StatusGeo statusGeo = status.statusGeo;
		   	    		statusGeo.location = jStatusGeo.getString( "location" );
		   	    		statusGeo.location_detail = jStatusGeo.getString( "location_detail" );
		   	    		statusGeo.hasGeo = true;
	   	    		}//geo block
	   	    		// resource_info is optional and fills the held StatusResource in place. All
	   	    		// ten of its keys are then required, and hasResource is set only after every
	   	    		// one has been read.
	   	    		if( jStatus.has( "resource_info" ) ){//resource block
		   	    		JSONObject jStatusresource = jStatus.getJSONObject( "resource_info" );
		   	    		StatusResource statusResource = status.statusResource;
		   	    		statusResource.itemid = jStatusresource.getString( "itemid" );
		   	    		statusResource.icon = jStatusresource.getString( "icon" );
		   	    		statusResource.starlevel = jStatusresource.getString( "starlevel" );
		   	    		statusResource.downloadcount = jStatusresource.getString( "downloadcount" );
		   	    		// LABEL_NAME and LABEL_DESCRIPTION hold the plain keys name and
		   	    		// description, the same kind of key as the literals around them.
		   	    		statusResource.name = jStatusresource.getString( LABEL_NAME );
		   	    		statusResource.description = jStatusresource.getString( LABEL_DESCRIPTION );
		   	    		statusResource.feetype = jStatusresource.getString( "feetype" );
		   	    		statusResource.icontype = jStatusresource.getString( "icontype" );
		   	    		statusResource.uid = jStatusresource.getString( "uid" );
		   	    		statusResource.adaptive = jStatusresource.getString( "adaptive" );
		   	    		statusResource.hasResource = true;
	   	    		}//resource block
	   	    		// user is optional; when present, it fills the FShareUser the Status already
	   	    		// holds rather than creating a new one.
	   	    		if( jStatus.has( TAG_STATUSES_USER) ){//user block
	   	    			JSONObject jStatusUser = jStatus.getJSONObject(TAG_STATUSES_USER);
	   	    			FShareUser fShareUser = status.fShareUser;
	   	    			// honors is optional. Each entry becomes one Honor appended to honorList
	   	    			// in array order, and all six of its keys are required.
	   	    			if( jStatusUser.has( "honors"  ) ){//user honor block
	   	    				JSONArray jStatusUserHonorList = jStatusUser.getJSONArray( "honors" );
	   	    				if( jStatusUserHonorList != null ){
	    	    	    		int _cnt2 = jStatusUserHonorList.length();
	    	    	    		for( int j = 0; j < _cnt2; j ++ ){
	    	    	    			JSONObject jStatusUserHonor = jStatusUserHonorList.getJSONObject(j);
	    	    	    			// Honor is an inner class of FShareUser, so it has to be
	    	    	    			// created through this user instance.
	    	    	    			FShareUser.Honor honor = fShareUser.new Honor();
	    	    	    			honor.title = jStatusUserHonor.getString( "title" );
	    	    	    			honor.type = jStatusUserHonor.getString( "type" );
	    	    	    			honor.icon = jStatusUserHonor.getString( "icon" );
	    	    	    			honor.icon_url = jStatusUserHonor.getString( "icon_url" );
	    	    	    			honor.quicklink = jStatusUserHonor.getString( "quicklink" );
	    	    	    			honor.rank = jStatusUserHonor.getString( "rank" );
	    	    	    			fShareUser.honorList.add( honor );
	    	    	    		}
	   	    				}
	   	    			}//user honor block
	   	    			// Once a user block exists, all twenty-nine of these keys are required;
	   	    			// any missing one aborts the parse.
	   	    			fShareUser.username 	= jStatusUser.getString( "username" );
	   	    			fShareUser.screen_name 	= jStatusUser.getString( "screen_name" );
	   	    			fShareUser.name        	= jStatusUser.getString( "name" );
	   	    			fShareUser.tagname     	= jStatusUser.getString( "tagname" );
	   	    			fShareUser.province    	= jStatusUser.getString( "province" );
	   	    			fShareUser.city        	= jStatusUser.getString( "city" );
	   	    			fShareUser.location    	= jStatusUser.getString( "location" );
	   	    			fShareUser.description 	= jStatusUser.getString( "description" );
	   	    			fShareUser.url         	= jStatusUser.getString( "url" );
	   	    			fShareUser.profile_image_url = jStatusUser.getString( "profile_image_url" );
	   	    			fShareUser.domain      	= jStatusUser.getString( "domain" );
	   	    			fShareUser.gender      	= jStatusUser.getString( "gender" );
	   	    			fShareUser.followers_count 	= jStatusUser.getString( "followers_count" );
	   	    			fShareUser.friends_count   	= jStatusUser.getString( "friends_count" );
	   	    			fShareUser.statuses_count	= jStatusUser.getString( "statuses_count" );
	   	    			fShareUser.favourites_count	= jStatusUser.getString( "favourites_count" );
	   	    			fShareUser.topics_count	= jStatusUser.getString( "topics_count" );
	   	    			fShareUser.created_at	= jStatusUser.getString( "created_at" );
	   	    			fShareUser.following	= jStatusUser.getString( "following" );
	   	    			fShareUser.verified		= jStatusUser.getString( "verified" );
	   	    			fShareUser.verified_info	= jStatusUser.getString( "verified_info" );
	   	    			fShareUser.level		= jStatusUser.getString( "level" );
	   	    			fShareUser.uuid        	= jStatusUser.getString( "uuid" );
	   	    			fShareUser.age         	= jStatusUser.getString( "age" );
	   	    			fShareUser.phone_model 	= jStatusUser.getString( "phone_model" );
	   	    			fShareUser.experience 	= jStatusUser.getString( "experience" );
	   	    			fShareUser.birthdate  	= jStatusUser.getString( "birthdate" );
	   	    			fShareUser.dislike_count= jStatusUser.getString( "dislike_count" );
	   	    			fShareUser.resource_count= jStatusUser.getString( "resource_count" );
	   	    		}//user block
	   	    		// The retweeted block repeats the status parsing into status.retweetedStatus,
	   	    		// with its own optional geo, resource_info and user blocks. A retweeted_status
	   	    		// nested inside it is not read, so parsing goes only one level deep.
	   	    		if( jStatus.has( LABEL_STATUSES_RETWEETED_STATUS ) ){//retweeted status block
	   	    			JSONObject jRetweetedStatus = jStatus.getJSONObject( LABEL_STATUSES_RETWEETED_STATUS );
	   	    			StatusData retweetedStatusData = status.retweetedStatus;
	   	    			// Set as soon as the block is found, before its fields are read; if one of
	   	    			// them throws, the exception ends the whole parse anyway.
	   	    			status.hasRetweetedStatus = true;
	   	    			// The same fourteen keys as a top-level status are required here.
	   	    			retweetedStatusData.text = jRetweetedStatus.getString( "text" ); 
	   	    			retweetedStatusData.created_at= jRetweetedStatus.getString(  "created_at"  ); 
	   	    			retweetedStatusData.source= jRetweetedStatus.getString(  "source"  ); 
	   	    			retweetedStatusData.favorited= jRetweetedStatus.getString(  "favorited"  ); 
	   	    			retweetedStatusData.truncated= jRetweetedStatus.getString(  "truncated"  ); 
	   	    			retweetedStatusData.in_reply_to_status_id= jRetweetedStatus.getString(  "in_reply_to_status_id"  ); 
	   	    			retweetedStatusData.in_reply_to_user_id= jRetweetedStatus.getString(  "in_reply_to_user_id"   ); 
	   	    			retweetedStatusData.in_reply_to_screen_name= jRetweetedStatus.getString(  "in_reply_to_screen_name"  ); 
	   	    			retweetedStatusData.thumbnail_pic= jRetweetedStatus.getString(  "thumbnail_pic"  ); 
	   	    			retweetedStatusData.bmiddle_pic= jRetweetedStatus.getString(  "bmiddle_pic"  ); 
	   	    			retweetedStatusData.original_pic= jRetweetedStatus.getString(  "original_pic"  ); 
	   	    			retweetedStatusData.retweeted_times= jRetweetedStatus.getString( "retweeted_times"   ); 
	   	    			retweetedStatusData.replied_times= jRetweetedStatus.getString( "replied_times"   ); 
	   	    			retweetedStatusData.id= jRetweetedStatus.getString( "id" ); 
		   	    		// Follows the same rules as the top-level geo block, applied to the
		   	    		// retweeted StatusData's own StatusGeo.
		   	    		if( jRetweetedStatus.has( "geo" ) ){//geo block
			   	    		JSONObject jStatusGeo = jRetweetedStatus.getJSONObject( "geo" );
			   	    		StatusData.StatusGeo statusGeo = retweetedStatusData.statusGeo;
			   	    		statusGeo.location = jStatusGeo.getString( "location" );
			   	    		statusGeo.location_detail = jStatusGeo.getString( "location_detail" );
			   	    		statusGeo.hasGeo = true;
		   	    		}//geo block
		   	    		// The same ten required keys and the same hasResource rule as the
		   	    		// top-level resource block apply here.
		   	    		if( jRetweetedStatus.has( "resource_info" ) ){//resource block
			   	    		JSONObject jRetweetedStatusresource = jRetweetedStatus.getJSONObject( "resource_info" );
			   	    		StatusResource statusResource = retweetedStatusData.statusResource;
			   	    		statusResource.itemid = jRetweetedStatusresource.getString( "itemid" );
			   	    		statusResource.icon = jRetweetedStatusresource.getString( "icon" );
			   	    		statusResource.starlevel = jRetweetedStatusresource.getString( "starlevel" );
			   	    		statusResource.downloadcount = jRetweetedStatusresource.getString( "downloadcount" );
			   	    		statusResource.name = jRetweetedStatusresource.getString( LABEL_NAME );
			   	    		statusResource.description = jRetweetedStatusresource.getString( LABEL_DESCRIPTION );
			   	    		statusResource.feetype = jRetweetedStatusresource.getString( "feetype" );
			   	    		statusResource.icontype = jRetweetedStatusresource.getString( "icontype" );
			   	    		statusResource.uid = jRetweetedStatusresource.getString( "uid" );
			   	    		statusResource.adaptive = jRetweetedStatusresource.getString( "adaptive" );
			   	    		statusResource.hasResource = true;
		   	    		}//resource block
		   	    		// The same user and honors rules as above apply, but they fill
		   	    		// retweetedStatusData.fShareUser, which is separate from the outer
		   	    		// status's user.
		   	    		if( jRetweetedStatus.has( TAG_STATUSES_USER) ){//user block
		   	    			JSONObject jRetweetedStatusUser = jRetweetedStatus.getJSONObject(TAG_STATUSES_USER);
		   	    			FShareUser fShareUser = retweetedStatusData.fShareUser;
		   	    			if( jRetweetedStatusUser.has( "honors"  ) ){//user honor block
		   	    				JSONArray jRetweetedStatusUserHonorList = jRetweetedStatusUser.getJSONArray( "honors" );
		   	    				if( jRetweetedStatusUserHonorList != null ){
		    	    	    		int _cnt2 = jRetweetedStatusUserHonorList.length();
		    	    	    		for( int j = 0; j < _cnt2; j ++ ){
		    	    	    			JSONObject jRetweetedStatusUserHonor = jRetweetedStatusUserHonorList.getJSONObject(j);
		    	    	    			FShareUser.Honor honor = fShareUser.new Honor();
		    	    	    			honor.title = jRetweetedStatusUserHonor.getString( "title" );
		    	    	    			honor.type = jRetweetedStatusUserHonor.getString( "type" );
		    	    	    			honor.icon = jRetweetedStatusUserHonor.getString( "icon" );
		    	    	    			honor.icon_url = jRetweetedStatusUserHonor.getString( "icon_url" );
		    	    	    			honor.quicklink = jRetweetedStatusUserHonor.getString( "quicklink" );
		    	    	    			honor.rank = jRetweetedStatusUserHonor.getString( "rank" );
		    	    	    			fShareUser.honorList.add( honor );
		    	    	    		}
		   	    				}
		   	    			}//user honor block
		   	    			fShareUser.username 	= jRetweetedStatusUser.getString( "username" );
		   	    			fShareUser.screen_name 	= jRetweetedStatusUser.getString( "screen_name" );
		   	    			fShareUser.name        	= jRetweetedStatusUser.getString( "name" );
		   	    			fShareUser.tagname     	= jRetweetedStatusUser.getString( "tagname" );
		   	    			fShareUser.province    	= jRetweetedStatusUser.getString( "province" );
		   	    			fShareUser.city        	= jRetweetedStatusUser.getString( "city" );
		   	    			fShareUser.location    	= jRetweetedStatusUser.getString( "location" );
		   	    			fShareUser.description 	= jRetweetedStatusUser.getString( "description" );
		   	    			fShareUser.url         	= jRetweetedStatusUser.getString( "url" );
		   	    			fShareUser.profile_image_url = jRetweetedStatusUser.getString( "profile_image_url" );
		   	    			fShareUser.domain      	= jRetweetedStatusUser.getString( "domain" );
		   	    			fShareUser.gender      	= jRetweetedStatusUser.getString( "gender" );
		   	    			fShareUser.followers_count 	= jRetweetedStatusUser.getString( "followers_count" );
		   	    			fShareUser.friends_count   	= jRetweetedStatusUser.getString( "friends_count" );
		   	    			fShareUser.statuses_count	= jRetweetedStatusUser.getString( "statuses_count" );
		   	    			fShareUser.favourites_count	= jRetweetedStatusUser.getString( "favourites_count" );
		   	    			fShareUser.topics_count	= jRetweetedStatusUser.getString( "topics_count" );
		   	    			fShareUser.created_at	= jRetweetedStatusUser.getString( "created_at" );
		   	    			fShareUser.following	= jRetweetedStatusUser.getString( "following" );
		   	    			fShareUser.verified		= jRetweetedStatusUser.getString( "verified" );
		   	    			fShareUser.verified_info	= jRetweetedStatusUser.getString( "verified_info" );
		   	    			fShareUser.level		= jRetweetedStatusUser.getString( "level" );
		   	    			fShareUser.uuid        	= jRetweetedStatusUser.getString( "uuid" );
		   	    			fShareUser.age         	= jRetweetedStatusUser.getString( "age" );
		   	    			fShareUser.phone_model 	= jRetweetedStatusUser.getString( "phone_model" );
		   	    			fShareUser.experience 	= jRetweetedStatusUser.getString( "experience" );
		   	    			fShareUser.birthdate  	= jRetweetedStatusUser.getString( "birthdate" );
		   	    			fShareUser.dislike_count= jRetweetedStatusUser.getString( "dislike_count" );
		   	    			fShareUser.resource_count= jRetweetedStatusUser.getString( "resource_count" );
		   	    		}//user block
	   	    		}//retweeted status block
	   	    		// Added only after every block of this entry has parsed, so a Status placed in
	   	    		// the list is never half-filled.
	   	    		statusFriendTimelineResponseData.statusList.add( status );
	   	    	}
	   	    }
	    }
	}
	
	
	/**
	 * Returns the parser's own holder, not a copy; the same object is also reachable through the
	 * public field.
	 */
	public StatusFriendTimelineResponseData getStatusFriendTimelineResult(){
		return statusFriendTimelineResponseData;
	}

}
