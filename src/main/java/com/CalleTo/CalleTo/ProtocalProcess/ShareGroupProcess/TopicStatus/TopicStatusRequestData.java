/*
 * Holds the parameters of a topic-status request as strings, which are copied verbatim into its
 * command info. since_id starts at 1 and every other field starts empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus;

public class TopicStatusRequestData
{
	public String topic_id="";//话题id
	public String since_id="1";//起始id，默认为1
	public String max_id="";//最大id
	public String count="";//单页返回的记录条数
	public String feature="";//过滤类型ID
	public String operation_flag="";//话题操作状态
	
	public TopicStatusRequestData()
	{
	}
}
