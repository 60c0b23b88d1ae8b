/*
 * Parses a log/actionLog reply as soon as the parser is constructed. The base class receives the
 * raw bytes, then the command, result and service info are fetched. The result code, tips and uid
 * are copied into the response object that getActionLogResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * "log/actionLog"命令JSON返回包解析器。<br>
 * 此类依赖于原始输入数据串。
 * 
 */
public class ActionLogResponseJsonParser extends JsonParserBase
{
    public ActionLogResponseData actionLogResponseData = new ActionLogResponseData();

    public ActionLogResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
    {
        super(dataSource, datas);
        // Field initializers run once super returns, so actionLogResponseData already exists here.
        // A parse failure throws out of the constructor, so no half-filled parser is returned.
        parseData();
    }

    @Override
    public void parseData() throws Exception
    {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();

        actionLogResponseData.commonResult.code = result.code;
        actionLogResponseData.commonResult.tips = result.tips;
        // The uid comes from the data source's service info, not from the reply's result.
        actionLogResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
    }

    public ActionLogResponseData getActionLogResult()
    {
        return actionLogResponseData;
    }
}
