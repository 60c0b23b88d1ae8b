/*
 * Collects a parsed friends timeline: the echoed operation_flag, the statuses in response order,
 * and the shared CommonResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusFriendTimelineResponseData {
	
	/**
	 * 0：获取更新的数据 1：获取更多历史数据
	 */
	public String operation_flag 		= "";
	/**
	 * 好友微博列表
	 */
	public ArrayList<Status> statusList = null;
	/**
	 * 通用結果
	 */
	public CommonResult commonResult = new CommonResult();
	
	public StatusFriendTimelineResponseData(){
		// The list is created here so the parser can append to it at once, and a reply without
		// statuses leaves an empty list rather than null.
		statusList	= new ArrayList<Status>();
	}
}
