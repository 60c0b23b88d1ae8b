/*
 * Hosts five child activities as pages of a ShareViewGroup, kept in step with a TabBar at the
 * bottom. Swipes arrive in onScreenChanged and select the tab, while tab clicks snap the pages;
 * both then publish the current index plus 10 through the ViewCallBack singleton. The children
 * compare that value with their own to load data or to start and stop flipping. A right-title
 * click at position 0 publishes a refresh with the same offset value.
 */
package com.rallara.ui.activitys.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.category.TopicsActivity;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.OnScreenChangedListener;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseActivityGroup;
import com.rallara.ui.uicommon.viewBase.ShareViewGroup;
import com.rallara.ui.uicommon.viewBase.TabBar;
import com.rallara.ui.utils.image.ImageUtil;

public class HomePageActivity extends BaseActivityGroup implements OnScreenChangedListener, OnTabListener, TopTitleViewCallBack {

	protected static final String TAG = "HomePageActivigty";
	private TabBar mTabView;// 下面TabView
	private ShareViewGroup mShareViewGroup;// 共享View

	private int mPosition = 0;// 当前位置
	private String[] mTitles = null;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		init();
		LogEngine.getInstance(this).saveLogAction(5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume, so this activity takes the top-title callbacks back
		// whenever it resumes.
		ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
	}

	// 初始化
	private void init() {
		mTabView = (TabBar) findViewById(R.id.tab_friend);
		mTabView.setOnTabListener(this);
		mTitles = getResources().getStringArray(R.array.tab_bar_items);
		mTabView.setTabView(mTitles, ImageUtil.tab_bar_icons, R.drawable.fl_tab_frame_select);

		mShareViewGroup = (ShareViewGroup) findViewById(R.id.share_group);
		mShareViewGroup.setOnScreenChangedListener(this);
		mShareViewGroup.addView(activityToView("topics", TopicsActivity.class));// 专题
		mShareViewGroup.addView(activityToView("recommend", RecommendActivity.class));// 推荐
		mShareViewGroup.addView(activityToView("selected", BestResActivity.class));// 精选
		mShareViewGroup.addView(activityToView("latestRes", LatestResActivity.class));// 最新
		mShareViewGroup.addView(activityToView("topRes", TopResActivity.class));// 排行
		// The order of the addView calls fixes the index every callback uses: the first view added
		// is index 0.
		mShareViewGroup.setCurrentPosition(0);
		mShareViewGroup.isCycle = true;// 设置循环滑动
	}

	// 页面改变
	@Override
	public void onScreenChanged(int whichScreen) {
		mPosition = whichScreen;
		mTabView.setSelectedTab(whichScreen);
		setCallBack();
	}

	// 页面单击
	@Override
	public void onTabClick(View view, int lastPosition, int currentCosition) {
		mPosition = currentCosition;
		mShareViewGroup.snapToScreen(lastPosition, currentCosition);
		setCallBack();
	}

	// 页面改变
	@Override
	public void onTabChanged(int lastPosition, int currentCosition) {
		mPosition = currentCosition;
		// Unlike onTabClick, this path only moves the pages and publishes nothing to the children.
		mShareViewGroup.snapToScreen(lastPosition, currentCosition);
	}

	@Override
	public void onTabChangeFinished() {

	}

	private void setCallBack() {
		// For example, page index 3 is published as 13.
		ViewCallBack.getInstatnce().homeCallBack(mPosition + 10);
	}

	// 左按钮
	@Override
	public void leftCallBack(View v, int positon) {
	}

	@Override
	public void rightCallBack(View v, int positon) {
		if (positon == 0) {
			ViewCallBack.getInstatnce().homeRefresh(mPosition + 10);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so the back handling in super.onKeyDown does
			// not run for this key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void leftCallBack(ImageView aRightView, ProgressBar aBar) {

	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
	    MenuHandler.isShare = false;
	    MenuHandler.menu.showOrCancelForBottom();
	    return false;
	}
}
