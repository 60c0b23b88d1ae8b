/*
 * Shows one user's timeline of statuses by filling in the parent list screen's request hooks.
 * initData reads the user id from the launching intent, sets the title and calls
 * requestData(1618). Each of the three action hooks builds a timeline request for that id with
 * count "20" and sends it through mEngine under schema 1618. The success callback passes the
 * returned list to mCopyDatas and posts handler message 3, so merging and display stay with the
 * parent.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline.StatusUserTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline.StatusUserTimelineResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;

public class UserWeiboListActivity extends WeiboNewListActivity {

	/**
	 * Read in initData and copied into every request's uuid; a hook that runs before initData
	 * sends a null uuid.
	 */
	String mUUid;

	@Override
	public void initData() {
		mUUid = getIntent().getStringExtra("com.rallara.user.id");
		mTopTitleView.setCenterText(R.string.fl_weibo_list_title);
		requestData(1618);
	}
	
	@Override
	protected void doNormalAction() {
		StatusUserTimelineRequestData _requestData = new StatusUserTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		_requestData.uuid = mUUid;
        mEngine.request(UserWeiboListActivity.this, 1618, _requestData);
	}
	@Override
	protected void doRefreshAction() {
		// With since_id and max_id both "0", a refresh sends exactly the same request as
		// doNormalAction.
		StatusUserTimelineRequestData _requestData = new StatusUserTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.uuid = mUUid;
		_requestData.since_id = "0";
		_requestData.count = "20";
        mEngine.request(UserWeiboListActivity.this, 1618, _requestData);
	}
	
	@Override
	protected void doLoadMoreAction() {
		StatusUserTimelineRequestData _requestData = new StatusUserTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		_requestData.uuid = mUUid;
		// The cursor is the id of the last loaded status, so each page is anchored where the
		// previous one ended; with nothing loaded it falls back to "0", which makes this the same
		// request as the first load.
		if (mDatas.size() > 0) {
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
        mEngine.request(UserWeiboListActivity.this, 1618, _requestData);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		StatusUserTimelineResponseData _responseData = (StatusUserTimelineResponseData) obj;
		// Non-zero codes are dropped: mCopyDatas keeps its old value and no message is posted.
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(3);
		}
	}
}
