/*
 * Holds the installed-resource list for an index/recommend request; the constructor starts it as
 * an empty list.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;

import java.util.ArrayList;

public class IndexRecommendRequestData {
	public ArrayList<InstalledResource> installedResourceList = null;
	
	public IndexRecommendRequestData() {
		installedResourceList = new ArrayList<InstalledResource>();
	}
}
