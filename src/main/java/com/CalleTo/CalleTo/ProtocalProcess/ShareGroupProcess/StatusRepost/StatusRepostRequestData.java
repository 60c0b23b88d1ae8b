/*
 * Mutable holder for the two strings a repost request sends, both defaulting to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost;

public class StatusRepostRequestData {
	public String text = "";
	public String comment_status_id = "";
	
	public StatusRepostRequestData() 
    {
        
    }
}
