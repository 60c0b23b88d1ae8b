/*
 * Holds another user's uuid, name and logo URL, all defaulting to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

public class OtherUser {
	public String uuid = "";
	public String name = "";
	public String logourl = "";
}
