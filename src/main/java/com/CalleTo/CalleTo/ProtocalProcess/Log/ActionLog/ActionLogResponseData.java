/*
 * Holds the log/actionLog reply, which is only the common result code, tips and uid, filled in by
 * the response parser.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * 公共"log/actionLog"命令返回数据结构：包括返回ResultCode及相关信息。<br>
 * 除公共响应之外，可根据所需要的参数可直接添加成员域。
 * 
 */
public class ActionLogResponseData
{
    public CommonResult commonResult = new CommonResult();
}
