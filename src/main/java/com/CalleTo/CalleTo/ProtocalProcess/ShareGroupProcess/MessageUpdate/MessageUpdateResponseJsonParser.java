/*
 * Parses a message/update reply as soon as it is constructed. The base class reads the command,
 * result and service info, and parseData copies the result code and tips, plus the data source's
 * uid, into messageUpdateResponseData.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class MessageUpdateResponseJsonParser extends JsonParserBase
{
	public MessageUpdateResponseData messageUpdateResponseData = null;
	
	public MessageUpdateResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
	  super(dataSource,datas);
	  // Created before parseData, which writes into it.
	  this.messageUpdateResponseData = new MessageUpdateResponseData();
	  parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		messageUpdateResponseData.commonResult.code = result.code;
		messageUpdateResponseData.commonResult.tips = result.tips;
		messageUpdateResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	}

	public MessageUpdateResponseData getMessageUpdateResult()
	{
		return this.messageUpdateResponseData;
	}
}
