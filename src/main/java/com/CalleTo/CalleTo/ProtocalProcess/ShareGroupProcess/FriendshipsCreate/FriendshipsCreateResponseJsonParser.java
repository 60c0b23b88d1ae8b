/*
 * Parses a friendships/create response as part of construction, so the result is ready as soon as
 * the constructor returns. parseData runs the base class fetch steps for command, result and
 * service info in that order. It then copies the result code and tips, with the uid from the data
 * source's service info, into the response data. Finally it reads the uuid from the parsed JSON.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class FriendshipsCreateResponseJsonParser extends JsonParserBase {

	protected final String TAG_UUID = "uuid";

	public FriendshipsCreateResponseData friendshipsCreateResponseData = new FriendshipsCreateResponseData();
	public FriendshipsCreateResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();

		friendshipsCreateResponseData.commonResult.code = result.code;
		friendshipsCreateResponseData.commonResult.tips = result.tips;
		// The uid comes from the data source's service info, read after fetchServiceInfo has run,
		// not from the result object.
		friendshipsCreateResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;		
		
		// getString throws if the "uuid" key is missing, which makes the constructor fail with no
		// result returned.
		friendshipsCreateResponseData.uuid = jsonObject.getString(TAG_UUID);
	}

	public FriendshipsCreateResponseData getFriendshipsCreateResult()
	{
		return friendshipsCreateResponseData;
	}
}
