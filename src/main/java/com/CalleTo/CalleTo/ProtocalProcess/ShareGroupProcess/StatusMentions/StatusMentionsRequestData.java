/*
 * Carries the status/mentions request parameters as strings; since_id starts as "1" and the other
 * four as empty strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions;

public class StatusMentionsRequestData {
	
	public String since_id = "1";
	public String max_id = "";
	public String count = "";
	public String feature = "";
	public String operation_flag = "";

}
