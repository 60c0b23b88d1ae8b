/*
 * Parses a user search response into UserSearchResponseData when the parser is built. First the
 * base class reads the command, the result and the service info. parseData then copies the result
 * code, the tips and the service uid. If a users array is present, it builds one FShareUser per
 * element, in array order, with that user's honors. Every user field except created_at is
 * required, and any failed read makes the constructor throw.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSearchResponseJsonParser extends JsonParserBase implements UserTagDef {

	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";

	public UserSearchResponseData userSearchResponseData;

	public UserSearchResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource, datas);
		userSearchResponseData = new UserSearchResponseData();
		// Parsing runs inside the constructor. A malformed body therefore makes construction
		// throw, and no parser object is returned.
		parseData();
	}

	@Override
	public void parseData() throws Exception {

		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// These are set before the users are read, but they become unreachable if a later user
		// read throws out of the constructor.
		userSearchResponseData.commonResult.code = result.code;
		userSearchResponseData.commonResult.tips = result.tips;
		userSearchResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		//　用户名称列表
		if(jsonObject.has("users")){
    		JSONArray jUserList = jsonObject.getJSONArray("users");
    		if(jUserList != null){
    			int _cnt = jUserList.length();
    			// Users are appended in the order of the array. For example, a three-element array
    			// gives list indexes 0, 1 and 2 for elements 0, 1 and 2.
    			for( int i = 0; i<_cnt; i++ ){
    				JSONObject jUser = jUserList.getJSONObject(i);
    				FShareUser fShareUser = new FShareUser();
    				// Honors are optional per user. Without the key, no honors are added for that
    				// user.
    				if(jUser.has("honors")){
    					JSONArray jUserHonorList = jUser.getJSONArray("honors");
    					if(jUserHonorList != null){
    						int _cnt2 = jUserHonorList.length();
    						for(int j=0;j<_cnt2;j++){
    							JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
    							// Honor is an inner class, so each one is created through its
    							// owning user instance.
    							FShareUser.Honor honor = fShareUser.new Honor();
    							// All six honor keys are read with getString. A missing key throws
    							// a JSONException and stops the whole parse.
    							honor.title = jUserHonor.getString("title");
    							honor.type = jUserHonor.getString("type");
    							honor.icon = jUserHonor.getString("icon");
    							honor.icon_url = jUserHonor.getString("icon_url");
    							honor.quicklink = jUserHonor.getString("quicklink");
    							honor.rank = jUserHonor.getString("rank");
    							fShareUser.honorList.add(honor);
    						}
    					}
    				}
    				
    				// Each field below is read with getString, so a missing key throws and the
    				// exception propagates out of the constructor.
    				fShareUser.username        = jUser.getString("username");
    				fShareUser.screen_name     = jUser.getString("screen_name");
    				fShareUser.name            = jUser.getString("name");               
    				fShareUser.tagname         = jUser.getString("tagname");
    				fShareUser.province        = jUser.getString("province");
    				fShareUser.city            = jUser.getString("city");
    				fShareUser.location        = jUser.getString("location");
    				fShareUser.description     = jUser.getString("description");
    				fShareUser.url             = jUser.getString("url");
    				fShareUser.profile_image_url = jUser.getString("profile_image_url");
    				fShareUser.domain            = jUser.getString("domain");
    				fShareUser.gender            = jUser.getString("gender");
    				fShareUser.followers_count   = jUser.getString("followers_count");
    				fShareUser.friends_count     = jUser.getString("friends_count");
    				fShareUser.statuses_count    = jUser.getString("statuses_count");
    				fShareUser.favourites_count  = jUser.getString("favourites_count");
    				fShareUser.topics_count      = jUser.getString("topics_count");
    				// created_at is the only optional scalar field. When it is absent, the field
    				// keeps whatever value FShareUser gave it.
    				if(jUser.has("created_at"))
    					fShareUser.created_at  = jUser.getString("created_at");
    				fShareUser.following         = jUser.getString("following");
    				fShareUser.verified          = jUser.getString("verified");
    				fShareUser.verified_info     = jUser.getString("verified_info");
    				fShareUser.level             = jUser.getString("level");
    				fShareUser.uuid              = jUser.getString("uuid");
    				fShareUser.age               = jUser.getString("age");
    				fShareUser.phone_model       = jUser.getString("phone_model");
    				fShareUser.experience        = jUser.getString("experience");
    				fShareUser.birthdate         = jUser.getString("birthdate");
    				fShareUser.dislike_count     = jUser.getString("dislike_count");
    				fShareUser.resource_count    = jUser.getString("resource_count");
    				// A user is added only after all of its fields are read, so a failed read
    				// never leaves a half-filled entry in the list.
    				userSearchResponseData.fShareUserList.add(fShareUser);
    			}	
    		}		
		}
	}

	/**
	 * Returns the object filled during construction. Calling this does not parse again.
	 */
	public UserSearchResponseData getUserSearchResult() {
		return userSearchResponseData;
	}
}
