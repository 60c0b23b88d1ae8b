/*
 * Builds the JSON request string for the user/top_detail command. It follows the same steps as the
 * user/top builder, but fills commandInfo with a topic id and paging values taken from a
 * UserTopDetailRequestData.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * 用户推送内容详情请求的构造类
 */

public class UserTopDetailRequestDataConstructer extends JsonContructorBase {

    ///commandInfo///
    protected final String LABEL_COMMANDINFO_TOPID = "topid";
    protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";
    protected final String LABEL_COMMANDINFO_COUNT = "count";

    /**
     * Read only when commandInfo is built, so the field values set on it up to that call are what
     * get sent.
     */
    private UserTopDetailRequestData userTopDetailRequestData = null;

    public UserTopDetailRequestDataConstructer(DataCollection dataSource, UserTopDetailRequestData iUserTopDetailRequestData) {
        super(dataSource);
        userTopDetailRequestData = iUserTopDetailRequestData;
    }


    @Override
    public String getProtocolStr() throws Exception {
        
        setCommandValue("user/top_detail");

        JSONObject holder = new JSONObject();

        holder = getHead(holder);//head部分

        holder.put("clientInfo", getClientJson());
        holder.put("mobileInfo", getMobileJson());
        holder.put("serviceInfo", getServiceJson());
        holder.put("properties", getPropertiesJson());
        holder.put("commandInfo", getCommandInfo());

        return holder.toString();
    }

    /**
     * commandInfo部分
     */
    protected final JSONObject getCommandInfo() throws Exception {
        // The three values are put as stored strings, so unset fields go out as empty strings. For
        // topid t1, page 2 and count 20, the section is
        // {"topid":"t1","current_page":"2","count":"20"}.
        JSONObject holder = new JSONObject();

        holder.put(LABEL_COMMANDINFO_TOPID, userTopDetailRequestData.topid);
        holder.put(LABEL_COMMANDINFO_CURRENT_PAGE, userTopDetailRequestData.current_page);//当前页
        holder.put(LABEL_COMMANDINFO_COUNT, userTopDetailRequestData.count);

        return holder;
    }


}
