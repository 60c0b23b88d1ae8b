/*
 * Builds the JSON request text for the status/friends_timeline command from a
 * StatusFriendTimelineRequestData. The constructor stores the shared DataCollection and the data
 * object. getProtocolStr then sets the command name and has the base class build the head and the
 * client, mobile, service and properties sections. It attaches commandInfo from getCommandInfo
 * last. Only five keys go into commandInfo: since_id, max_id, count, feature and operation_flag.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class StatusFriendTimelineRequestDataConstructer extends JsonContructorBase{

	 /**
	  *   话题ID
	  */
	protected final String LABEL_COMMANDINFO_TOPIC_ID = "topic_id";
	/**
     *    只返回SINCE_ID对应的微博以后的微博
     */
    protected final String LABEL_COMMANDINFO_SINCE_ID = "since_id";
    /**
     *    只返回MAX_ID对应的微博以前的微博
     */
    protected final String LABEL_COMMANDINFO_MAX_ID = "max_id";
    /**
     *    返回的微博数
     */
    protected final String LABEL_COMMANDINFO_COUNT = "count";
    /**
     *    1是微博源内容，2是带图微博
     */
    protected final String LABEL_COMMANDINFO_FEATURE = "feature";
    /**
     *    1没有更新的数据;0有更新     1没有更多的历史数据; 0有更多的历史数据
     */
    protected final String LABEL_COMMANDINFO_OPERATION_FLAG = "operation_flag";
    
    private StatusFriendTimelineRequestData statusFriendTimelineRequestData = null;
    
	/**
	 * @param iDataCollection
	 * @param statusFriendTimelineRequestData
	 */
    public StatusFriendTimelineRequestDataConstructer(
	        DataCollection iDataCollection,
	        StatusFriendTimelineRequestData statusFriendTimelineRequestData){
    	super( iDataCollection );
    	this.statusFriendTimelineRequestData = statusFriendTimelineRequestData;
    }
    
	/* (non-Javadoc)
	 * @see com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase#getProtocolStr()
	 */
	@Override
	public String getProtocolStr() throws Exception{
		// Set before getHead and the other base-class builders, so any of them that use the
		// command value see this command.
		setCommandValue( "status/friends_timeline" );
		
	    JSONObject jContentHolder = new JSONObject();
		
		jContentHolder = getHead( jContentHolder );
	    jContentHolder.put( "clientInfo", getClientJson() );
	    jContentHolder.put( "mobileInfo", getMobileJson() );
	    jContentHolder.put( "serviceInfo", getServiceJson() );
	    jContentHolder.put( "properties", getPropertiesJson());
		
	    jContentHolder.put( "commandInfo", getCommandInfo() );
	    
	    // The returned string is the whole request; the JSONObject built here is not kept
	    // anywhere.
	    return jContentHolder.toString();
	}
	
    /**
     * 设置请求的数据对象
     */
    protected final JSONObject getCommandInfo() throws Exception{
	    JSONObject holder = new JSONObject();	    
	    // Each value is copied as the string it holds, with no check or conversion. An empty field
	    // is sent as an empty string, for example count "" gives "count":"". A null field makes
	    // org.json's put drop that key entirely.
	    holder.put( LABEL_COMMANDINFO_SINCE_ID, statusFriendTimelineRequestData.since_id );
	    holder.put( LABEL_COMMANDINFO_MAX_ID, statusFriendTimelineRequestData.max_id );
	    holder.put( LABEL_COMMANDINFO_COUNT, statusFriendTimelineRequestData.count );
	    holder.put( LABEL_COMMANDINFO_FEATURE, statusFriendTimelineRequestData.feature );
	    // The field order here has no effect on meaning, since JSONObject keys are unordered.
	    holder.put( LABEL_COMMANDINFO_OPERATION_FLAG, statusFriendTimelineRequestData.operation_flag );

	    return holder;
    }
    
}
