/*
 * Parses a dislikeDel response as soon as it is constructed. The base class receives the raw
 * bytes, and parseData fetches the command, result and service info. It then fills the
 * CommonResult that getResourceDislikeDelResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class ResourceDislikeDelResponseJsonParser extends JsonParserBase {
    public ResourceDislikeDelResponseData resourceDislikeDelResponseData = new ResourceDislikeDelResponseData();

    public ResourceDislikeDelResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
        super(dataSource, datas);
        parseData();
    }
    @Override
    public void parseData() throws Exception {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        resourceDislikeDelResponseData.commonResult.code = result.code;
        resourceDislikeDelResponseData.commonResult.tips = result.tips;
        // The uid is taken from the data source's service info rather than from result.
        resourceDislikeDelResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
    }

    public ResourceDislikeDelResponseData getResourceDislikeDelResult() {
        return resourceDislikeDelResponseData;
    }
}
