package com.rallara.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences封装: one private preferences file, named at construction.
 * <p>
 * Every put is committed at once, so a value written here is read back by any other util on the
 * same file name.
 */
public class PreferencesUtil {
	private SharedPreferences mSharedPreferences;

	public PreferencesUtil(Context context, String name) {
		mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The stored string, or null when the key was never written.
	 */
	public String getString(String key) {
		return mSharedPreferences.getString(key, null);
	}

	public void putString(String key, String value) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The stored flag, true when the key was never written: prompts ("isAlert") and the setting
	 * switches are on until the user turns them off.
	 */
	public boolean getBoolean(String key) {
		return mSharedPreferences.getBoolean(key, true);
	}

	public void putBoolean(String key, boolean value) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The stored int, 0 when the key was never written.
	 */
	public int getInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
