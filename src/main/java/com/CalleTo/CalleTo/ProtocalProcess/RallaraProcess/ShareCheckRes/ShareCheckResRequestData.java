/*
 * Holds the installed-resource list that ShareCheckResRequestDataConstructer serializes into a
 * share/checkRes request; the constructor starts it as an empty list.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;

import java.util.ArrayList;

public class ShareCheckResRequestData {

	// 已安装资源信息
	public ArrayList<InstalledResource> installedResourceList = null;

	public ShareCheckResRequestData()
	{
		installedResourceList = new ArrayList<InstalledResource>();
	}
	
}
