/*
 * Result of a user/feedback call, holding only the common code, tips and uid that
 * UserFeedbackResponseJsonParser fills in.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UserFeedbackResponseData {
	
	public CommonResult commonResult = new CommonResult();
	
	public UserFeedbackResponseData()
    {
    }
}
