/*
 * Holds the parsed status/show result: the topicfollowing string, the common result and the
 * status. All three start non-null, so the parser can write into their fields directly.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

public class StatusShowResponseData {

	public String topicfollowing;
	
	public CommonResult commonResult;
	
	public Status status;
	
	
	public StatusShowResponseData()
	{
		topicfollowing="";
		
		commonResult=new CommonResult();
		
		status=new Status();
		
	}
}
