/*
 * Holds a parsed hot-topic reply: commonResult, plus a list of Topic entries that starts empty.
 * Each entry keeps its id, name and trends_times as strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

import java.util.ArrayList;

public class TopicHotResponseData
{
	public ArrayList<Topic> topicList=null;
	public class Topic
	{
		public String id="";//话题id
		public String name="";//话题名称
		public String trends_times="";
	}
	public CommonResult commonResult = new CommonResult();
	
	public TopicHotResponseData()
	{
		topicList=new ArrayList<Topic>();
	}
}
