/*
 * Carries the item id and type for a resource detail request, both defaulting to "1" until a
 * caller sets them.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail;

public class ResourceDetailRequestData {
	//['commandInfo']['itemId']
	public String itemId;
	//['commandInfo']['type']
	public String type;
	
	public ResourceDetailRequestData()
	{
		this.itemId = "1";
		this.type = "1";
	}
}
