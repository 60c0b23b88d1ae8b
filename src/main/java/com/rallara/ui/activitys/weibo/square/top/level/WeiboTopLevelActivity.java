/*
 * Shows one ranking in the inherited top list. Each request asks for a fixed topid, 20 entries per
 * page. loadData attaches a WeiboTopLevelAdapter on the first load and only notifies it on later
 * ones.
 */
package com.rallara.ui.activitys.weibo.square.top.level;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestData;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListActivity;

public class WeiboTopLevelActivity extends WeiboTopListActivity
{ 
   	WeiboTopLevelAdapter mWeiboTopLevelAdapter;
	
	@Override
	protected void request(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		UserTopDetailRequestData _requestData = new UserTopDetailRequestData();
		_requestData.topid = "2";
		// current_page is read from mCount before the increment below, so if mCount is 1 this call
		// asks for page 1 and the next call asks for page 2.
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "20" ;
		mCount++;
		engine.request(this, schemaDef, _requestData);
	}

	@Override
	protected void loadData()
	{
		addData();
		// The adapter is built once around mDatas, so later loads only call notifyDataSetChanged
		// after addData.
		if(mWeiboTopLevelAdapter == null)
		{
			mListView.setAdapter(mWeiboTopLevelAdapter = new WeiboTopLevelAdapter(this, 0, mDatas));
		}
		else
		{
			mWeiboTopLevelAdapter.notifyDataSetChanged();
		}
	}
}
