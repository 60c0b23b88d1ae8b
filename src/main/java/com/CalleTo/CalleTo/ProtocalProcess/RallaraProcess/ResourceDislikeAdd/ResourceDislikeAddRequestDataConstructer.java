/*
 * Builds the JSON text of a resource/dislikeAdd request from a DataCollection and one
 * ResourceDislikeAddRequestData. getProtocolStr first sets the command value. It then fills the
 * head and the client, mobile, service and properties sections from base-class helpers. Last, it
 * nests the request fields under commandInfo.resourceInfo. The request data object is held by
 * reference and read only when getProtocolStr runs, so changes made to it before that call appear
 * in the output.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceDislikeAddRequestDataConstructer extends JsonContructorBase {
    protected final String TAG_COMMANDINFO_RESOURCEINFO = "resourceInfo";
    protected final String LABEL_COMMANDINFO_RESOURCEINFO_ITEMID = "itemId";
    protected final String LABEL_COMMANDINFO_RESOURCEINFO_LOGOURL = "logourl";
    protected final String LABEL_COMMANDINFO_RESOURCEINFO_PACKAGENAME = "packageName";
    protected final String LABEL_COMMANDINFO_RESOURCEINFO_NAME = "name";

    /**
     * A null passed to the constructor is stored as is and makes getCommandInfo throw
     * NullPointerException.
     */
    private ResourceDislikeAddRequestData resourceDislikeAddRequestData = null;
    public ResourceDislikeAddRequestDataConstructer(DataCollection dataSource, ResourceDislikeAddRequestData resourceDislikeAddRequestData) {
        super(dataSource);
        this.resourceDislikeAddRequestData = resourceDislikeAddRequestData;
    }

    @Override
    public String getProtocolStr() throws Exception {
        setCommandValue("resource/dislikeAdd");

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
     * Produces {"resourceInfo": {itemId, logourl, packageName, name}}; with default data all four
     * values are empty strings.
     */
    protected final JSONObject getCommandInfo() throws Exception {
        JSONObject holderResource = new JSONObject();

        holderResource.put(LABEL_COMMANDINFO_RESOURCEINFO_ITEMID, resourceDislikeAddRequestData.itemId);
        holderResource.put(LABEL_COMMANDINFO_RESOURCEINFO_LOGOURL, resourceDislikeAddRequestData.logourl);
        holderResource.put(LABEL_COMMANDINFO_RESOURCEINFO_PACKAGENAME, resourceDislikeAddRequestData.packageName);
        holderResource.put(LABEL_COMMANDINFO_RESOURCEINFO_NAME, resourceDislikeAddRequestData.name);

        JSONObject holder = new JSONObject();
        holder.put(TAG_COMMANDINFO_RESOURCEINFO, holderResource);

        return holder;
    }
}
