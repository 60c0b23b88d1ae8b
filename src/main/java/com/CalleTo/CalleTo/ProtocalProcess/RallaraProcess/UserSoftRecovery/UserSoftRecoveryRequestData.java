/*
 * Holds the list of installed resources sent with the usersoft/recovery request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;

import java.util.ArrayList;

/**
 * 菲流"usersoft/recovery"命令参数数据结构：包括已安装资源列表。<br>
 * 所需要的参数可直接添加成员域。
 * 
 */
public class UserSoftRecoveryRequestData
{
    public ArrayList<InstalledResource> installedResourceList = null;

    public UserSoftRecoveryRequestData()
    {
        // The constructor replaces the null default with an empty list, so callers can add entries
        // directly.
        installedResourceList = new ArrayList<InstalledResource>();
    }
}
