/*
 * Holds the single status_id value that the destroy request builder copies into commandInfo.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy;

public class StatusDestroyRequestData{
	/**
	 * 要删除的微博ID
	 */
	public String status_id 		= "";
}
