/*
 * Parameters of a user timeline request, all held as strings; since_id starts at "1", the rest
 * empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline;

public class StatusUserTimelineRequestData
{
	public String uuid = "";
	public String since_id = "1";
	public String max_id = "";
	public String count = "";
	public String feature = "";
	public String operation_flag = "";
}
