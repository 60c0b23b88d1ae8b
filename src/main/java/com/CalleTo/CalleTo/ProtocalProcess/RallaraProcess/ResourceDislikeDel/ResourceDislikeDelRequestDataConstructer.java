/*
 * Builds the JSON text of a resource/dislikeDel request. getProtocolStr sets the command value and
 * fills the head and the client, mobile, service and properties sections from base-class helpers.
 * It then adds commandInfo, which holds the ids from ResourceDislikeDelRequestData as a JSON
 * array.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceDislikeDelRequestDataConstructer extends JsonContructorBase {

    protected final String LABEL_COMMANDINFO_RESOURCEINFO_ITEMIDS = "itemIds";
    private ResourceDislikeDelRequestData resourceDislikeAddRequestData = null;
    public ResourceDislikeDelRequestDataConstructer(DataCollection dataSource, ResourceDislikeDelRequestData resourceDislikeAddRequestData) {
        super(dataSource);
        this.resourceDislikeAddRequestData = resourceDislikeAddRequestData;
    }

    @Override
    public String getProtocolStr() throws Exception {
        setCommandValue("resource/dislikeDel");

        JSONObject holder = new JSONObject();
        holder = getHead(holder);

        holder.put("clientInfo", getClientJson());
        holder.put("mobileInfo", getMobileJson());
        holder.put("serviceInfo", getServiceJson());
        holder.put("properties", getPropertiesJson());

        holder.put("commandInfo", getCommandInfo());

        return holder.toString();
    }

    /**
     * Copies ids in list order, so itemIds ["a","b"] gives {"itemIds":["a","b"]}. An empty list
     * yields an empty array, and the key is still present.
     */
    protected final JSONObject getCommandInfo() throws Exception {
        JSONObject holder = new JSONObject();

        JSONArray jItemArray = new JSONArray(); //   数组
        for(int i = 0; i < resourceDislikeAddRequestData.itemIds.size(); i++) {
            jItemArray.put(resourceDislikeAddRequestData.itemIds.get(i));
        }
        holder.put(LABEL_COMMANDINFO_RESOURCEINFO_ITEMIDS, jItemArray);

        return holder;
    }
}
