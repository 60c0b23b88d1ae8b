/*
 * Parsed user/show result: status code, tips and uid, plus one profile. Both are created up front
 * so the parser can fill them in place.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

public class UserShowResponseData {
	public CommonResult commonResult = new CommonResult();
	
	public FShareUser fShareUser = new FShareUser();
	
}
