/*
 * Holds a parsed third-party login response: a result record, the properties info copied from the
 * data source, and one user profile. All three are created eagerly, so none starts null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.PropertiesInfoData;

public class UserThirdAuthLoginResponseData {

	public CommonResult commonResult = new CommonResult();
	public PropertiesInfoData propertiesInfoDate = new PropertiesInfoData();
	public FShareUser fShareUser = new FShareUser();
}
