/*
 * Holds the message uuid and new text, both starting as empty strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate;

public class MessageUpdateRequestData
{
 public MessageUpdateRequestData()
 {
	 uuid = "";
	 text = "";
 }


 public String uuid;
 public String text;
 
}
