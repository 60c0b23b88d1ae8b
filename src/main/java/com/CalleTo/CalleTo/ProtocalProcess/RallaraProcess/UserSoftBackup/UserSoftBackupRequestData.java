/*
 * Holds the installed-resource list that UserSoftBackupRequestDataConstructer serializes into a
 * usersoft/backup request; the constructor starts it as an empty list.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;

import java.util.ArrayList;

public class UserSoftBackupRequestData {

	// 已安装资源信息
	public ArrayList<InstalledResource> installedResourceList = null;

	public UserSoftBackupRequestData()
	{
		installedResourceList = new ArrayList<InstalledResource>();
	}
	
}
