/*
 * Plain holder for the request parameters, which are sent as strings; since_id defaults to "1" and
 * the rest are empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline;

public class StatusPublicTimelineRequestData {
	
	public String since_id = "1";
	public String max_id = "";
	public String count = "";
	public String feature = "";
	public String operation_flag = "";
}
