/*
 * Carries the download URL for a download/end request; empty until set.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd;

public class DownloadEndRequestData {
    public String downloadUrl="";
    public DownloadEndRequestData()
    {
    }
}
