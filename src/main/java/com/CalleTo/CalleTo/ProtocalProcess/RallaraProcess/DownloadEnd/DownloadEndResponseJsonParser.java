/*
 * Parses a download/end response as soon as it is constructed, so a bad payload surfaces as an
 * exception from the constructor. The base parser's command, result and service-info steps run in
 * that order. Then the result code and tips, and the uid from the data source's service info, are
 * copied into the object that getDownloadEndResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class DownloadEndResponseJsonParser extends JsonParserBase
{
	public DownloadEndResponseData downloadEndResponseData=new DownloadEndResponseData();
	public DownloadEndResponseJsonParser(DataCollection dataSource,byte []datas) throws Exception
	{
		super(dataSource,datas);
		parseData();
	}

	@Override
	public void parseData()throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		downloadEndResponseData.commonResult.code=result.code;
		downloadEndResponseData.commonResult.tips=result.tips;
		downloadEndResponseData.commonResult.uid=iDataSource.getServiceInfo().uid;
	}
	
	public DownloadEndResponseData getDownloadEndResult()
	{
		return downloadEndResponseData;
	}

}
