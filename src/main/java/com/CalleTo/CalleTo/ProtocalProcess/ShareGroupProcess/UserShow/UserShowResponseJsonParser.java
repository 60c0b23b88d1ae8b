/*
 * Parses a user/show response into a UserShowResponseData. The constructor runs parseData at once.
 * It first lets the base class read command, result and service info, then copies the status into
 * commonResult. After that it fills the pre-made FShareUser from the "user" object, first its
 * honors list and then each profile field. Callers read the outcome through the public field or
 * through getUserShowResult, which return the same object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserShowResponseJsonParser extends JsonParserBase implements UserTagDef 
{
	public UserShowResponseData userShowResponseData = new UserShowResponseData();
	
	public UserShowResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception
	{
		super(dataSource,datas);
		// Parsing happens in the constructor, so any JSON error propagates to the caller and no
		// half-built parser is returned.
		parseData();
	}
	@Override
	public void parseData() throws Exception 
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		// result is read only after the three base-class fetch steps above have run.
		userShowResponseData.commonResult.code = result.code;
		userShowResponseData.commonResult.tips = result.tips;
		// uid comes from the DataCollection's service info, read after fetchServiceInfo, not from
		// the response's user object.
		userShowResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// Without a "user" key the profile keeps the defaults FShareUser was created with, and
		// only commonResult is filled.
		if (jsonObject.has("user")) 
		{			
			JSONObject jUser = jsonObject.getJSONObject("user");	
		    FShareUser fShareUser = userShowResponseData.fShareUser;// 获取数据对象
			if (jUser.has("honors"))
			{
				JSONArray jUserHonorList = jUser.getJSONArray("honors");
				if (jUserHonorList != null)
				{
					int _cnt2 = jUserHonorList.length();
					for (int j = 0; j < _cnt2; j++) 
					{
						JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
						// Honor is an inner class of FShareUser, so each one is created through
						// the user it is appended to.
						FShareUser.Honor honor = fShareUser.new Honor();
						
						honor.title = jUserHonor.getString("title");
						honor.type = jUserHonor.getString("type");
						honor.icon = jUserHonor.getString("icon");
						honor.icon_url = jUserHonor.getString("icon_url");
						honor.quicklink = jUserHonor.getString("quicklink");
						honor.rank = jUserHonor.getString("rank");
						
						// 添加到荣誉列表中
						fShareUser.honorList.add(honor);
						
					}
				}
				
			}
			
			// 用户字段赋值
			fShareUser.username        = jUser.getString("username");
			// getString throws when a key is missing, so every listed key must be present; a throw
			// leaves the honors already appended and the later fields unset.
			fShareUser.screen_name     = jUser.getString("screen_name");
			fShareUser.name            = jUser.getString("name");
			fShareUser.tagname         = jUser.getString("tagname");
			fShareUser.province        = jUser.getString("province");
			fShareUser.city            = jUser.getString("city");
			fShareUser.location        = jUser.getString("location");
			fShareUser.description     = jUser.getString("description");
			fShareUser.url             = jUser.getString("url");
			fShareUser.profile_image_url = jUser.getString("profile_image_url");
			fShareUser.domain          = jUser.getString("domain");
			fShareUser.gender          = jUser.getString("gender");
			fShareUser.followers_count = jUser.getString("followers_count");
			fShareUser.friends_count   = jUser.getString("friends_count");
			fShareUser.statuses_count  = jUser.getString("statuses_count");
			fShareUser.favourites_count = jUser.getString("favourites_count");
			fShareUser.topics_count     = jUser.getString("topics_count");
			fShareUser.shielders_count  = jUser.getString("shielders_count");
			fShareUser.created_at       = jUser.getString("created_at");
			fShareUser.following        = jUser.getString("following");
			fShareUser.verified         = jUser.getString("verified");
			fShareUser.verified_info    = jUser.getString("verified_info");
			fShareUser.level            = jUser.getString("level");
			fShareUser.uuid             = jUser.getString("uuid");
			fShareUser.age              = jUser.getString("age");
			fShareUser.phone_model      = jUser.getString("phone_model");
			fShareUser.experience       = jUser.getString("experience");
			fShareUser.birthdate        = jUser.getString("birthdate");
			fShareUser.dislike_count    = jUser.getString("dislike_count");
			fShareUser.resource_count   = jUser.getString("resource_count");
			
		}
	}
	
	/**
	 * Returns the same object held in the public userShowResponseData field.
	 */
	public UserShowResponseData getUserShowResult()
	{
		return userShowResponseData;
	}	
}
