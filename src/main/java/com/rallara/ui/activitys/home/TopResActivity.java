/*
 * Screen that shows ranking lists under a game tab and a software tab. It is built on a home-child
 * base class that provides the flipper, the handler, the advert lists and the isLoadData flag. It
 * registers itself for tab changes and loads data lazily the first time position 13 is selected. A
 * successful response stores both advert lists and then signals the handler.
 */
package com.rallara.ui.activitys.home;

import android.os.Bundle;
import android.view.Menu;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop.IndexTopResponseData;
import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.activityBase.HomeChildsActivity;

/**
 * 排行主页面
 */
public class TopResActivity extends HomeChildsActivity implements ViewCallBack.HomeCallBack{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here routes later tab switches to callBack and refreshData(int) below.
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		left_text.setText(R.string.fl_game_top);
		right_text.setText(R.string.fl_soft_top);
		
		mViewFlipper.initId(68);
		LogEngine.getInstance(this).saveLogAction(4);
	}
	
	 
	@Override
	public void onProtocalSuccess(Object obj) {
		// The cast assumes the response object for this screen is always an IndexTopResponseData.
		IndexTopResponseData result = (IndexTopResponseData) obj;
		
		topAdvList = result.topAdvList;
		indexResourceAdvList = result.indexResourceAdvList;
		mHandler.sendEmptyMessage(3);
	}
	
	//切换标签
	@Override
	public void callBack(int position) {
		if (position == 13) {
			// isLoadData is cleared after the first request, so returning to this tab reuses the
			// loaded lists; refreshData() is what requests again.
			if(isLoadData){
				requestData(532);
				isLoadData = false;
			}
			// With fewer than three top adverts the flipper stops, for example with two. A null
			// list falls to the else branch and starts flipping.
			if(topAdvList!=null && topAdvList.size()<3){
				mViewFlipper.stopFlipping();
			}else{
				mViewFlipper.startFlipping();
			}
			
		}else{
			mViewFlipper.stopFlipping();
		}
	}
	
	@Override
	public void refreshData(int position) {
		if (position == 13) {
			mHandler.sendEmptyMessage(2);
		}
	}
	
	//刷新排行数据
	@Override
	protected void refreshData() {
		requestData(532);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		// Returning false keeps the system options menu from opening; the bottom menu is toggled
		// instead.
		return false;
	}
	
}
