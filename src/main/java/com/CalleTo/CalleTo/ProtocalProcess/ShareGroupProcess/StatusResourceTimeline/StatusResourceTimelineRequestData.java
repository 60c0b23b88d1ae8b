/*
 * Mutable holder for the six string parameters of a resource-timeline request, each defaulting to
 * an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline;

public class StatusResourceTimelineRequestData {
	public String uuid = "";
	public String operation_flag = "";
	public String feature = "";
	public String since_id = "";
	public String count = "";
	public String max_id = "";
	
	public StatusResourceTimelineRequestData() 
    {
        
    }
}
