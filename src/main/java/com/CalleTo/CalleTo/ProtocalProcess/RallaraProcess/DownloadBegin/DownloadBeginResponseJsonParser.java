package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * Parses a download/begin reply, which carries only status. The constructor parses at once,
 * copying the result code and tips and the data source's uid into the holder that
 * getDownloadBeginResult returns.
 */
public class DownloadBeginResponseJsonParser extends JsonParserBase
{
	/**
	 * Set at declaration, so it already exists when the constructor calls parseData.
	 */
	public DownloadBeginResponseData downloadBeginResponseData = new DownloadBeginResponseData();
	
	public DownloadBeginResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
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
		
		downloadBeginResponseData.commonResult.code = result.code;		
		downloadBeginResponseData.commonResult.tips = result.tips;		
		downloadBeginResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;	
	}
	
	public DownloadBeginResponseData getDownloadBeginResult()
	{
		return downloadBeginResponseData;
	}

}
