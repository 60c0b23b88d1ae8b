/*
 * Parses a followers response as soon as the parser is constructed. The constructor creates an
 * empty UserFollowersResponseData and calls parseData. parseData runs the base-class fetch steps
 * and copies the result code, the tips and the current service uid into commonResult. It then
 * turns each entry of the users array into an FShareUser with its honors. A missing key or a wrong
 * JSON type throws out of the constructor, so callers either get a filled result or no parser at
 * all.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFollowersResponseJsonParser extends JsonParserBase implements UserTagDef {

	protected final String LABEL_DESCRIPTION = "description";
	protected final String LABEL_OPERATION = "operation";
	
	public UserFollowersResponseData userFollowersResponseData = null;
	
	public UserFollowersResponseJsonParser (DataCollection dataSource, 
			byte[] datas) throws Exception
	{
		super(dataSource,datas);

		// Must be assigned before parseData runs, because parsing writes straight into it.
		this.userFollowersResponseData = new UserFollowersResponseData();
				
		// Parsing happens inside the constructor, so errors from bad data surface from new.
		parseData();
		
	}
	
	@Override
	public void parseData() throws Exception {

		// The copies below read the inherited result and jsonObject only after these three calls
		// have run.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();

		//错误码
		userFollowersResponseData.commonResult.code = result.code;
		//提示信息
		userFollowersResponseData.commonResult.tips = result.tips;
		//用户ID
		userFollowersResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		//获取粉丝数据
		if (jsonObject.has("users"))
		{
			// Without a users key the list stays empty while commonResult is still filled;
			// getJSONArray throws if users is present but not an array.
			JSONArray jUserList = jsonObject.getJSONArray("users");
			if (jUserList != null)
			{
				int _cnt = jUserList.length();
				// Users are added in array order, so a users array with two entries gives a list
				// of size two.
				for (int i = 0; i < _cnt; ++i)
				{
					// Throws if an entry is not a JSON object.
					JSONObject jUser = jUserList.getJSONObject(i);
					
					FShareUser fShareUser = new FShareUser();
					
					if (jUser.has("honors"))
					{
						JSONArray jUserHonorList = jUser.getJSONArray("honors");
						if (jUserHonorList != null)
						{
							int _cnt2 = jUserHonorList.length();
							for (int j = 0; j < _cnt2; ++j)
							{
								JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
								
								// Honor is an inner class, so each instance is created through the
								// user that owns it.
								FShareUser.Honor honor = fShareUser.new Honor();
								
								//荣誉名称
								honor.title = jUserHonor.getString("title");
								//荣誉类型
								honor.type = jUserHonor.getString("type");
								//荣誉图标
								honor.icon = jUserHonor.getString("icon");
								//荣誉图标显示URL
								honor.icon_url = jUserHonor.getString("icon_url");
								//荣誉跳转URL
								honor.quicklink = jUserHonor.getString("quicklink");
								//荣誉级别
								honor.rank = jUserHonor.getString("rank");
								
								// Honors keep their array order, and each of the six keys read
								// above must be present or getString throws.
								fShareUser.honorList.add(honor);
							}
						}
					}
					
					//用户名
					fShareUser.username = jUser.getString("username");
					//用户昵称
					fShareUser.screen_name = jUser.getString("screen_name");
					//用户名称
					fShareUser.name = jUser.getString("name");
					//标签名称
					fShareUser.tagname = jUser.getString("tagname");
					//省份
					fShareUser.province = jUser.getString("province");
					//城市
					fShareUser.city = jUser.getString("city");
					//地址
					fShareUser.location = jUser.getString("location");
					//用户个人描述
					fShareUser.description = jUser.getString("description");
					//用户地址URL
					fShareUser.url = jUser.getString("url");
					//用户头像地址
					fShareUser.profile_image_url = jUser.getString("profile_image_url");
					//用户域名
					fShareUser.domain = jUser.getString("domain");
					//性别
					fShareUser.gender = jUser.getString("gender");
					//粉丝数
					fShareUser.followers_count = jUser.getString("followers_count");
					//关注数
					fShareUser.friends_count = jUser.getString("friends_count");
					//微博数
					fShareUser.statuses_count = jUser.getString("statuses_count");
					//收藏数
					fShareUser.favourites_count = jUser.getString("favourites_count");
					//话题数
					fShareUser.topics_count = jUser.getString("topics_count");
					//用户创建（注册）时间
					fShareUser.created_at = jUser.getString("created_at");
					//请求用户是否关注该用户
					fShareUser.following = jUser.getString("following");
					//是否认证用户
					fShareUser.verified = jUser.getString("verified");
					//认证信息
					fShareUser.verified_info = jUser.getString("verified_info");
					//用户等级
					fShareUser.level = jUser.getString("level");
					//用户ID号
					fShareUser.uuid = jUser.getString("uuid");
					//年龄
					fShareUser.age = jUser.getString("age");
					//手机型号
					fShareUser.phone_model = jUser.getString("phone_model");
					//经验值
					fShareUser.experience = jUser.getString("experience");
					//生日
					fShareUser.birthdate = jUser.getString("birthdate");
					//踩数
					fShareUser.dislike_count = jUser.getString("dislike_count");
					//资源数
					fShareUser.resource_count = jUser.getString("resource_count");
					
					// The user is appended only after every one of its keys has been read, so a
					// failing getString never adds a half-filled user.
					userFollowersResponseData.fShareUserList.add(fShareUser);
				}
			}
		}
		
	}
	
	/**
	 * Returns the object filled during construction; every call returns the same instance.
	 */
	public UserFollowersResponseData getUserFollowersResult()
	{
		return userFollowersResponseData;
	}
}
