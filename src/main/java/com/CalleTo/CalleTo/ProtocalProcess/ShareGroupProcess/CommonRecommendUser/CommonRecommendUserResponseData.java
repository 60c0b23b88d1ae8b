/*
 * Carries the result of common/recommend_user, which holds only the common code, tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class CommonRecommendUserResponseData {
	public CommonResult commonResult = new CommonResult();
}
