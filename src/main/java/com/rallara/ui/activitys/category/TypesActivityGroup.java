/*
 * Hosts four category pages as views in a cycling ShareViewGroup under a TabBar and keeps the tab
 * and the screen in step. A tab click or a swipe stores the index in mPosition and sends mPosition
 * + 20 through ViewCallBack.homeCallBack. The title bar's refresh button sends the same code
 * through homeRefresh. Pages are added as music, soft, game and ebook, so screen 0 sends code 20
 * and screen 3 sends 23. onResume registers this group again as the top-title callback.
 */
package com.rallara.ui.activitys.category;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.OnScreenChangedListener;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseActivityGroup;
import com.rallara.ui.uicommon.viewBase.ShareViewGroup;
import com.rallara.ui.uicommon.viewBase.TabBar;
import com.rallara.ui.utils.image.ImageUtil;

public class TypesActivityGroup extends BaseActivityGroup implements
		OnScreenChangedListener, OnTabListener, TopTitleViewCallBack {

	/**
	 * Index of the current screen and tab; every code this group sends is this value plus 20.
	 */
	private int mPosition = 0;
	private TabBar mTabView;
	private ShareViewGroup mShareViewGroup;
	private String[] mTitles = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		init();
		// 保存Log
		LogEngine.getInstance(this).saveLogAction(7);
	}

	private void init() {
		mTabView = (TabBar) findViewById(R.id.tab_friend);
		mTabView.setOnTabListener(this);
		mTitles = getResources().getStringArray(R.array.fl_type_tab_items);
		mTabView.setTabView(mTitles, ImageUtil.types_icons,
				R.drawable.fl_tab_frame_select);
		mShareViewGroup = (ShareViewGroup) findViewById(R.id.share_group);
		mShareViewGroup.setOnScreenChangedListener(this);
		mShareViewGroup
				.addView(activityToView("music", MusicActivity.class));
		mShareViewGroup.addView(activityToView("soft", SoftActivity.class));
		mShareViewGroup.addView(activityToView("game", GameActivity.class));
		mShareViewGroup.addView(activityToView("ebook", EBookActivity.class));
		mShareViewGroup.setCurrentPosition(0);
		mShareViewGroup.isCycle = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
	}

	@Override
	public void leftCallBack(View v, int positon) {

	}

	@Override
	public void leftCallBack(ImageView aRightView, ProgressBar aBar) {
	}

	@Override
	public void rightCallBack(View v, int positon) {
		// Only button code 1 triggers a refresh; for example, with screen 2 current it sends
		// homeRefresh(22).
		if (positon == 1) {
			ViewCallBack.getInstatnce().homeRefresh(mPosition + 20);
		}
	}

	@Override
	public void onTabChanged(int lastPosition, int currentCosition) {
		mPosition = currentCosition;
		mShareViewGroup.snapToScreen(lastPosition, currentCosition);
	}

	@Override
	public void onTabClick(View view, int lastPosition, int currentCosition) {
		mPosition = currentCosition;
		mShareViewGroup.snapToScreen(lastPosition, currentCosition);
		setCallBack();
	}

	@Override
	public void onTabChangeFinished() {

	}

	@Override
	public void onScreenChanged(int whichScreen) {
		mPosition = whichScreen;
		// A swipe moves the tab highlight to match, then notifies the page.
		mTabView.setSelectedTab(whichScreen);
		setCallBack();
	}

	private void setCallBack() {
		// Screen index 1 becomes code 21, which the pages compare against their own fixed code.
		ViewCallBack.getInstatnce().homeCallBack(mPosition + 20);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the system menu closed; MenuHandler's bottom menu is toggled with
		// sharing off.
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
}
