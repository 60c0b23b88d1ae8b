/*
 * Holds the id of the status to request; it starts as an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow;

public class StatusShowRequestData {
	public StatusShowRequestData()
	{
		status_id="";
	}
	
	public String status_id;
}
