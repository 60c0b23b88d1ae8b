/*
 * Request parameters for the resource/subject command; both fields default to "1" when the caller
 * leaves them unchanged.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject;

public class ResourceSubjectRequestData
{
	public String columnId = "1";
	
	public String columnType = "1";
}
