/*
 * Holds a parsed top-share reply: the result code and tips in commonResult, and the resources in a
 * list that starts empty instead of null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;

import java.util.ArrayList;

public class TopShareResponseData
{
	public ArrayList<DownloadResource> downloadResourceList=null;
	public CommonResult commonResult = new CommonResult();
	
	public TopShareResponseData()
	{
		downloadResourceList=new ArrayList<DownloadResource>();
	}
}
