/*
 * Carries a message/update reply's outcome, held only as commonResult code, tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class MessageUpdateResponseData
{
 public MessageUpdateResponseData()
 {
	 commonResult = new CommonResult();
 }

 public CommonResult commonResult;
}
