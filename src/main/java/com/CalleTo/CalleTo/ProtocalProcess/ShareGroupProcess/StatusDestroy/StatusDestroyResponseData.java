/*
 * Carries the destroy command's outcome: the shared CommonResult fields that the response parser
 * fills in.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class StatusDestroyResponseData{
	/**
	 * 通用結果
	 */
	public CommonResult commonResult = new CommonResult();
}
