/*
 * Result of a resource-timeline call: the common result, the server's operation_flag, and the
 * parsed statuses in response order; statusList starts empty rather than null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusResourceTimelineResponseData {
	public String operation_flag = "";
	public String update_time = "";
	public ArrayList<Status> statusList = null;
	public CommonResult commonResult = new CommonResult();
	
    public StatusResourceTimelineResponseData() 
    {
    	statusList = new ArrayList<Status>();                       
    }
}
