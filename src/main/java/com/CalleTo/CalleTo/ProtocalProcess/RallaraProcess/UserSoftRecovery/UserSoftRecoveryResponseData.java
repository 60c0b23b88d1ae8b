/*
 * Holds the usersoft/recovery reply. It has the common result, the resource update time taken from
 * service info, and the resources the parser reads from the reply.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

/**
 * 菲流"usersoft/recovery"命令返回数据结构：包括返回ResultCode及相关信息。<br>
 * 除公共响应之外，可根据所需要的参数可直接添加成员域。<br>
 * 资源字段说明参见{@link com.CalleTo.CalleTo.ProtocalProcess.Default.Resource}
 * 
 */
public class UserSoftRecoveryResponseData
{
	public String resourceUpdateTime = "";
    public ArrayList<Resource> resourceList = null;
    public CommonResult commonResult    = new CommonResult();

    public UserSoftRecoveryResponseData()
    {
        // The list starts empty, so a reply without resources leaves it empty rather than null.
        resourceList = new ArrayList<Resource>();
    }
}
