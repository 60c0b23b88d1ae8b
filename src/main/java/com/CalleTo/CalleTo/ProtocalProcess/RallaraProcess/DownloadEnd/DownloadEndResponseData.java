/*
 * Result of a download/end call, holding the common code, tips and uid that the response parser
 * fills in.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class DownloadEndResponseData
{
	public CommonResult commonResult= new CommonResult();

	public DownloadEndResponseData()
	{

	}

}
