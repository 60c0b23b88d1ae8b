/*
 * Lists the users that the shielders query returns for mUuid and lets each one be released from
 * its row. Requests follow the same paged pattern as the other user lists: schema 1543, 20 per
 * page and the page number from mCount. loadData is overridden so that rows are bound by
 * WeiboBlackUserListAdapter, whose click action sends a block-destroy request.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders.UserShieldersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders.UserShieldersResponseData;
import com.rallara.R;

public class WeiboBlackListActivity extends WeiboUserListActivity {

	/**
	 * Created on the first non-empty load with mDatas; later loads only call notifyDataSetChanged
	 * on it.
	 */
	WeiboBlackUserListAdapter mWeiboBlackUserListAdapter;
	
	@Override
	protected void changeTitleText() {
		mTopTitleView.setCenterText(R.string.fl_weibo_user_list_black_title);
	}

	@Override
	public void initData() {
		requestData(1543);
	}
	
    @Override
    protected void request(int schemaDef) {
    	CalleTo engine = new CalleTo(WeiboBlackListActivity.this);
    	UserShieldersRequestData _requestData = new UserShieldersRequestData();
    	_requestData.uuid = mUuid;
    	_requestData.count = "20";
    	// The page number is sent before mCount is advanced, so each call asks for the page after
    	// the previous one.
    	_requestData.current_page = String.valueOf(mCount);
        engine.request(WeiboBlackListActivity.this, schemaDef, _requestData);
        mCount ++;
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        if (obj instanceof UserShieldersResponseData) {
        	UserShieldersResponseData _responseData = (UserShieldersResponseData)obj;
			if (_responseData.commonResult.code == 0) {
				mCopyDatas = _responseData.fShareUserList;
				mHandler.sendEmptyMessage(3);
			}
        }
    }
    
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	protected void loadData() {
		addData();
		// addData runs first, so mDatas already holds the new page. An empty list shows the empty
		// state and attaches no adapter.
		if (mDatas != null && mDatas.size() != 0) {
			showGone();
			if (mWeiboBlackUserListAdapter == null) {
				mWeiboBlackUserListAdapter = new WeiboBlackUserListAdapter(WeiboBlackListActivity.this, mDatas);
				mListView.setAdapter(mWeiboBlackUserListAdapter);
			} else {
				mWeiboBlackUserListAdapter.notifyDataSetChanged();
			}
		} else {
			showEmpty();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
}
