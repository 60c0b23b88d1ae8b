/*
 * Column page that reacts to tab callbacks for column id 32. It registers with the ViewCallBack
 * singleton, sets column type "32" and loads on id 32, and reloads on a refresh for that id.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;

public class QuickActivity extends ResourceActivity implements ViewCallBack.ResourceCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
	}

	@Override
	public void resourceDataBack(IntentInfo intentInfo, int colId) {
		if (colId == 32) {
			intentInfo.columnType = String.valueOf(32);
			mIntentInfo = intentInfo;
			requestData();
		}
	}

	@Override
	public void refreshData(int colId) {
		if (colId == 32) {
			refreshData();
		}
	}
}
