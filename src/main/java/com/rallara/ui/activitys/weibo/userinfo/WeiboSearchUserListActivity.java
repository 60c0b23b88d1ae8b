/*
 * Shows the users that match a search key taken from the launching intent. request sends the key
 * and a page number from mCount through the shared mEngine, and successful replies go to
 * mCopyDatas and handler message 3. loadData binds rows with WeiboSearchListAdapter. It closes the
 * screen with a toast when the search has produced no users at all.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;

public class WeiboSearchUserListActivity extends WeiboUserListActivity{

	private WeiboSearchListAdapter mWeiboSearchListAdapter;

	/**
	 * Overwritten in initData; getStringExtra returns null when the extra is absent, so the empty
	 * default does not survive a missing key.
	 */
	private String mSearchKey = "";

	@Override
	public void initData() {
		mSearchKey = getIntent().getStringExtra("com.rallara.extra.weibo.search.key");
		requestData(1545);
	}

    @Override
    protected void request(int schemaDef) {
    	UserSearchRequestData _requestData = new UserSearchRequestData();
    	_requestData.count = "20";
    	_requestData.searchKey = mSearchKey;
    	_requestData.current_page = String.valueOf(mCount);
        // mCount is sent as the page number and then advanced, so each call asks for the next
        // page.
        mEngine.request(WeiboSearchUserListActivity.this, schemaDef, _requestData);
        mCount ++;
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        if (obj instanceof UserSearchResponseData) {
        	UserSearchResponseData _responseData = (UserSearchResponseData)obj;
			if (_responseData.commonResult.code == 0) {
				mCopyDatas = _responseData.fShareUserList;
				mHandler.sendEmptyMessage(3);
			}
        }
    }

    @Override
	protected void changeTitleText() {
		mTopTitleView.setCenterText(R.string.fl_weibo_search_result);
	}

	@Override
	public void onRefresh() {

	}
	

	@Override
	protected void loadData() {
		addData();
		// Unlike the parent, this attaches the adapter even when mDatas is empty and never calls
		// showGone or showEmpty.
		if (mWeiboSearchListAdapter == null) {
			mWeiboSearchListAdapter =  new WeiboSearchListAdapter(WeiboSearchUserListActivity.this, R.layout.fl_weibo_user_list_item, mDatas);
			mListView.setAdapter(mWeiboSearchListAdapter);
		} else {
			mWeiboSearchListAdapter.notifyDataSetChanged();
		}
		// The check uses the whole accumulated list, so only a search that found nobody closes the
		// screen; an empty later page does not.
		if (mDatas.size() == 0) {
			AppToast.getToast().show(getString(R.string.fl_search_result_not));
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
}
