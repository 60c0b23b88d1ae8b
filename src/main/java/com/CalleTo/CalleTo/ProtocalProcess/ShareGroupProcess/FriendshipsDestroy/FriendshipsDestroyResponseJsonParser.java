/*
 * Parses a friendships/destroy response inside the constructor, so callers can take the result
 * straight after construction. parseData calls the base fetch steps for command, result and
 * service info in order. It copies the code and tips from the fetched result, and the uid from the
 * data source's service info. The uuid is then read from the parsed JSON.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class FriendshipsDestroyResponseJsonParser extends JsonParserBase {

    protected final String TAG_UUID = "uuid";

    public FriendshipsDestroyResponseData friendshipsDestroyResponseData = new FriendshipsDestroyResponseData();
    public FriendshipsDestroyResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);
        parseData();
    }

    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        friendshipsDestroyResponseData.commonResult.code = result.code;
        friendshipsDestroyResponseData.commonResult.tips = result.tips;
        // The uid is taken from the data source after fetchServiceInfo, not from the response's
        // result fields.
        friendshipsDestroyResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

        // A missing "uuid" key makes getString throw, so construction fails even when the result
        // code was already copied.
        friendshipsDestroyResponseData.uuid = jsonObject.getString(TAG_UUID);
    }

    public FriendshipsDestroyResponseData getFriendshipsDestroyResult()
    {
        return friendshipsDestroyResponseData;
    }
}
