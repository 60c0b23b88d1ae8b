/*
 * Parses the reply to status/destroy into a StatusDestroyResponseData. Parsing runs inside the
 * constructor, so a constructed parser already holds code, tips and uid in commonResult, read back
 * through getStatusDestroyResult. Any exception from the fetch steps leaves the constructor
 * instead.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class StatusDestroyResponseJsonParser extends JsonParserBase {
	
	public StatusDestroyResponseData statusDestroyResponseData = new StatusDestroyResponseData();

	/**
	 * @param iDataCollection
	 * @param jsonBytes
	 * @throws Exception
	 */
	public StatusDestroyResponseJsonParser(DataCollection iDataCollection,
			byte[] jsonBytes) throws Exception {
		super(iDataCollection, jsonBytes);
		parseData();
	}

	/* (non-Javadoc)
	 * @see com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase#parseData()
	 */
	@Override
	public void parseData() throws Exception {
		fetchCommand();
	    //获取并合成Result
	    fetchResult();
	    fetchServiceInfo();

	    // Copying happens only after the three fetch calls; code and tips come from the inherited
	    // result, but uid comes from the service info in iDataSource.
	    statusDestroyResponseData.commonResult.code = result.code;
	    statusDestroyResponseData.commonResult.tips = result.tips;
	    statusDestroyResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
    
	}
	
	public StatusDestroyResponseData getStatusDestroyResult(){
		return statusDestroyResponseData;
	}

}
