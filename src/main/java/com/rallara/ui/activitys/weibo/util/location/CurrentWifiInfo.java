/*
 * Holds a single MAC address string, null until a caller sets it.
 */
package com.rallara.ui.activitys.weibo.util.location;

public class CurrentWifiInfo {

	public String mac = null;
	
}
