/*
 * A TypesActivity for column type "3" that registers with ViewCallBack for tab callbacks: code 21
 * starts the one-time first load, and refresh code 21 reloads regardless.
 */
package com.rallara.ui.activitys.category;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;

public class GameActivity extends TypesActivity implements ViewCallBack.HomeCallBack {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		columnType = "3";
	}

	@Override
	public void callBack(int position) {
		if (position == 21) {
			requestData();
		}
	}

	@Override
	public void refreshData(int position) {
		if (position == 21) {
			refreshData();
		}
	}

}
