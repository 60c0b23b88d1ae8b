/*
 * Turns a friendships/tagname request into JSON text. getProtocolStr sets the command value to
 * "friendships/tagname" and builds on the base class header. It adds the client, mobile, service
 * and properties sections, then a commandInfo object. That object holds both the uuid and the tag
 * name, read from the stored request data at call time.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * 标签绑定
 */
public class FriendshipsTagnameRequestDataConstructer extends JsonContructorBase {

    protected final String LABEL_COMMANDINFO_UUID = "uuid";
    protected final String LABEL_COMMANDINFO_TAGNAME = "tagname";

    private FriendshipsTagnameRequestData friendshipsTagnameRequestData = null;

    public FriendshipsTagnameRequestDataConstructer(DataCollection dataSource, FriendshipsTagnameRequestData friendshipsTagnameRequestData) {
        super(dataSource);
        this.friendshipsTagnameRequestData = friendshipsTagnameRequestData;
    }

    @Override
    public String getProtocolStr() throws Exception {
        setCommandValue("friendships/tagname");

        JSONObject holder = new JSONObject();
        holder = getHead(holder);
        holder.put("clientInfo", getClientJson());
        holder.put("mobileInfo", getMobileJson());
        holder.put("serviceInfo", getServiceJson());
        holder.put("properties", getPropertiesJson());
        holder.put("commandInfo", getCommandInfo());
        return holder.toString();
    }

    protected final JSONObject getCommandInfo() throws Exception {
        JSONObject holder = new JSONObject();
        holder.put(LABEL_COMMANDINFO_UUID, friendshipsTagnameRequestData.uuid);
        // The tag name goes into commandInfo under "tagname", next to the uuid.
        holder.put(LABEL_COMMANDINFO_TAGNAME, friendshipsTagnameRequestData.tagname);
        return holder;
    }
}
