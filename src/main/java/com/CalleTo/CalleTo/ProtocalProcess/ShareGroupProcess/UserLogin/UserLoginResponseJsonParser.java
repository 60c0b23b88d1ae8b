/*
 * Parses the server's login reply bytes into a UserLoginResponseData. The constructor hands the
 * data source and bytes to the base class and runs parseData at once, so construction either
 * yields a filled result or throws. parseData first runs the base fetch steps. It then copies the
 * result code and tips, the uid from the data source's service info, and the username, password
 * and uuid from its properties info. Finally it reads the optional user object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginResponseJsonParser extends JsonParserBase implements UserTagDef{

	/**
	 * Public, and also returned by getUserLoginResponseData; both give the same instance.
	 */
	public UserLoginResponseData userLoginResponseData = new UserLoginResponseData();
	
	public UserLoginResponseJsonParser(DataCollection dataSource,
			byte[] datas) throws Exception {
		super(dataSource,datas);
		// Parsing happens here, so a malformed reply throws from the constructor and callers need
		// not call parseData again.
		parseData();
	}

	//对用户信息的解析，使用了继承的方式，具体实现了JsonParserBase
	//子类可以调用JsonParserBase中的变量，如iDataSource及result
	@Override
	public void parseData() throws Exception {
		//首先调用父类中的解析方法
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		// fetchPropertiesInfo runs before the copy below, which reads the username, password and
		// uuid from the data source's properties info.
		fetchPropertiesInfo();
		
		//解析返回信息
		userLoginResponseData.commonResult.code = result.code;
		userLoginResponseData.commonResult.tips = result.tips;
		userLoginResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		//回传PropertiesInfo中的用户名、密码及uuid
		userLoginResponseData.propertiesInfoDate.username = iDataSource.getPropertiesInfo().username;
		userLoginResponseData.propertiesInfoDate.password = iDataSource.getPropertiesInfo().password;
		userLoginResponseData.propertiesInfoDate.uuid = iDataSource.getPropertiesInfo().uuid;
		
		//如果存在用户信息，则进行解析
		if(jsonObject.has("user")){
			
			JSONObject jUser = jsonObject.getJSONObject("user");
			
			FShareUser fShareUser = userLoginResponseData.fShareUser;
			
			//如果存在用户荣誉，则进行解析
			if(jUser.has("honors")){
				
				JSONArray jUserHonorList = jUser.getJSONArray("honors");
				
				//如果用户荣誉不为空，则进行解析
				if(jUserHonorList != null){
				
					int _cnt2 = jUserHonorList.length();
					// Each honor entry needs all six keys; getString throws on a missing key, so
					// one incomplete honor aborts the whole parse.
					for(int j=0;j<_cnt2;j++){
						
						JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
						
						FShareUser.Honor honor = fShareUser.new Honor();
						
						honor.title = jUserHonor.getString("title");
						honor.type = jUserHonor.getString("type");
						honor.icon = jUserHonor.getString("icon");
						honor.icon_url = jUserHonor.getString("icon_url");
						honor.quicklink = jUserHonor.getString("quicklink");
						honor.rank = jUserHonor.getString("rank");
						// Honors are appended to honorList in array order.
						fShareUser.honorList.add(honor);
					}
				}
			}
			
			//开始解析用户信息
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
			
			
			// These keys are required too whenever a user object is present.
			fShareUser.age = jUser.getString("age");
			fShareUser.phone_model = jUser.getString("phone_model");
			fShareUser.experience = jUser.getString("experience");
			fShareUser.birthdate = jUser.getString("birthdate");
			fShareUser.dislike_count = jUser.getString("dislike_count");
			fShareUser.resource_count = jUser.getString("resource_count");
			
		}
	}
	
	//提供获取信息的方法
	public UserLoginResponseData getUserLoginResponseData(){
		
		return userLoginResponseData;
		
	}

}
