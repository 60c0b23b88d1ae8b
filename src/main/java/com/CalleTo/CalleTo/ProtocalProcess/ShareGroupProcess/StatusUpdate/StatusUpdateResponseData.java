/*
 * Result of a status update request; only the shared code, tips and uid are carried.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class StatusUpdateResponseData
{
	public CommonResult commonResult = new CommonResult();
	
	public StatusUpdateResponseData()
	{
		
	}
}
