/*
 * Parses a common/recommend_user reply at construction and copies the code, tips and service-info
 * uid into CommonRecommendUserResponseData, which getCommonRecommendUserResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class CommonRecommendUserResponseJsonParser extends JsonParserBase{
	public CommonRecommendUserResponseData commonRecommendUserResponseData = new CommonRecommendUserResponseData();

	public CommonRecommendUserResponseJsonParser(DataCollection dataSource, byte[] datas)
			throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		// Nothing beyond the command, the result and the service info is read from the reply, so
		// any other data it holds is not kept.
		fetchServiceInfo();
		commonRecommendUserResponseData.commonResult.code 	= result.code;
		commonRecommendUserResponseData.commonResult.tips 	= result.tips;
		// The uid is read from the data source only after fetchServiceInfo has run in this method.
		commonRecommendUserResponseData.commonResult.uid	= iDataSource.getServiceInfo().uid;
	}
	
	public CommonRecommendUserResponseData getCommonRecommendUserResult(){
		return commonRecommendUserResponseData;
	}
}
