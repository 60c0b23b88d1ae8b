package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserMailResetPasswordResponseJsonParser extends JsonParserBase {

	public UserMailResetPasswordResponseData userMailResetPasswordResponseData = new UserMailResetPasswordResponseData();

	public UserMailResetPasswordResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();

		userMailResetPasswordResponseData.commonResult.code = result.code;
		userMailResetPasswordResponseData.commonResult.tips = result.tips;
		userMailResetPasswordResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

	}

	public UserMailResetPasswordResponseData getUserMailResetPasswordResult() {
		return userMailResetPasswordResponseData;
	}
}
