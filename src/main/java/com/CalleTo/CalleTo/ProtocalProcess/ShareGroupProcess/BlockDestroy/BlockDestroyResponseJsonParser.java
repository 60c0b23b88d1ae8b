/*
 * Parses a block/destroy reply at construction. It copies the code, the tips and the service-info
 * uid into BlockDestroyResponseData, then reads the uuid, and getBlockDestroyResult returns the
 * result.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * @category 取消拉黑
 *
 */
public class BlockDestroyResponseJsonParser extends JsonParserBase{
	protected final String TAG_UUID = "uuid";
	
	public BlockDestroyResponseData blockDestroyResponseData = new BlockDestroyResponseData();
	
	public BlockDestroyResponseJsonParser(DataCollection dataSource, byte[] datas)
			throws Exception {
		super(dataSource, datas);
		// Runs after super so that blockDestroyResponseData already exists. Any parse error leaves
		// the caller with no parser object.
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		blockDestroyResponseData.commonResult.code	= result.code;
		blockDestroyResponseData.commonResult.tips	= result.tips;
		blockDestroyResponseData.commonResult.uid	= iDataSource.getServiceInfo().uid;
		// Throws if the reply has no uuid key, which fails construction after the common fields
		// are already filled.
		blockDestroyResponseData.uuid				= jsonObject.getString(TAG_UUID);
	}
	
	public BlockDestroyResponseData getBlockDestroyResult(){
		return blockDestroyResponseData;
	}
}
