/*
 * One home page child: it hides both side texts, registers for the home ViewCallBack, loads its
 * data with request 530 the first time it is reported as shown, and hands each reply to message 3.
 */
package com.rallara.ui.activitys.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest.IndexBestResponseData;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.activityBase.HomeChildsActivity;

public class BestResActivity extends HomeChildsActivity implements ViewCallBack.HomeCallBack {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		left_text.setVisibility(View.GONE);
		right_text.setVisibility(View.GONE);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		
		mViewFlipper.initId(69);
		LogEngine.getInstance(this).saveLogAction(2);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		IndexBestResponseData result = (IndexBestResponseData) obj;
		topAdvList = result.topAdvList;
		indexResourceAdvList = result.indexResourceAdvList;
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void callBack(int position) {
		// HomePageActivity publishes its tab index plus 10, so this branch runs for 11. The first
		// time, data is requested once; the flipper then stops when fewer than 3 top adverts came
		// back and runs otherwise, also while the list is still null. Any other value stops it.
		if ((position - 10) == 1) {
			if (isLoadData) {
				requestData(530);
				isLoadData = false;
			}
			if (topAdvList != null && topAdvList.size() < 3) {
				mViewFlipper.stopFlipping();
			} else {
			    mViewFlipper.startFlipping();
			}
		}else{
		    mViewFlipper.stopFlipping();
		}
		
	}

	@Override
	public void refreshData(int position) {
		if ((position - 10) == 1) {
			mHandler.sendEmptyMessage(2);
		}
	}
	
	@Override
    protected void refreshData() {
	    requestData(530);
    }
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
	    MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		// Returning false keeps the system options menu closed; the bottom menu is toggled
		// instead.
		return false;
	}

}
