/*
 * Fans ranking tab: requests pages of twenty users ranked by fan count and shows them through a
 * fans adapter.
 */
package com.rallara.ui.activitys.weibo.square.top.fans;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestData;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListActivity;

public class WeiboTopFansActivity extends WeiboTopListActivity
{

	WeiboTopFansAdapter mWeiboTopFansAdapter;
	
	/**
	 * mCount is used as the page number and then advanced, so each call asks for the next page;
	 * the count of 20 matches the short-page check in addData.
	 */
	protected void request(int method)
	{
		CalleTo engine = new CalleTo(this);
		UserTopDetailRequestData detailRequestData = new UserTopDetailRequestData();
		detailRequestData.topid = TOP_TYPE_FANS;
		detailRequestData.current_page = String.valueOf(mCount);
		detailRequestData.count = "20";
		mCount++;
		engine.request(this,method, detailRequestData);
	}
	
	@Override
	protected void loadData()
	{
		addData();
		
		// The adapter is created once over mDatas; later pages only notify it, because addData
		// appends to that same list.
		if(mWeiboTopFansAdapter == null) {
			mWeiboTopFansAdapter = new WeiboTopFansAdapter(this, 0, mDatas);
			mListView.setAdapter(mWeiboTopFansAdapter);
		}else {
			mWeiboTopFansAdapter.notifyDataSetChanged();
		}
		
	}
	
	
}
