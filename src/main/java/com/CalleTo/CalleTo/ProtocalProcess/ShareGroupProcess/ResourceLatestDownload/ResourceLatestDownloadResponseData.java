/*
 * Holds a resource/latestdownload reply: the common result and a list of DownloadResource entries.
 * Both are created empty, so a reply without resources still yields an empty, non-null list.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;

import java.util.ArrayList;

public class ResourceLatestDownloadResponseData
{
	public ResourceLatestDownloadResponseData()
	{
		downloadResourceList = new ArrayList<DownloadResource>();
		commonResult = new CommonResult();
	}

	public ArrayList<DownloadResource> downloadResourceList;
	public CommonResult commonResult;
}
