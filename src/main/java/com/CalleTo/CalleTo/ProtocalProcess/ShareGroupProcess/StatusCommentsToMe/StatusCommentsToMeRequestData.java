/*
 * Paging and filter fields for a status/comments_to_me request, all sent as strings; since_id
 * starts at "1", the rest empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe;

public class StatusCommentsToMeRequestData
{
	public  String since_id                = "1";
	public  String max_id                  = "";
	public  String count                   = "";
	public  String feature                 = "";
	public  String operation_flag          = "";
}
