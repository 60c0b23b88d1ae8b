/*
 * A TypesActivity for column type "4" that registers with ViewCallBack for tab callbacks: code 23
 * starts the one-time first load, and refresh code 23 reloads regardless.
 */
package com.rallara.ui.activitys.category;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;

public class MusicActivity extends TypesActivity implements ViewCallBack.HomeCallBack {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		columnType = "4";
	}

	@Override
	public void callBack(int position) {
		if (position == 23) {
			requestData();
		}
	}

	@Override
	public void refreshData(int position) {
		if (position == 23) {
			refreshData();
		}
	}

}
