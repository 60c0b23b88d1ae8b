/*
 * Parses a repost response entirely inside its constructor, copying the base class's result code
 * and tips plus the data source's service uid into a StatusRepostResponseData.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class StatusRepostResponseJsonParser extends JsonParserBase{	
	public StatusRepostResponseData statusRepostResponseData =new StatusRepostResponseData();
	
	public StatusRepostResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{			
		super(dataSource, datas);
	
		// Parsing runs here, so a malformed body makes construction throw and no parser object is
		// returned.
		parseData();
	}

	@Override
	public void parseData() throws Exception 
	{
		fetchCommand();
        fetchResult();
        fetchServiceInfo();
        
        statusRepostResponseData.commonResult.code = result.code;
        statusRepostResponseData.commonResult.tips = result.tips;
        statusRepostResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	}
	
	public StatusRepostResponseData getStatusRepostResult()
	{
		return statusRepostResponseData;
	}
}
