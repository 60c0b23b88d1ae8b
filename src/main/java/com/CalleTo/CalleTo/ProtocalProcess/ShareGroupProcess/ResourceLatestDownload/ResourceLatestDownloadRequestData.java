/*
 * Paging parameters for resource/latestdownload, held as strings and empty until set.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload;

public class ResourceLatestDownloadRequestData
{
 public ResourceLatestDownloadRequestData()
 {
	 current_page = "";
	 count = "";
 }


 public String current_page;
 public String count;
 
}
