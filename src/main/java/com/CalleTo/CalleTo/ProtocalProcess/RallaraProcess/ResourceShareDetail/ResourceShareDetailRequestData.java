/*
 * Holds the item id and type sent in a share-detail request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail;

public class ResourceShareDetailRequestData {	
	public String itemId = "1";
	public String type = "1";
}
