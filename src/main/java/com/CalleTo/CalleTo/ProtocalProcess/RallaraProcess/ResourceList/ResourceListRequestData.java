/*
 * Holds the column type and id sent in a resource list request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList;

public class ResourceListRequestData {
	public String columnType = "1";
	public String columnId = "1";
}
