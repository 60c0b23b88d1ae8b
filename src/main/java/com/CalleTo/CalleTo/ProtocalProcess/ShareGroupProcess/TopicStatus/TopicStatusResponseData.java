/*
 * Holds a parsed topic-status reply: the topic's name, description, operation state and following
 * flag as strings, and a list of statuses that starts empty. Code and tips go in commonResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class TopicStatusResponseData
{
	public String operation_flag="";//话题操作状态
	public String name="";//话题名称
	public String description="";//话题描述
	public String operation="";//操作状态
	public String topicfollowing="";//是否关注
	public ArrayList<Status> statusList=null;
	
	public CommonResult commonResult = new CommonResult();
	
	public TopicStatusResponseData()
	{
		statusList=new ArrayList<Status>();
	}
}
