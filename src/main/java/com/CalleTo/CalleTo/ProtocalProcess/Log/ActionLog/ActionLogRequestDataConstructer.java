/*
 * Builds the log/actionLog request as a JSON string. It sets the command word, then fills a new
 * object with the common head and the client, mobile, service and properties sections, all taken
 * from the DataCollection given to the base class.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * 公共"log/actionLog"命令参数拼包数据组装器。<br>
 * 此类依赖于编解码数据源DataCollection。
 * 
 */
public class ActionLogRequestDataConstructer extends JsonContructorBase
{
    public ActionLogRequestDataConstructer(DataCollection dataSource)
    {
        super(dataSource);
    }

    @Override
    public String getProtocolStr() throws Exception
    {
        //设置命令字
        setCommandValue("log/actionLog");
        
        JSONObject mainjsonobject = new JSONObject();

        //设置公共头
        mainjsonobject = getHead(mainjsonobject);

        //设置clientInfo
        mainjsonobject.put("clientInfo", getClientJson());

        //设置mobileInfo
        mainjsonobject.put("mobileInfo", getMobileJson());

        //设置serviceInfo
        mainjsonobject.put("serviceInfo", getServiceJson());

        //设置properties
        mainjsonobject.put("properties", getPropertiesJson());

        // A new JSONObject is made on each call, so this class keeps nothing between calls.
        return mainjsonobject.toString();
    }
}
