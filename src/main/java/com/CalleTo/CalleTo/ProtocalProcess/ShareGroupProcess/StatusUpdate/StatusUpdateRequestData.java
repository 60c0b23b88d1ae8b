/*
 * Holds what the caller fills in for a status update request; every string starts empty and the
 * constructor starts the share list empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate;

import java.util.ArrayList;

public class StatusUpdateRequestData
{
	public String text = "";
	
	public String picid = "";
	
	public String resource_itemid = "";
	
	public String longitude = "";
	public String latitude = "";
	
	public ArrayList<ShareResource> shareResourceList = null;
	/**
	 * Because this is a non-static inner class, a new entry needs an outer instance, as in
	 * data.new ShareResource().
	 */
	public class ShareResource
	{
		public String uid = "";
		public String itemid = "";
	}
	
	public StatusUpdateRequestData()
	{
		shareResourceList = new ArrayList<ShareResource>();
	}
}
