/*
 * Parses a user/top_detail reply into a UserTopDetailResponseData as soon as it is constructed.
 * After the base fetch steps, it copies code and tips, takes uid from the data source's service
 * info, and reads the top-level description and operation. Each element of the optional users
 * array becomes an FShareUser, along with that user's own optional honors array. Users and honors
 * keep their array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析推荐用户详情请求响应的JSON
 */

public class UserTopDetailResponseJsonParser extends JsonParserBase implements UserTagDef {

    protected final String LABEL_DESCRIPTION = "description";
    protected final String LABEL_OPERATION = "operation";

    public UserTopDetailResponseData userTopDetailResponseData;


    public UserTopDetailResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);

        // Created before parseData because parsing fills it in place; since parsing runs in the
        // constructor, a failure means no parser reaches the caller.
        userTopDetailResponseData = new UserTopDetailResponseData();
        parseData();
    }

    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        userTopDetailResponseData.commonResult.code = result.code;
        userTopDetailResponseData.commonResult.tips = result.tips;
        userTopDetailResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
        // Unlike users, description and operation are required: getString throws if either key is
        // absent, which ends the parse.
        userTopDetailResponseData.description = jsonObject.getString(LABEL_DESCRIPTION);
        userTopDetailResponseData.operation = jsonObject.getString(LABEL_OPERATION);

        // Without a users key the list stays empty and the parse still succeeds.
        if(jsonObject.has("users")) {
            JSONArray jUserList = jsonObject.getJSONArray("users");
            if (jUserList != null) {
                JSONObject jUser = null;

                int _cnt = jUserList.length();

                for (int i = 0; i < _cnt; i++) {//遍历推荐的用户

                    jUser = jUserList.getJSONObject(i);

                    // Each user is built fully before it is added, so the list only receives users
                    // whose required keys were all read.
                    FShareUser fShareUser = new FShareUser();

                    fShareUser.remarks = jUser.getString("remarks");

                    // Honors are optional for each user, but when they are present every honor
                    // must have all six keys. For example, a users array of two where only the
                    // first user has three honors yields two users: three Honor entries are added
                    // to the first and nothing is added for the second.
                    if(jUser.has("honors")) {//将Honor数组转换为对象
                        JSONArray jUserHonorList = jUser.getJSONArray("honors");
                        if (jUserHonorList != null) {
                            JSONObject jUserHonor = null;

                            int _cnt2 = jUserHonorList.length();

                            for (int j = 0; j < _cnt2; j++) {
                                jUserHonor = jUserHonorList.getJSONObject(j);

                                // Honor is an inner class of FShareUser, so it is created through
                                // the user it belongs to.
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
                    // The remaining fields are all required and copied as strings, so counts and
                    // flags are kept as text with no numeric parsing. The description key reuses
                    // the top-level label constant.
                    fShareUser.username = jUser.getString("username");
                    fShareUser.screen_name = jUser.getString("screen_name");
                    fShareUser.name = jUser.getString("name");
                    fShareUser.tagname = jUser.getString("tagname");
                    fShareUser.province = jUser.getString("province");
                    fShareUser.city = jUser.getString("city");
                    fShareUser.location = jUser.getString("location");
                    fShareUser.description = jUser.getString(LABEL_DESCRIPTION);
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

                    userTopDetailResponseData.fShareUserList.add(fShareUser);
                }
            }
        }
    }

    public UserTopDetailResponseData getUserTopDetailResult(){
        return userTopDetailResponseData;
    }
}
