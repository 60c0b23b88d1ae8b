/*
 * Holds a user timeline reply: the operation flag, the list of statuses, which the constructor
 * starts empty, and the common code, tips and uid result.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusUserTimelineResponseData
{
	public String operation_flag = "";
	
	public ArrayList<Status> statusList = null;
	public CommonResult commonResult = new CommonResult();
	
	public StatusUserTimelineResponseData()
	{
		statusList = new ArrayList<Status>();
	}
}
