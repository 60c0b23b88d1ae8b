/*
 * Builds five tabs (soft, game, topics, ebook and music), each starting a list page with an
 * IntentInfo under "access" that carries its column type: "1", "3", "12", "8" and "4".
 * onTabChanged maps the tab id to an index from 0 to 4, logs an action from 19 to 23, and writes
 * the matching title into the title view. That view arrives through updateTitle, since onCreate
 * registers this host as the update-title callback. The refresh button forwards to ViewCallBack's
 * mRefreshCallBack.topTitleRefresh().
 */
package com.rallara.ui.activitys.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

public class TypesTabHost extends BaseTabHostActivity implements TopTitleViewCallBack, ViewCallBack.UpdateTitleCallBack{

	protected static final String TAG = "TypesTabHost";
	/**
	 * Index of the selected tab, from 0 to 4, which picks the title in updateTitle; it stays 0
	 * until onTabChanged runs.
	 */
	private int mPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_tabhost);
		// initTabHost and onTabChanged index mTitles, so it is filled here before init() runs.
		mTitles = getResources().getStringArray(R.array.fl_type_tab_items);
		ViewCallBack.getInstatnce().setOnUpdateTitleCallBack(this);
		init();
		LogEngine.getInstance(this).saveLogAction(7);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
	}

	@Override
	protected void initTabHost() {
		// All five addTab calls share one try, so an exception such as a title array with fewer
		// than five entries prints a stack trace and skips the remaining tabs.
		try {
			mTabHost.addTab(mTabHost
					.newTabSpec("soft")
					.setIndicator(
							getIndicatorView(R.drawable.fl_type_tab_soft,
									mTitles[0]))
					.setContent(
							getForwardIntent(TypesActivity.class, "1")));

			mTabHost.addTab(mTabHost
					.newTabSpec("game")
					.setIndicator(
							getIndicatorView(R.drawable.fl_type_tab_game,
									mTitles[1]))
					.setContent(
							getForwardIntent(TypesActivity.class, "3")));

			// TopicsActivity only checks that "access" is present and always sends its own "12".
			mTabHost.addTab(mTabHost
					.newTabSpec("topics")
					.setIndicator(
							getIndicatorView(R.drawable.fl_type_tab_topic,
									mTitles[2]))
					.setContent(
							getForwardIntent(TopicsActivity.class, "12")));

			mTabHost.addTab(mTabHost
					.newTabSpec("ebook")
					.setIndicator(
							getIndicatorView(R.drawable.fl_type_tab_ebook,
									mTitles[3]))
					.setContent(
							getForwardIntent(TypesActivity.class, "8")));			
					
			mTabHost.addTab(mTabHost
					.newTabSpec("music")
					.setIndicator(
							getIndicatorView(R.drawable.fl_type_tab_music,
									mTitles[4]))
					.setContent(
							getForwardIntent(TypesActivity.class, "4")));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Intent getForwardIntent(Class<?> cls, String type) {
		// A new IntentInfo is built on every call, so no two tabs share one; the field ends up
		// holding the last one built, which is music's "4".
		Intent intent = new Intent(this, cls);
		mIntentInfo = new IntentInfo();
		mIntentInfo.columnType = type;
		intent.putExtra("access", mIntentInfo);
		return intent;
	}

	@Override
	protected View getIndicatorView(int resId, String title) {
		View view = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) view.findViewById(R.id.tab_label);
		mImageView.setImageResource(resId);
		mTextView.setText(title);
		// The label is hidden, so the tab shows only its icon, and the title appears in the top
		// title view instead.
		mTextView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void leftCallBack(View v, int positon) {

	}

	@Override
	public void leftCallBack(ImageView aRightView, ProgressBar aBar) {
	}

	@Override
	public void rightCallBack(View v, int positon) {
		// Only button code 1 refreshes, and it uses whichever refresh callback ViewCallBack holds.
		if (positon == 1) {
			ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as unhandled, and the base class's onKeyDown is skipped for it.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
		if ("soft".equals(tabId)) {
			// The title view may still be null here if updateTitle has not run yet.
			if (mDragTabView != null) mDragTabView.setCenterText(mTitles[0]);
			mPosition = 0;
			LogEngine.getInstance(this).saveLogAction(19);
		} else if ("game".equals(tabId)) {
			if (mDragTabView != null) mDragTabView.setCenterText(mTitles[1]);
			mPosition = 1;
			LogEngine.getInstance(this).saveLogAction(20);
		} else if ("topics".equals(tabId)) {
			if (mDragTabView != null) mDragTabView.setCenterText(mTitles[2]);
			mPosition = 2;
			LogEngine.getInstance(this).saveLogAction(21);
		} else if ("ebook".equals(tabId)) {
			if (mDragTabView != null) mDragTabView.setCenterText(mTitles[3]);
			mPosition = 3;
			LogEngine.getInstance(this).saveLogAction(22);
		} else if ("music".equals(tabId)) {
			if (mDragTabView != null) mDragTabView.setCenterText(mTitles[4]);
			mPosition = 4;
			LogEngine.getInstance(this).saveLogAction(23);
		}
	}
	
	/**
	 * Per instance; holds whichever title view updateTitle last received, null until a host hands
	 * one.
	 */
	private TopTitleView mDragTabView = null;

	@Override
	protected void updateTab() {
	}

	@Override
	public void updateTitle(TopTitleView topTitleView) {
		mDragTabView = topTitleView;
		// Refreshes the title at once for the tab already selected; a host may hand no view.
		if (mDragTabView != null) mDragTabView.setCenterText(mTitles[mPosition]);
		
	}
}
