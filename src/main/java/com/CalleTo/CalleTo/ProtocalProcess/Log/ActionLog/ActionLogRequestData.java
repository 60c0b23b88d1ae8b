/*
 * Carries the action-log payload bytes for the log/actionLog request; the field starts null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog;

/**
 * 菲流"log/actionLog"命令参数数据结构：包括行为日志数据。<br>
 * 所需要的参数可直接添加成员域。
 * 
 */
public class ActionLogRequestData
{
    public byte[] actionLogData = null;

}
