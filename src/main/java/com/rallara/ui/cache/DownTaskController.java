/*
 * Singleton front for DownTask that queues icon loads, either for one string key or for each app
 * in a list.
 */
package com.rallara.ui.cache;

import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.ShowDownTaskInfo;

import java.util.ArrayList;

public class DownTaskController {
	private static DownTaskController mController = null;
	
	private DownTask mDownTask = null;
	
	static {
		mController = new DownTaskController();
	}
	
	private DownTaskController() { mDownTask = DownTask.getDownTask(); }
	
	public static DownTaskController getController() { return mController; }
	
	public void addTask(String imageUrl) { mDownTask.addTask(imageUrl); }
	
	public void addInstallTaskList(ArrayList<AppInfo> m_apps_list) {
		for (AppInfo apps_list : m_apps_list) {
			// A package name has no http prefix, so DownTask loads that installed app's icon and
			// caches it under the package name.
			addTask(apps_list.packageName);
		}		
	}
	
	public void addHasDownloadTaskList(ArrayList<ShowDownTaskInfo> mDownTaskInfos) {
	}
	
}
