/*
 * Request parameters for resource/update: the installed resources to report. The list starts
 * empty, not null, so a fresh instance sends an empty array.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;

import java.util.ArrayList;

public class ResourceUpdateRequestData
{
	public ArrayList<InstalledResource> installedResourceList = null;
	
	public ResourceUpdateRequestData()
	{
		installedResourceList = new ArrayList<InstalledResource>();
	}
}
