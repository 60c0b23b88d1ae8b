/*
 * Builds the JSON request text for the status/destroy command from a caller-filled
 * StatusDestroyRequestData. The caller passes the shared DataCollection and the data object to the
 * constructor, then calls getProtocolStr. That method sets the command name, has the base class
 * build the head, and adds the client, mobile, service and properties sections, with commandInfo
 * from getCommandInfo last. commandInfo carries only the status_id entry.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusDestroyRequestDataConstructer extends JsonContructorBase{

	/**
	 *    要删除的微博ID
	 */
	protected final String LABEL_COMMANDINFO_STATUS_ID = "status_id";
	
	private StatusDestroyRequestData statusDestroyRequestData = null;
	
	/**
	 * @param iDataCollection
	 * @param statusDestroyRequestData
	 */
	public StatusDestroyRequestDataConstructer(DataCollection iDataCollection, StatusDestroyRequestData statusDestroyRequestData) {
		super(iDataCollection);
		this.statusDestroyRequestData = statusDestroyRequestData;
	}

	/* (non-Javadoc)
	 * @see com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase#getProtocolStr()
	 */
	@Override
	public String getProtocolStr() throws Exception {
		// Runs before getHead and the other base-class builders, so any of them that use the
		// command value see status/destroy.
		setCommandValue( "status/destroy" );
		JSONObject jContentHolder = new JSONObject();
		
		jContentHolder = getHead( jContentHolder );
	    jContentHolder.put( "clientInfo", getClientJson() );
	    jContentHolder.put( "mobileInfo", getMobileJson() );
	    jContentHolder.put( "serviceInfo", getServiceJson() );
	    jContentHolder.put( "properties", getPropertiesJson());
	    jContentHolder.put( "commandInfo", getCommandInfo() );
	    return jContentHolder.toString();
	}

    /**
     * 设置请求的数据对象
     */
    protected final JSONObject getCommandInfo() throws Exception{
	    JSONObject holder = new JSONObject();	    
	    // The value is copied unchecked: an empty status_id is sent as "status_id":"", while a
	    // null one makes org.json's put drop the key, leaving commandInfo as {}.
	    holder.put( LABEL_COMMANDINFO_STATUS_ID, statusDestroyRequestData.status_id );

	    return holder;
    }

}
