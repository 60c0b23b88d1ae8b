/*
 * Shows a second ranking through the same top-list flow as the level screen. Requests use their
 * own fixed topid and 20 entries per page, and rows are shown through a WeiboTopRecommentAdapter
 * that is created once and then only notified.
 */
package com.rallara.ui.activitys.weibo.square.top.recomment;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestData;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListActivity;

public class WeiboTopRecommentActivity extends WeiboTopListActivity
{
  	WeiboTopRecommentAdapter mWeiboTopRecommentAdapter;
	
	@Override
	protected void request(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		UserTopDetailRequestData _requestData = new UserTopDetailRequestData();
		_requestData.topid = "4";
		// mCount is used as the page and then advanced, so successive calls walk forward one page
		// at a time.
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "20" ;
		mCount++;
		engine.request(this, schemaDef, _requestData);
	}

	@Override
	protected void loadData()
	{
		addData();
		if(mWeiboTopRecommentAdapter == null)
		{
			mListView.setAdapter(mWeiboTopRecommentAdapter = new WeiboTopRecommentAdapter(this, 0, mDatas));
		}
		else
		{
			mWeiboTopRecommentAdapter.notifyDataSetChanged();
		}
	}
}
