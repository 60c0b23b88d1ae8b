package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;

public class PropertiesInfo {
	/**
	 * Fields are filled from stored preferences as soon as the object is built.
	 */
	PropertiesInfo(Context context) {
		PropertiesInfoCfgEngine.readPropertiesInfo(context, this);
	}

	public String username = "";//用户名
	public String password = "";//密码
	public String uuid = "";//用户ID

	public void ReloadPropertiesInfo(Context context) {
		PropertiesInfoCfgEngine.readPropertiesInfo(context, this);
	}
}
