/*
 * Carries the result of a log/adv call, which holds only the common code, tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class LogAdvResponseData {
	
	public CommonResult commonResult = new CommonResult();
	
	public LogAdvResponseData(){
		
	}
}
