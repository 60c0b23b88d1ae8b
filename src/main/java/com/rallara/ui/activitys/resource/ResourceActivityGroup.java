/*
 * Hosts four resource pages (recommend, hot, new and quick) as views inside a swipeable
 * ShareViewGroup, kept in step with a TabBar above it. A tab click snaps the group to the matching
 * screen, and a swipe selects the matching tab, so both widgets share one index, held in
 * mPosition. After a tab click or a swipe, setCallBack forwards the column id and keyword to
 * ViewCallBack for the page now shown. The right title button refreshes that same page.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.intf.OnScreenChangedListener;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.activityBase.BaseActivityGroup;
import com.rallara.ui.uicommon.viewBase.ShareViewGroup;
import com.rallara.ui.uicommon.viewBase.TabBar;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.image.ImageUtil;

public class ResourceActivityGroup extends BaseActivityGroup 
									implements OnScreenChangedListener,OnTabListener,OnTitleClickListener
{
	private TabBar mTabView;
	private int mPosition = 0;
	private String mTitles[] = null; 
	private IntentInfo mIntentInfo = null;
	private ShareViewGroup mShareViewGroup;
	private TopTitleView mTopTitleView = null;
	private String title = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, which is why the order here
        // matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fl_resource_layout);
		init();
		LogEngine.getInstance(this).saveLogAction(7);
    }

	private void init()
	{
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		// The launching intent must carry an IntentInfo under "access", because init dereferences
		// it straight away.
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
		title = mIntentInfo.title;
		mTopTitleView.setCenterText(title);
		mTabView = (TabBar)findViewById(R.id.tab_friend);
		mTabView.setOnTabListener(this);
		mTitles = this.getResources().getStringArray(R.array.fl_resourse_tab_items);
		// Tab index i must match the i-th view added below, since both widgets are driven by the
		// same position value.
		mTabView.setTabView(mTitles,ImageUtil.resource_icons,R.drawable.fl_tab_frame_select);
		
		mShareViewGroup = (ShareViewGroup) findViewById(R.id.share_group);
		mShareViewGroup.setOnScreenChangedListener(this);
		mShareViewGroup.addView(activityToView("recommend", RecommendActivity.class));
		mShareViewGroup.addView(activityToView("hot", HotActivity.class));
		mShareViewGroup.addView(activityToView("new", NewActivity.class));
		mShareViewGroup.addView(activityToView("quick", QuickActivity.class));
		// The pages are added first so that position 0 refers to an existing screen.
		mShareViewGroup.setCurrentPosition(0);
		mShareViewGroup.isCycle = true;
	}
	@Override
	public void onTabChanged(int lastTab, int currentTab) 
	{
		mPosition = currentTab;
		// Unlike onTabClick, this moves the pager without calling setCallBack.
		mShareViewGroup.snapToScreen(lastTab,currentTab);
	}
	@Override
	public void onTabClick(View v, int lastTab, int currentTab) 
	{
		mPosition = currentTab;
		mShareViewGroup.snapToScreen(lastTab,currentTab);
		setCallBack();
	}
	@Override
	public void onTabChangeFinished() 
	{
		
	}
	@Override
	public void onScreenChanged(int whichScreen) 
	{
		mPosition = whichScreen;
		// Selecting the tab here keeps the tab bar in line after a swipe that did not start from a
		// tab.
		mTabView.setSelectedTab(whichScreen);
		setCallBack();
	}
	
	private void setCallBack() 
	{
		// The value passed is the page index plus 30; page 2 gives 32. Each call hands on a copy,
		// because the page that takes it sets its own column type on it and keeps it.
		IntentInfo info = new IntentInfo();
		info.columnId = mIntentInfo.columnId;
		info.keyWord = mIntentInfo.keyWord;
		ViewCallBack.getInstatnce().resourceDataBack(info,mPosition + 30);
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) 
	{
		// Clears the share flag before toggling the bottom menu, and returns false instead of the
		// framework's default of true.
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
	@Override
	public void onLeftTitleClick(View v) 
	{
		finish();
	}
	@Override
	public void onRightTitleClick(View v) 
	{
		// This uses the same position + 30 value as setCallBack, so the refresh reaches the page
		// that is currently shown.
		ViewCallBack.getInstatnce().refreshData(mPosition + 30);
	}
	
	@Override
	public void onCenterTitleClick(View v) 
	{
		
	}
}
