/*
 * Holds the command's result: the operation flag, the parsed statuses and the common result. The
 * list and the result start empty so the parser can fill them in place.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusCommentsToStatusResponseData {
	public String operation_flag = "";
	public ArrayList<Status> statusList = null;
	public CommonResult commonResult = null;
	
	public StatusCommentsToStatusResponseData() {
		commonResult = new CommonResult();
		statusList = new ArrayList<Status>();
	}
}
