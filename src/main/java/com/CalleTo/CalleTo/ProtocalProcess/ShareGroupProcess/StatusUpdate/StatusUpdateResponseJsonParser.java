/*
 * Parses the raw reply bytes of a status update into a StatusUpdateResponseData. Parsing runs
 * inside the constructor, so the result is ready once construction returns, and a malformed reply
 * throws from the constructor itself.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class StatusUpdateResponseJsonParser extends JsonParserBase
{
	public StatusUpdateResponseData statusUpdateResponseData = new StatusUpdateResponseData();
	
	public StatusUpdateResponseJsonParser(DataCollection dataColection, byte[] datas) throws Exception
	{
		super(dataColection, datas);

		parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		statusUpdateResponseData.commonResult.code = result.code;
		statusUpdateResponseData.commonResult.tips = result.tips;
		// The uid is taken from the shared data source's service info, which fetchServiceInfo runs
		// just before, not from the parsed result.
		statusUpdateResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	}
	
	public StatusUpdateResponseData getStatusUpdateResult()
	{
		return statusUpdateResponseData;
	}
}
