/*
 * Holds a parsed status/mentions reply: the echoed operation_flag, the statuses in response order,
 * and the code, tips and uid in commonResult; the list starts empty rather than null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusMentionsResponseData {
	
	public String operation_flag = "";	
	public ArrayList<Status> statusList = null;	
	public CommonResult commonResult = new CommonResult();
	
	public StatusMentionsResponseData() {
		
		statusList = new ArrayList<Status>();
		
	}
}
