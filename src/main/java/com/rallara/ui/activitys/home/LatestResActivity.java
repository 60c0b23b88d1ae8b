/*
 * One home page child: it sets its left and right texts, registers for the home ViewCallBack and
 * loads request 531 the first time it is reported as shown. Each reply is stored and handed to
 * message 3.
 */
package com.rallara.ui.activitys.home;

import android.os.Bundle;
import android.view.Menu;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexLatest.IndexLatestResponseData;
import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.activityBase.HomeChildsActivity;

public class LatestResActivity extends HomeChildsActivity implements ViewCallBack.HomeCallBack {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
		left_text.setText(R.string.fl_game_latest);
		right_text.setText(R.string.fl_soft_latest);
		
		mViewFlipper.initId(67);
		LogEngine.getInstance(this).saveLogAction(3);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		IndexLatestResponseData result = (IndexLatestResponseData) obj;
		topAdvList = result.topAdvList;
		indexResourceAdvList = result.indexResourceAdvList;
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void callBack(int position) {
		// Runs for a published value of 12, that is tab index 2. Data is requested once; the
		// flipper stops for fewer than 3 top adverts and runs otherwise, including a null list.
		// Any other value stops it.
		if ((position - 10) == 2) {
			if (isLoadData) {
				requestData(531);// 加载本类（activity）对应的数据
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
		if ((position - 10) == 2) {// 是否是本类（activity）刷新
			mHandler.sendEmptyMessage(2);
		}
	}
	
	@Override
    protected void refreshData() {
        requestData(531);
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
