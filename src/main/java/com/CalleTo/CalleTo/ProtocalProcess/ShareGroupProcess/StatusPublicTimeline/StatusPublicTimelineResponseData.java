/*
 * Result of one public timeline reply: echoed operation flag, statuses in array order, and code,
 * tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusPublicTimelineResponseData {
	
	public String operation_flag = "";
	public ArrayList<Status> statusList = null;
	public CommonResult commonResult = new CommonResult();

	public StatusPublicTimelineResponseData(){
		// An absent statuses array leaves this list empty, not null.
		statusList = new ArrayList<Status>();
	}
}
