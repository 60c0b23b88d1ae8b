/*
 * Parses the activation reply: the constructor runs parseData at once, and getActiveResult copies
 * the parsed code and tips into a fresh ActiveResult.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class ActiveResponseJsonParser  extends JsonParserBase {
	public ActiveResponseJsonParser(DataCollection dataSource, byte[] datas)
			throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
	}
	
	public ActiveResult getActiveResult()
	{
		ActiveResult active = new ActiveResult();
		active.commonResult.code = result.code;
		active.commonResult.tips = result.tips;
		// The uid is read from the data source each time this is called, not saved when parsing
		// ran.
		active.commonResult.uid = iDataSource.getServiceInfo().uid;
		return active;
	}
}
