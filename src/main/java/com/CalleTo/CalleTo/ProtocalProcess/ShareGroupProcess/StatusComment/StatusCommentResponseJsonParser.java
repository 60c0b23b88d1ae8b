/*
 * Parses a status/comment reply during construction: the base class takes the raw bytes, then
 * parseData runs the inherited fetch steps and fills statusCommentResponseData, which the getter
 * returns as the same instance.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class StatusCommentResponseJsonParser extends JsonParserBase
{
	public StatusCommentResponseData statusCommentResponseData = new StatusCommentResponseData();
	
	public StatusCommentResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		parseData();
	}
	
	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
        fetchResult();
        fetchServiceInfo();
        
        statusCommentResponseData.commonResult.code = result.code;
        statusCommentResponseData.commonResult.tips = result.tips;
        // The uid comes from the data source's service info, read after all three fetch calls, not
        // from the inherited result.
        statusCommentResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	} 
	
    public StatusCommentResponseData getStatusCommentResult()
    {
        return statusCommentResponseData;
    }
}
