package com.rallara.ui.activitys.manager;

import android.widget.Adapter;

/**
 * One titled section of SoftUpdataIAdapter: the header title and the adapter of its rows.
 */
public class SoftUpdataI {
	private String mTitle;
	private Adapter mAdapter;

	public SoftUpdataI(String title, Adapter adapter) {
		mTitle = title;
		mAdapter = adapter;
	}

	public String getTitle() {
		return mTitle;
	}

	public Adapter getAdapter() {
		return mAdapter;
	}
}
