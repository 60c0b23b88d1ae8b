/*
 * Builds the JSON request string for the user/top command from a UserTopRequestData.
 * getProtocolStr sets the command name, takes the head from the base class, then adds five
 * sections, with commandInfo carrying only the caller's uuid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * 用户推送内容请求的构造类
 */

public class UserTopRequestDataConstructer extends JsonContructorBase {

    ///commandInfo///
    protected final String LABEL_COMMANDINFO_UUID = "uuid";

    /**
     * Set by the constructor and read only when commandInfo is built, so any change to its uuid
     * made before getProtocolStr is called still reaches the output.
     */
    private UserTopRequestData userTopRequestData = null;

    public UserTopRequestDataConstructer(DataCollection dataSource, UserTopRequestData iUserTopRequestData) {
        super(dataSource);
        userTopRequestData = iUserTopRequestData;
    }


    @Override
    public String getProtocolStr() throws Exception {
        
        // The command name is set before any section is built.
        setCommandValue("user/top");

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
        JSONObject holder = new JSONObject();

        holder.put(LABEL_COMMANDINFO_UUID, userTopRequestData.uuid);//用户标识

        return holder;
    }


}
