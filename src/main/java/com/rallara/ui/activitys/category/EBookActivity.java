/*
 * A TypesActivity for column type "8" that registers with ViewCallBack for tab callbacks: code 22
 * starts the one-time first load, and refresh code 22 reloads regardless.
 */
package com.rallara.ui.activitys.category;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;

public class EBookActivity extends TypesActivity implements ViewCallBack.HomeCallBack {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		columnType = "8";
	}

	@Override
	public void callBack(int position) {
		if (position == 22) {
			requestData();
		}

	}

	@Override
	public void refreshData(int position) {
		if (position == 22) {
			refreshData();
		}
	}
}
