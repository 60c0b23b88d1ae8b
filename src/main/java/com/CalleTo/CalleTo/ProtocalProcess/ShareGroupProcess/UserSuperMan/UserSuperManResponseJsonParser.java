/*
 * Parses a user/superman response into a UserSuperManResponseData as soon as the object is
 * constructed. The base-class fetch steps run first, and their result code, tips and service uid
 * are copied into the common result. Then each entry of the optional columns array becomes a
 * SuperManColumn, and each of its optional users becomes an FShareUser with optional honors. For
 * example, one column holding a users array of two entries yields superManColumnList of size 1
 * whose fShareUserList has size 2. Any required key that is missing throws out of the constructor,
 * so the caller gets no partly filled object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSuperManResponseJsonParser extends JsonParserBase implements UserTagDef{
	
	protected final String TAG_COLUMNS = "columns";
	protected final String LABEL_COLUMNS_ICON_URL = "icon_url";
	protected final String LABEL_COLUMNS_TITLE = "title";
	protected final String LABEL_COLUMNS_DESCRIPTION = "description";
	protected final String TAG_USERS = "users";
	
	public UserSuperManResponseData userSuperManResponseData;
	public UserSuperManResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource,datas);

		// Must be created before parseData runs, because parseData writes into it and would
		// otherwise hit a null reference.
		userSuperManResponseData = new UserSuperManResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// These copies rely on fetchResult and fetchServiceInfo having run just above.
		userSuperManResponseData.commonResult.code = result.code;
		userSuperManResponseData.commonResult.tips = result.tips;
		userSuperManResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// A missing columns key is not an error; the column list simply stays empty.
		if(jsonObject.has(TAG_COLUMNS)){
			JSONArray jColumnList = jsonObject.getJSONArray(TAG_COLUMNS);
			if(jColumnList != null){
				int columnCount = jColumnList.length();
				for(int i=0;i<columnCount;i++){
					JSONObject jColumn = jColumnList.getJSONObject(i);
					// The inner class needs the outer response object as its enclosing instance,
					// hence the qualified new.
					UserSuperManResponseData.SuperManColumn superManColumn = userSuperManResponseData.new SuperManColumn();
					// org.json getString throws JSONException when a key is absent, so icon_url,
					// title and description are required in every column.
					superManColumn.icon_url = jColumn.getString(LABEL_COLUMNS_ICON_URL);
					superManColumn.title = jColumn.getString(LABEL_COLUMNS_TITLE);
					superManColumn.description = jColumn.getString(LABEL_COLUMNS_DESCRIPTION);
					//users
					if(jColumn.has(TAG_USERS)){
						JSONArray jColumnUserList = jColumn.getJSONArray(TAG_USERS);
						if(jColumnUserList != null){
							int userCount = jColumnUserList.length();
							for(int j=0;j<userCount;j++){
								JSONObject jColumnUser = jColumnUserList.getJSONObject(j);
								FShareUser fShareUser = new FShareUser();
								fShareUser.uuid = jColumnUser.getString("uuid");
								
								// Honors are optional, but each honor present must carry all six
								// keys read below or the whole parse fails.
								if(jColumnUser.has("honors")){
									JSONArray jUserHonorList = jColumnUser.getJSONArray("honors");
									if(jUserHonorList != null){
										int honorCount = jUserHonorList.length();
										for(int k=0;k<honorCount;k++){
											JSONObject jUserHonor = jUserHonorList.getJSONObject(k);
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
								// Every user key read from here on is required. One missing key in
								// any user of any column aborts the whole parse.
								fShareUser.username = jColumnUser.getString("username");
								fShareUser.screen_name = jColumnUser.getString("screen_name");
								fShareUser.name = jColumnUser.getString("name");
								fShareUser.tagname = jColumnUser.getString("tagname");
								fShareUser.province = jColumnUser.getString("province");
								fShareUser.city = jColumnUser.getString("city");
								fShareUser.location = jColumnUser.getString("location");
								fShareUser.description = jColumnUser.getString("description");
								fShareUser.url = jColumnUser.getString("url");
								fShareUser.profile_image_url = jColumnUser.getString("profile_image_url");
								fShareUser.domain = jColumnUser.getString("domain");
								fShareUser.gender = jColumnUser.getString("gender");
								fShareUser.followers_count = jColumnUser.getString("followers_count");
								fShareUser.friends_count = jColumnUser.getString("friends_count");
								fShareUser.statuses_count = jColumnUser.getString("statuses_count");
								fShareUser.favourites_count = jColumnUser.getString("favourites_count");
								fShareUser.topics_count = jColumnUser.getString("topics_count");
								fShareUser.created_at = jColumnUser.getString("created_at");
								fShareUser.following = jColumnUser.getString("following");
								fShareUser.verified = jColumnUser.getString("verified");
								fShareUser.verified_info = jColumnUser.getString("verified_info");
								fShareUser.level = jColumnUser.getString("level");
								fShareUser.uuid = jColumnUser.getString("uuid");
								fShareUser.age = jColumnUser.getString("age");
								fShareUser.phone_model = jColumnUser.getString("phone_model");
								fShareUser.experience = jColumnUser.getString("experience");
								fShareUser.birthdate = jColumnUser.getString("birthdate");
								fShareUser.dislike_count = jColumnUser.getString("dislike_count");
								fShareUser.resource_count = jColumnUser.getString("resource_count");
								// Users are appended in JSON array order. The column itself is
								// added only after all its users are parsed.
								superManColumn.fShareUserList.add(fShareUser);
							}
						}
					}
					userSuperManResponseData.superManColumnList.add(superManColumn);
				}
			}
			
		}
	}
	
	/**
	 * Returns the same instance the parser filled, not a copy.
	 */
	public UserSuperManResponseData getUserSuperManResult(){
		return userSuperManResponseData;
	}

}
