/*
 * Parses a user-center response body into a UserCenterResponseData during construction, so a parse
 * failure surfaces as an exception from the constructor. parseData first runs the base fetch steps
 * and copies the result code, tips and uid, then fills the notice, tops, apps and user sections,
 * each only if its key is present. Within a present section every listed field is read with
 * getString, so one missing key throws and stops parsing, leaving earlier sections already filled.
 * getUserCenterResult returns the same object the parse filled.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UserCenterResponseJsonParser.java 分享群组协议解析类
 * 获取用户个人中心的数据
 */

public class UserCenterResponseJsonParser extends JsonParserBase implements UserTagDef
{
	
	// notice 字段
	public final String TAG_NOTICE="notice";
	public final String LABEL_NOTICE_PMNUM ="pmnum";
	public final String LABEL_NOTICE_ATNUM="atnum";
	public final String LABEL_NOTICE_COMMENTNUM="commentnum";
	public final String LABEL_NOTICE_FOLLOWERNUM="followernum";
	
	// top 字段
	public final String TAG_TOPS = "tops";
	public final String LABEL_TOPS_ID="id";
	public final String LABEL_TOPS_RANK="rank";
	
	//apps 字段
	public final String TAG_APPS="apps";
	public final String LABEL_APPS_NAME="name";
	public final String LABEL_APPS_LOGOURL="logourl";
	public final String LABEL_APPS_ITEMID="itemId";
	public final String LABEL_APPS_SIZE="size";
	public final String LABEL_APPS_LEVEL="level";
	public final String LABEL_APPS_PACKAGENAME="packageName";
	public final String LABEL_APPS_VERSION="version";
	public final String LABEL_APPS_RECOMMEDSTATE="recommedState";
	
	/**
	 * Created in the constructor just before parseData runs; parseData writes into it and never
	 * replaces it.
	 */
	public UserCenterResponseData userCenterResponseData;

	public UserCenterResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		// Must be assigned before parseData below, because parseData writes into its fields and
		// lists directly.
		userCenterResponseData = new UserCenterResponseData();
		
		parseData();
		
	}

	/**	
	 *做字段级的协议解析，
	 *解析对应用户中心的协议格式
	 */
	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// Code and tips come from the base class's result, filled by fetchResult above; uid is
		// read from the data source's service info after fetchServiceInfo has run, not from the
		// sections parsed here.
		userCenterResponseData.commonResult.code = result.code;
		userCenterResponseData.commonResult.tips = result.tips;
		userCenterResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		//notice
		if(jsonObject.has(TAG_NOTICE))
		{
			// getJSONObject throws if the value under notice is not an object; all four notice
			// values are then required.
			JSONObject jNotice = jsonObject.getJSONObject(TAG_NOTICE);
			
			userCenterResponseData.notice.pmnum=jNotice.getString(LABEL_NOTICE_PMNUM);
			userCenterResponseData.notice.atnum=jNotice.getString(LABEL_NOTICE_ATNUM);
			userCenterResponseData.notice.commentnum=jNotice.getString(LABEL_NOTICE_COMMENTNUM);;
			userCenterResponseData.notice.followernum=jNotice.getString(LABEL_NOTICE_FOLLOWERNUM);;
			
		}
		
		//tops
		if(jsonObject.has(TAG_TOPS))
		{
			JSONArray jTopList = jsonObject.getJSONArray(TAG_TOPS);
			
			if(jTopList!=null)
			{
				int count = jTopList.length();
				// Entries are appended in array order, so topList keeps the server's order; e.g. a
				// tops array of three objects yields three Top entries at indexes 0 to 2.
				for(int i=0;i<count;i++)
				{
					JSONObject jTop = jTopList.getJSONObject(i);
					
					// Top is a non-static inner class, so it must be created through the response
					// object.
					UserCenterResponseData.Top  top = userCenterResponseData.new Top();
					
					top.id = jTop.getString(LABEL_TOPS_ID);
					top.rank = jTop.getString(LABEL_TOPS_RANK);
					
					userCenterResponseData.topList.add(top);
				}
			}
		}
		
		//apps
		if(jsonObject.has(TAG_APPS))
		{
			JSONArray jAppList = jsonObject.getJSONArray(TAG_APPS);
			
			if(jAppList!=null)
			{
				int count = jAppList.length();
				// Each element must be an object carrying all eight app keys, otherwise
				// getJSONObject or getString throws and the remaining apps are not added.
				for(int i=0;i<count;i++)
				{
					JSONObject jApp = jAppList.getJSONObject(i);
					
					UserCenterResponseData.App app = userCenterResponseData.new App();
					
					app.name = jApp.getString(LABEL_APPS_NAME);
					app.logourl = jApp.getString(LABEL_APPS_LOGOURL);
					app.itemId = jApp.getString(LABEL_APPS_ITEMID);
					app.size = jApp.getString(LABEL_APPS_SIZE);
					app.level = jApp.getString(LABEL_APPS_LEVEL);
					app.packageName = jApp.getString(LABEL_APPS_PACKAGENAME);
					app.version = jApp.getString(LABEL_APPS_VERSION);
					app.recommedState = jApp.getString(LABEL_APPS_RECOMMEDSTATE);
					
					userCenterResponseData.appList.add(app);
				}
			}
		}
		
		//user
		if(jsonObject.has("user"))
		{
			// The profile is written into the response's existing FShareUser, so no new user
			// object is created here.
			JSONObject jUser = jsonObject.getJSONObject("user");
			
			FShareUser fShareUser = userCenterResponseData.fShareUser;
			
			{
				//user honor
				if(jUser.has("honors"))
				{
					JSONArray jUserHonorList = jUser.getJSONArray("honors");
					
					if(jUserHonorList!=null)
					{
						int count = jUserHonorList.length();
						for(int i=0;i<count;i++)
						{
							JSONObject jUserHonor = jUserHonorList.getJSONObject(i);
							
							FShareUser.Honor honor = fShareUser.new Honor();
							
							honor.title = jUserHonor.getString("title");
							honor.type = jUserHonor.getString("type");
							honor.icon_url = jUserHonor.getString("icon_url");
							honor.quicklink = jUserHonor.getString("quicklink");
							
							fShareUser.honorList.add(honor);
						}
					}
				}
				
				// Every profile key below is required once user is present; counts such as
				// followers_count stay strings and are not parsed into numbers.
				fShareUser.username=jUser.getString("username");
				fShareUser.screen_name=jUser.getString("screen_name");
				fShareUser.name=jUser.getString("name");
				fShareUser.tagname=jUser.getString("tagname");
				fShareUser.province=jUser.getString("province");
				fShareUser.city=jUser.getString("city");
				fShareUser.location=jUser.getString("location");
				fShareUser.description=jUser.getString("description");
				fShareUser.url=jUser.getString("url");
				fShareUser.profile_image_url=jUser.getString("profile_image_url");
				fShareUser.domain=jUser.getString("domain");
				fShareUser.gender=jUser.getString("gender");
				fShareUser.followers_count=jUser.getString("followers_count");
				fShareUser.friends_count=jUser.getString("friends_count");
				fShareUser.statuses_count=jUser.getString("statuses_count");
				fShareUser.favourites_count=jUser.getString("favourites_count");
				fShareUser.topics_count=jUser.getString("topics_count");
				fShareUser.shielders_count=jUser.getString("shielders_count");
				fShareUser.created_at=jUser.getString("created_at");
				fShareUser.following=jUser.getString("following");
				fShareUser.verified=jUser.getString("verified");
				fShareUser.verified_info=jUser.getString("verified_info");
				fShareUser.level=jUser.getString("level");
				fShareUser.uuid=jUser.getString("uuid");
				fShareUser.age=jUser.getString("age");
				fShareUser.phone_model=jUser.getString("phone_model");
				fShareUser.experience=jUser.getString("experience");
				fShareUser.birthdate=jUser.getString("birthdate");
				fShareUser.dislike_count=jUser.getString("dislike_count");
				fShareUser.resource_count=jUser.getString("resource_count");
			}
		
		}
		
	}

	
	/**
	 * 获取用户中心的数据
	 * @return
	 */
	public UserCenterResponseData getUserCenterResult()
	{
		// Returns the object filled during construction; repeated calls return the same instance.
		return userCenterResponseData;
	}

}
