/*
 * Holds the URL sent with a download/begin request, empty by default.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin;

public class DownloadBeginRequestData
{
	public String downloadUrl	= "";

}
