/*
 * Parses a log/adv reply as soon as it is constructed, and fills LogAdvResponseData with its code,
 * tips and uid for getLogAdvResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class LogAdvResponseJsonParser extends JsonParserBase{
	public LogAdvResponseData logAdvResponseData = new LogAdvResponseData();
	
	public LogAdvResponseJsonParser(DataCollection dataSource, byte[] datas)
			throws Exception {
		super(dataSource, datas);
		// Called here rather than by the base constructor, because logAdvResponseData is only
		// initialised after super returns. A parse failure makes the constructor itself throw.
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		logAdvResponseData.commonResult.code 	= result.code;
		logAdvResponseData.commonResult.tips 	= result.tips;
		logAdvResponseData.commonResult.uid		= iDataSource.getServiceInfo().uid;
	}
	
	public LogAdvResponseData getLogAdvResult(){
		return logAdvResponseData;
	}
}
