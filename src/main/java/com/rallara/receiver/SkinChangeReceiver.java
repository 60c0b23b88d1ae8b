/*
 * Forwards every broadcast it receives to the listener given at construction, as onChangeSkin with
 * an empty string, whatever the intent holds.
 */
package com.rallara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallara.ui.intf.OnSkinChangeListener;

public class SkinChangeReceiver extends BroadcastReceiver{
	private OnSkinChangeListener mOnSkinChangeListener;
	
	/**
	 * A null listener makes onReceive throw.
	 */
	public SkinChangeReceiver(OnSkinChangeListener _OnSkinChangeListener) {
		mOnSkinChangeListener = _OnSkinChangeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mOnSkinChangeListener.onChangeSkin("");
	}
}
