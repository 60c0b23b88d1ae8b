/*
 * Parses a user/thirdauthlogin response into a UserThirdAuthLoginResponseData while the object is
 * being constructed. The base fetch steps run first, and the result code, tips, service uid and
 * properties username, password and uuid are then copied from them. If a user object is present,
 * it is written into the response's existing FShareUser, including any honors. A missing required
 * key throws out of the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserThirdAuthLoginResponseJsonParser extends JsonParserBase implements UserTagDef{
	
	/**
	 * Initialized in its declaration, which Java runs right after super returns and before the
	 * parseData call in the constructor body.
	 */
	public UserThirdAuthLoginResponseData userThirdAuthLoginResponseData = new UserThirdAuthLoginResponseData();
	public UserThirdAuthLoginResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource,datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		// Runs before the copies below, which read username, password and uuid back through
		// getPropertiesInfo.
		fetchPropertiesInfo();
		userThirdAuthLoginResponseData.commonResult.code = result.code;
		userThirdAuthLoginResponseData.commonResult.tips = result.tips;
		userThirdAuthLoginResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		userThirdAuthLoginResponseData.propertiesInfoDate.username = iDataSource.getPropertiesInfo().username;
		userThirdAuthLoginResponseData.propertiesInfoDate.password = iDataSource.getPropertiesInfo().password;
		userThirdAuthLoginResponseData.propertiesInfoDate.uuid = iDataSource.getPropertiesInfo().uuid;
		
		// Without a user key, fShareUser stays the blank default object instead of becoming null.
		if(jsonObject.has("user")){
			JSONObject jUser = jsonObject.getJSONObject("user");
			// Fills the object already held by the response in place rather than replacing it.
			FShareUser fShareUser = userThirdAuthLoginResponseData.fShareUser;
			// Honors are optional, but each one present needs title, type, icon, icon_url,
			// quicklink and rank.
			if(jUser.has("honors")){
				JSONArray jUserHonorList = jUser.getJSONArray("honors");
				if(jUserHonorList != null){
					int honorCount = jUserHonorList.length();
					for(int j=0;j<honorCount;j++){
						JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
						FShareUser.Honor honor = fShareUser.new Honor();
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
			// Each key from here down is required, since getString throws JSONException when a key
			// is absent and aborts construction.
			fShareUser.username = jUser.getString("username");
			fShareUser.screen_name = jUser.getString("screen_name");
			fShareUser.name = jUser.getString("name");
			fShareUser.tagname = jUser.getString("tagname");
			fShareUser.province = jUser.getString("province");
			fShareUser.city = jUser.getString("city");
			fShareUser.location = jUser.getString("location");
			fShareUser.description = jUser.getString("description");
			fShareUser.url = jUser.getString("url");
			fShareUser.profile_image_url = jUser.getString("profile_image_url");
			fShareUser.domain = jUser.getString("domain");
			fShareUser.gender = jUser.getString("gender");
			fShareUser.followers_count = jUser.getString("followers_count");
			fShareUser.friends_count = jUser.getString("friends_count");
			fShareUser.statuses_count = jUser.getString("statuses_count");
			fShareUser.favourites_count = jUser.getString("favourites_count");
			fShareUser.topics_count = jUser.getString("topics_count");
			fShareUser.created_at = jUser.getString("created_at");
			fShareUser.following = jUser.getString("following");
			fShareUser.verified = jUser.getString("verified");
			fShareUser.verified_info = jUser.getString("verified_info");
			fShareUser.level = jUser.getString("level");
			fShareUser.uuid = jUser.getString("uuid");
			fShareUser.age = jUser.getString("age");
			fShareUser.phone_model = jUser.getString("phone_model");
			fShareUser.experience = jUser.getString("experience");
			fShareUser.birthdate = jUser.getString("birthdate");
			fShareUser.dislike_count = jUser.getString("dislike_count");
			fShareUser.resource_count = jUser.getString("resource_count");
		}
		
	}
	
	/**
	 * Returns the same instance the parser filled, not a copy.
	 */
	public UserThirdAuthLoginResponseData getUserThirdAuthLoginResult(){
		return userThirdAuthLoginResponseData;
	}

}
