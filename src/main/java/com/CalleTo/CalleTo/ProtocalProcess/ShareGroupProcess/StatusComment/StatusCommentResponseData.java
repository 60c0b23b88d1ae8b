/*
 * A status/comment reply carries only a common result, created non-null up front.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class StatusCommentResponseData
{
    public  CommonResult   commonResult     = new CommonResult();
}
