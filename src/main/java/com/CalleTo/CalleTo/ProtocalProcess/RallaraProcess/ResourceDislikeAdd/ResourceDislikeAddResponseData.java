/*
 * Result holder for dislikeAdd, carrying only the common code, tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class ResourceDislikeAddResponseData {
    public CommonResult commonResult = new CommonResult();
}
