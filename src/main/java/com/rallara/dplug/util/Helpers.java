package com.rallara.dplug.util;

/**
 * File type codes of DownTaskInfo.getType(), for the screens that test downloaded files.
 */
public class Helpers {
	public static final int APK_TYPE = StorePathUtils.APK_TYPE;
}
