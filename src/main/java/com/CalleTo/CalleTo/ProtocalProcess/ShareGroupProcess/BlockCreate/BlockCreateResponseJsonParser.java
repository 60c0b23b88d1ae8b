/*
 * Parses a block/create reply at construction. It copies the code, the tips and the service-info
 * uid into BlockCreateResponseData and reads the uuid from the parser's jsonObject.
 * getBlockCreateResult then returns the filled object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * @category 拉黑
 *
 */
public class BlockCreateResponseJsonParser extends JsonParserBase{
	
	protected final String TAG_UUID = "uuid";
	
	public BlockCreateResponseData blockCreateResponseData = new BlockCreateResponseData();
	
	public BlockCreateResponseJsonParser(DataCollection dataSource, byte[] datas)
			throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		blockCreateResponseData.commonResult.code = result.code;
		blockCreateResponseData.commonResult.tips = result.tips;
		blockCreateResponseData.commonResult.uid	= iDataSource.getServiceInfo().uid;
		// getString throws when uuid is absent. A reply without it fails the whole constructor,
		// even after code and tips have been set.
		blockCreateResponseData.uuid = jsonObject.getString(TAG_UUID);
	}
	
	public BlockCreateResponseData getBlockCreateResult(){
		return blockCreateResponseData;
	}
}
