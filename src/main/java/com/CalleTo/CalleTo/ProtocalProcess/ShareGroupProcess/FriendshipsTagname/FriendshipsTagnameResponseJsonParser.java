/*
 * Parses a friendships/tagname response inside the constructor, so the result is ready when the
 * constructor returns. parseData runs the base fetch steps for command, result and service info in
 * order. It then fills the shared result with the fetched code and tips, and the uid from the data
 * source. No field beyond that shared result is read from the response.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * 标签绑定
 */
public class FriendshipsTagnameResponseJsonParser extends JsonParserBase {

    protected final String TAG_UUID = "uuid";

    public FriendshipsTagnameResponseData friendshipsTagnameResponseData = new FriendshipsTagnameResponseData();
    public FriendshipsTagnameResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);
        parseData();
    }

    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        // Only code, tips and uid are copied; unlike create and destroy, no uuid is read, so a
        // missing uuid key does not fail parsing.
        friendshipsTagnameResponseData.commonResult.code = result.code;
        friendshipsTagnameResponseData.commonResult.tips = result.tips;
        friendshipsTagnameResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
    }

    public FriendshipsTagnameResponseData getFriendshipsTagnameResult()
    {
        return friendshipsTagnameResponseData;
    }
}
