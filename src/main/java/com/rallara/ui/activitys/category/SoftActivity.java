/*
 * A TypesActivity for column type "1" that registers with ViewCallBack for tab callbacks: code 20
 * starts the one-time first load, and refresh code 20 reloads regardless.
 */
package com.rallara.ui.activitys.category;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;

public class SoftActivity extends TypesActivity implements ViewCallBack.HomeCallBack {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		columnType = "1";
	}

	@Override
	public void callBack(int position) {
		if (position == 20) {
			requestData();
		}

	}

	@Override
	public void refreshData(int position) {
		if (position == 20) {
			refreshData();
		}
	}
}
