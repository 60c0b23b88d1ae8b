package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserProfileResponseJsonParser extends JsonParserBase {

	public UserProfileResponseData userProfileResponseData = new UserProfileResponseData();

	public UserProfileResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();

		userProfileResponseData.commonResult.code = result.code;
		userProfileResponseData.commonResult.tips = result.tips;
		userProfileResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

	}

	public UserProfileResponseData getUserProfileResult() {
		return userProfileResponseData;
	}
}
