/*
 * Four-field holder for a status/comment request's commandInfo; both flags default to "0", text
 * and id to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment;

public class StatusCommentRequestData
{
	public  String text                    = "";
	public  String comment_status_id       = "";
	public  String is_retweet              = "0";
	public  String is_to_original_author   = "0";
}
