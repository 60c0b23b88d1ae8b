/*
 * Builds the JSON text of a resource/dislikeList request, logging entry to and exit from
 * getProtocolStr under TAG_IN and TAG_OUT. Between those logs it sets the command value and fills
 * the head and the client, mobile, service and properties sections from base-class helpers. It
 * then adds commandInfo, which holds only the page number.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList;

import com.CalleTo.Common.Logger;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceDislikeListRequestDataConstructer extends JsonContructorBase {
    public static final String TAG_IN = "in_ResourceDislikeListRequestDataConstructer";
    public static final String TAG_OUT = "out_ResourceDislikeListRequestDataConstructer";

    protected final String LABEL_COMMANDINFO_PAGENUM = "pageNum";

    private ResourceDislikeListRequestData resourceDislikeListRequestData = null;
    public ResourceDislikeListRequestDataConstructer(DataCollection dataSource, ResourceDislikeListRequestData resourceDislikeListRequestData) {
        super(dataSource);
        this.resourceDislikeListRequestData = resourceDislikeListRequestData;
    }

    @Override
    public String getProtocolStr() throws Exception {
        Logger.log(TAG_IN, "getProtocolStr");
        setCommandValue("resource/dislikeList");

        JSONObject holder = new JSONObject();
        holder = getHead(holder);

        holder.put("clientInfo", getClientJson());
        holder.put("mobileInfo", getMobileJson());
        holder.put("serviceInfo", getServiceJson());
        holder.put("properties", getPropertiesJson());

        holder.put("commandInfo", getCommandInfo());

        // Reached only if every section built without throwing, so a failed build logs just the
        // TAG_IN entry.
        Logger.log(TAG_OUT, "getProtocolStr");
        return holder.toString();
    }

    protected final JSONObject getCommandInfo() throws Exception {
        JSONObject holder = new JSONObject();

        // The page number goes out as a string, so the default yields {"pageNum":"1"} rather than
        // a number.
        holder.put(LABEL_COMMANDINFO_PAGENUM, resourceDislikeListRequestData.pageNum);

        return holder;
    }
}
