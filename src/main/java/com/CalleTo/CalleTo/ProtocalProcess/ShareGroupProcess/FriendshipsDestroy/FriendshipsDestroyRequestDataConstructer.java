/*
 * Turns a friendships/destroy request into JSON text, in the same order as the create request.
 * getProtocolStr sets the command value to "friendships/destroy" and starts from the base class
 * header. It adds the client, mobile, service and properties sections, then a commandInfo object
 * holding the uuid. The stored request data is read only when getProtocolStr is called.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class FriendshipsDestroyRequestDataConstructer extends JsonContructorBase {

    protected final String LABEL_COMMANDINFO_UUID = "uuid";
    protected final String LABEL_COMMANDINFO_TEXT = "text";

    private FriendshipsDestroyRequestData friendshipsDestroyRequestData = null;

    /**
     * Stores a reference to the request data; a null reference only fails later, when
     * getCommandInfo reads its uuid.
     */
    public FriendshipsDestroyRequestDataConstructer(DataCollection dataSource, FriendshipsDestroyRequestData friendshipsDestroyRequestData) {
        super(dataSource);
        this.friendshipsDestroyRequestData = friendshipsDestroyRequestData;
    }

    @Override
    public String getProtocolStr() throws Exception {
        // Setting the command value first means all the sections built below are produced after
        // the command is known.
        setCommandValue("friendships/destroy");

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
        // commandInfo carries just the uuid key; no text key is written here.
        holder.put(LABEL_COMMANDINFO_UUID, friendshipsDestroyRequestData.uuid);
        return holder;
    }
}
