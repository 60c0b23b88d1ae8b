/*
 * Parses the reset-password response bytes into a UserResetPasswordResponseData as soon as the
 * parser is built. The base class reads the command, the result and the service info. parseData
 * then copies the result code, the tips and the data source's service uid into the response
 * object. The response has no body fields beyond these shared ones.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserResetPasswordResponseJsonParser extends JsonParserBase {

	public UserResetPasswordResponseData userResetPasswordResponseData;

	public UserResetPasswordResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource,datas);
		// This object must exist before parseData runs, because parseData writes into it.
		userResetPasswordResponseData = new UserResetPasswordResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		// The copy happens after the three fetch calls, because it reads result and the service
		// info that those calls load.
		userResetPasswordResponseData.commonResult.code = result.code;
		userResetPasswordResponseData.commonResult.tips = result.tips;
		userResetPasswordResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	}

	public UserResetPasswordResponseData getUserResetPasswordResult() {
		return userResetPasswordResponseData;
	}
}
