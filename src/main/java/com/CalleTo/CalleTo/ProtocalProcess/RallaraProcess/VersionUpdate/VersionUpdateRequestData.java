package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate;

/**
 * 菲流"version/update"命令参数数据结构。<br>
 * 所需要的参数可直接添加成员域。
 * 
 */
public class VersionUpdateRequestData
{
    
}
