/*
 * Parses a user/top reply into a UserTopResponseData as soon as it is constructed. After the base
 * class fetch steps, it copies code and tips into commonResult and takes uid from the data
 * source's service info. It then turns each element of the optional topinfo array into a Topinfo,
 * keeping array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析推荐用户请求响应的JSON
 */

public class UserTopResponseJsonParser extends JsonParserBase {

    protected final String TAG_TOPINFO = "topinfo";
    protected final String LABEL_TOPINFO_TOPID = "topid";
    protected final String LABEL_TOPINFO_TITLE = "title";
    protected final String LABEL_TOPINFO_DESCRIPTION = "description";
    protected final String LABEL_TOPINFO_ICON = "icon";

    public UserTopResponseData userTopResponseData;


    public UserTopResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);

        // Must exist before parseData runs, since parsing writes straight into it; because parsing
        // happens inside the constructor, any exception leaves the caller without a parser.
        userTopResponseData = new UserTopResponseData();
        parseData();
    }

    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        userTopResponseData.commonResult.code = result.code;
        userTopResponseData.commonResult.tips = result.tips;
        userTopResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

        // A reply without topinfo leaves topinfoList empty rather than failing, but an element
        // missing any of the four keys makes getString throw and stops the whole parse.
        if(jsonObject.has(TAG_TOPINFO)) {
            JSONArray jTopinfoList = jsonObject.getJSONArray(TAG_TOPINFO);
            if (jTopinfoList != null) {
                JSONObject jTopinfo = null;

                int _cnt = jTopinfoList.length();

                for (int i = 0; i < _cnt; i++) {
                    jTopinfo = jTopinfoList.getJSONObject(i);

                    // Topinfo is an inner class, so it needs the response object as its outer
                    // instance.
                    UserTopResponseData.Topinfo topinfo = userTopResponseData.new Topinfo();
                    topinfo.topid = jTopinfo.getString(LABEL_TOPINFO_TOPID);
                    topinfo.title = jTopinfo.getString(LABEL_TOPINFO_TITLE);
                    topinfo.description = jTopinfo.getString(LABEL_TOPINFO_DESCRIPTION);
                    topinfo.icon = jTopinfo.getString(LABEL_TOPINFO_ICON);
                    userTopResponseData.topinfoList.add(topinfo);
                }
            }
        }
    }

    public UserTopResponseData getUserTopResult(){
        return userTopResponseData;
    }
}
