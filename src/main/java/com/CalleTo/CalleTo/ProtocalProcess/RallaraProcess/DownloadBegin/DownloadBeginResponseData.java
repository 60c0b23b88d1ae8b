/*
 * Holds only the shared result status of a download/begin reply.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class DownloadBeginResponseData
{
	public CommonResult commonResult = new CommonResult();

}
