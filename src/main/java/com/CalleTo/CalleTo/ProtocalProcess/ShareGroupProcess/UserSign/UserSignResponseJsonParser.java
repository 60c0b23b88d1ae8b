/*
 * Parses a user/sign response into columns of users. The constructor runs parseData at once:
 * base-class steps read command, result and service info, and the status goes into commonResult.
 * Each entry of "columns" then becomes a UserSignColumn whose "users" array is turned, element by
 * element, into FShareUser objects with their honors. Columns are appended in response order and
 * users in array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSignResponseJsonParser extends JsonParserBase implements UserTagDef {
	
	protected final String TAG_COLUMNS = "columns";
	protected final String LABEL_COLUMNS_ICON_URL = "icon_url";
	protected final String LABEL_COLUMNS_TITLE = "title";
	protected final String LABEL_COLUMNS_DESCRIPTION = "description";

	protected final String TAG_USERS = "users";
	
	public UserSignResponseData userSignResponseData = new UserSignResponseData();
	
	public UserSignResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception
	{
		super(dataSource,datas);
		// Parsing runs in the constructor, so JSON errors surface as exceptions from construction.
		parseData();
	}
	@Override
	public void parseData() throws Exception 
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		userSignResponseData.commonResult.code = result.code;
		userSignResponseData.commonResult.tips = result.tips;
		// uid is taken from the DataCollection's service info after fetchServiceInfo, not from the
		// response body.
		userSignResponseData.commonResult.uid  = iDataSource.getServiceInfo().uid;
		
		// Without "columns" the column list stays empty while commonResult is still set.
		if (jsonObject.has(TAG_COLUMNS)) 
		{
			
			JSONArray jColumnList = jsonObject.getJSONArray(TAG_COLUMNS);
			if(jColumnList == null)
				return;
			int _cnt = jColumnList.length();
			
			for (int i = 0; i < _cnt; i++) 
			{
				JSONObject jColumn = jColumnList.getJSONObject(i);
				
				// The column is appended only after all its users are parsed, so a throw inside it
				// leaves earlier columns in the list and drops this one.
				UserSignResponseData.UserSignColumn userSignColumn = userSignResponseData.new UserSignColumn();// 获取数据对象
				userSignColumn.title = jColumn.getString(LABEL_COLUMNS_TITLE);
				
				// A column without "users" is still added with an empty list; e.g. columns
				// [{title:A, users:[u1,u2]}, {title:B}] give column A with two users and column B
				// with none.
				if(jColumn.has(TAG_USERS))
				{
					// 取到列对象里面用户列表
					JSONArray jColumnUserList = jColumn.getJSONArray(TAG_USERS);
					if (jColumnUserList != null)
					{
						int _cnt2 = jColumnUserList.length();
						for (int j = 0; j < _cnt2; j++) 
						{
							// 每一个user对象
							JSONObject jColumnUser = jColumnUserList.getJSONObject(j);
						
							// A fresh FShareUser per array element, so users in different columns
							// never share an object.
							FShareUser fShareUser = new FShareUser();
							
							// UUID
							fShareUser.uuid = jColumnUser.getString("uuid");
							// Honors are attached before the scalar fields and are bound to this
							// user through the inner-class creation below.
							if (jColumnUser.has("honors"))
							{
								JSONArray jUserHonorList = jColumnUser.getJSONArray("honors");
								if (jUserHonorList != null)
								{
									int _cnt3 = jUserHonorList.length();
									for (int k = 0; k < _cnt3; k++) 
									{
										JSONObject jUserHonor = jUserHonorList.getJSONObject(k);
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
							fShareUser.username        = jColumnUser.getString("username");
							// Each getString throws on a missing key and aborts the whole parse,
							// so every key listed here must be in every user object.
							fShareUser.screen_name     = jColumnUser.getString("screen_name");
							fShareUser.name            = jColumnUser.getString("name");
							fShareUser.tagname         = jColumnUser.getString("tagname");
							fShareUser.province        = jColumnUser.getString("province");
							fShareUser.city            = jColumnUser.getString("city");
							fShareUser.location        = jColumnUser.getString("location");
							fShareUser.description     = jColumnUser.getString("description");
							fShareUser.url             = jColumnUser.getString("url");
							fShareUser.profile_image_url = jColumnUser.getString("profile_image_url");
							fShareUser.domain          = jColumnUser.getString("domain");
							fShareUser.gender          = jColumnUser.getString("gender");
							fShareUser.followers_count = jColumnUser.getString("followers_count");
							fShareUser.friends_count   = jColumnUser.getString("friends_count");
							fShareUser.statuses_count  = jColumnUser.getString("statuses_count");
							fShareUser.favourites_count = jColumnUser.getString("favourites_count");
							// shielders_count is not read here, unlike user/show, so it keeps the
							// value a new FShareUser starts with.
							fShareUser.topics_count     = jColumnUser.getString("topics_count");
							fShareUser.created_at       = jColumnUser.getString("created_at");
							fShareUser.following        = jColumnUser.getString("following");
							fShareUser.verified         = jColumnUser.getString("verified");
							fShareUser.verified_info    = jColumnUser.getString("verified_info");
							fShareUser.level            = jColumnUser.getString("level");
							fShareUser.uuid             = jColumnUser.getString("uuid");
							fShareUser.age              = jColumnUser.getString("age");
							fShareUser.phone_model      = jColumnUser.getString("phone_model");
							fShareUser.experience       = jColumnUser.getString("experience");
							fShareUser.birthdate        = jColumnUser.getString("birthdate");
							fShareUser.dislike_count    = jColumnUser.getString("dislike_count");
							fShareUser.resource_count   = jColumnUser.getString("resource_count");
							
							// 添加用户到列对象中
							userSignColumn.fShareUserList.add(fShareUser);
							
						}
					}
					
				}
				
				// 添加列对象到列表中
				userSignResponseData.userSignColumnList.add(userSignColumn);
			}
			
		}
	}
	
	/**
	 * Returns the same object as the public userSignResponseData field.
	 */
	public UserSignResponseData getUserSignResult()
	{
		return userSignResponseData;
	}	
}
