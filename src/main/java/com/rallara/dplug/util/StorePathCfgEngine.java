/*
 * Saves and reads one download store path string in a private SharedPreferences file. Both methods
 * go through getShareUserPreferences, so they share one preferences file and one key.
 */
package com.rallara.dplug.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class StorePathCfgEngine {
	
	// 创建 SharedPreferences--> key
	public static final String SERVICE_INFO_PREFERENCES_KEY = "serviceInfo";
	// 存储路径的 key
	public static final String SERVICE_INFO_PREFERENCES_PATH_KEY = "storePath";

	public static void writeDefaultStorePath(Context context, String path ) {
		SharedPreferences shareUserPreferences_ = getShareUserPreferences(context);
		SharedPreferences.Editor editor = shareUserPreferences_.edit();
		editor.putString(SERVICE_INFO_PREFERENCES_PATH_KEY, path);
		// commit() writes synchronously on the calling thread rather than in the background.
		editor.commit();
	}
	
	public static String readDefaultStorePath( Context context ) {
		SharedPreferences shareUserPreferences_ = getShareUserPreferences(context);
		// The default path under external storage is built on every call, but it is returned only
		// when no path has ever been written under the key.
		String str = Environment.getExternalStorageDirectory().getPath() + File.separator + "Downloads";
		return shareUserPreferences_.getString(SERVICE_INFO_PREFERENCES_PATH_KEY, str);
	}
	
	public static SharedPreferences getShareUserPreferences( Context context ){
		return context.getSharedPreferences(SERVICE_INFO_PREFERENCES_KEY,
			Context.MODE_PRIVATE);
	}
}
