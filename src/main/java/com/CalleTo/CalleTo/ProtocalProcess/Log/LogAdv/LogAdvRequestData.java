/*
 * Holds the three strings sent as the command info of a log/adv request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv;

public class LogAdvRequestData {
	public String source = "";
	public String itemId = "";
	public String forward = "";
}
