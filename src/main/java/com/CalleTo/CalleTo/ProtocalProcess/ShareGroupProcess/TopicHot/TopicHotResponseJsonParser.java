/*
 * Parses a hot-topic reply from raw bytes into TopicHotResponseData, running the parse in the
 * constructor so that errors surface there. parseData reads the common sections through the base
 * class and copies code, tips and the data source's uid into commonResult. It then adds one Topic
 * for each entry of the topics array; without that array the list stays empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicHotResponseJsonParser extends JsonParserBase
{
	protected final String	TAG_TOPICS="topics";//话题列表
	
		protected final String	LABEL_TOPICS_ID="id";//话题id
		protected final String	LABEL_TOPICS_NAME="name";//话题名称
		protected final String	LABEL_TOPICS_TRENDS_TIMES="trends_times";
		
	public TopicHotResponseData topicHotResponseData=null;
	
	public TopicHotResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception
	{
		super(dataSource,datas);
		
		topicHotResponseData=new TopicHotResponseData();
		
		parseData();
	}
	
	@Override
	public void parseData () throws Exception
	{
		// 1.解析大字段
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// 2.解析common_result
		topicHotResponseData.commonResult.code = result.code;
		topicHotResponseData.commonResult.tips = result.tips;
		topicHotResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		/**
		 * 话题列表
		 */
		if( jsonObject.has(TAG_TOPICS))
		{
			JSONArray jTopicsList=jsonObject.getJSONArray(TAG_TOPICS);
			if(jTopicsList!=null)
			{
				int _cnt=jTopicsList.length();
				for(int i=0;i<_cnt;i++)
				{
					// getString throws on a missing id, name or trends_times, so one bad entry
					// fails the whole parse.
					JSONObject jTopic=jTopicsList.getJSONObject(i);
					
					// Topic is an inner class, so it is created through the response object it
					// will be added to.
					TopicHotResponseData.Topic topic=topicHotResponseData.new Topic();
					topic.id=jTopic.getString(LABEL_TOPICS_ID);
					topic.name=jTopic.getString(LABEL_TOPICS_NAME);
					topic.trends_times=jTopic.getString(LABEL_TOPICS_TRENDS_TIMES);
					
					topicHotResponseData.topicList.add(topic);
				}
			}
		}
	}
	
	public TopicHotResponseData getTopicHotResult ()
	{
		return this.topicHotResponseData;
	}
}
