/*
 * Holds the version/update reply: the common result plus one Version with the version string,
 * size, download prompt, download URL and name.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * 菲流"version/update"命令返回数据结构：包括返回ResultCode及相关信息。<br>
 * 所需要的参数可直接添加成员域。
 * 
 */
public class VersionUpdateResponseData
{
    public CommonResult commonResult = new CommonResult();
    public Version version = new Version();
    /**
     * Version is an inner class, so creating one outside needs an enclosing
     * VersionUpdateResponseData instance.
     */
    public class Version
    {
        /**
         * All fields default to empty strings, and they stay empty when the reply has no version
         * object.
         */
        public String version           = "";
        public String size              = "";
        public String downloadPrompt    = "";
        public String downloadUrl       = "";
        public String name              = "";
    }
}
