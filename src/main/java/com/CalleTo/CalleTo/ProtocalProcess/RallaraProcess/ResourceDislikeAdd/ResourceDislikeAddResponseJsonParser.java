/*
 * Parses a dislikeAdd response as soon as it is constructed. The base class receives the raw
 * bytes, and parseData fetches the command, result and service info. It then fills the
 * CommonResult that getResourceDislikeAddResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class ResourceDislikeAddResponseJsonParser extends JsonParserBase {
    public ResourceDislikeAddResponseData resourceDislikeAddResponseData = new ResourceDislikeAddResponseData();

    public ResourceDislikeAddResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);
        parseData();
    }
    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        resourceDislikeAddResponseData.commonResult.code = result.code;
        resourceDislikeAddResponseData.commonResult.tips = result.tips;
        // The uid is taken from the data source's service info rather than from result.
        resourceDislikeAddResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
    }

    public ResourceDislikeAddResponseData getResourceDislikeAddResult() {
        return resourceDislikeAddResponseData;
    }
}
