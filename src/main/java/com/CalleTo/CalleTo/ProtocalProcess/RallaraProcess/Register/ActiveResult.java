/*
 * Holds the activation outcome; the constructor creates commonResult so callers can fill it
 * directly.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class ActiveResult {
	public CommonResult commonResult;
	
	public ActiveResult()
	{
		commonResult = new CommonResult();
	}
}
