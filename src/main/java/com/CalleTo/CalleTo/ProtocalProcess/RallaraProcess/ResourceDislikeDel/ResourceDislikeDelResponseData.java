/*
 * Result holder for dislikeDel, carrying only the common code, tips and uid.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class ResourceDislikeDelResponseData {
    public CommonResult commonResult = new CommonResult();
}
