/*
 * Plain holder of request parameters, all kept as strings; since_id starts as "1" and every other
 * field as empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus;

public class StatusCommentsToStatusRequestData {
	public String status_id = "";
	public String since_id = "1";
	public String max_id = "";
	public String count = "";
	public String feature = "";
	public String operation_flag = "";
	
	public StatusCommentsToStatusRequestData(){
	}
}
