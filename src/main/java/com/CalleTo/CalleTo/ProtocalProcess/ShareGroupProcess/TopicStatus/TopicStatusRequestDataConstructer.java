/*
 * Serializes a topic-status request to a JSON string. getProtocolStr sets the command to
 * topic/status and adds the shared head and info sections built by the base class. It then appends
 * commandInfo, which getCommandInfo fills from the six fields of the supplied
 * TopicStatusRequestData.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class TopicStatusRequestDataConstructer extends JsonContructorBase
{
	protected final String	LABEL_COMMANDINFO_TOPIC_ID	= "topic_id";
	protected final String	LABEL_COMMANDINFO_SINCE_ID	= "since_id";
	protected final String	LABEL_COMMANDINFO_MAX_ID	= "max_id";
	protected final String	LABEL_COMMANDINFO_COUNT	= "count";
	protected final String	LABEL_COMMANDINFO_FEATURE	= "feature";
	protected final String	LABEL_COMMANDINFO_OPERATION_FLAG	= "operation_flag";
	
	private TopicStatusRequestData topicStatusRequestData=null;		//交换数据
	
	public TopicStatusRequestDataConstructer(DataCollection dataSource,TopicStatusRequestData topicStatusRequestData)
	{
		super(dataSource);
		// The request data is kept by reference, so the output reflects the field values at the
		// time getProtocolStr is called.
		this.topicStatusRequestData=topicStatusRequestData;
	}
	
	@Override
	public String getProtocolStr () throws Exception
	{
		setCommandValue("topic/status");
		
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
	 * Every parameter is sent even when it is empty. For example, default request data yields
	 * since_id "1" and empty strings for topic_id, max_id, count, feature and operation_flag.
	 */
	protected final JSONObject getCommandInfo () throws Exception
	{
		JSONObject holder = new JSONObject();
		
		holder.put(LABEL_COMMANDINFO_TOPIC_ID, topicStatusRequestData.topic_id);
		holder.put(LABEL_COMMANDINFO_SINCE_ID, topicStatusRequestData.since_id);
		holder.put(LABEL_COMMANDINFO_MAX_ID, topicStatusRequestData.max_id);
		holder.put(LABEL_COMMANDINFO_COUNT, topicStatusRequestData.count);
		holder.put(LABEL_COMMANDINFO_FEATURE, topicStatusRequestData.feature);
		holder.put(LABEL_COMMANDINFO_OPERATION_FLAG, topicStatusRequestData.operation_flag);
		
		return holder;
	}
}
