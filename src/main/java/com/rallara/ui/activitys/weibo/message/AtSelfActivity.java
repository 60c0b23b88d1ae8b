/*
 * Lists statuses that mention the current user, under request code 1620, using the list screen
 * from WeiboNewListActivity. The three request builders mirror the timeline's: a first page of 20,
 * a page newer than the head item's id, or a page older than the tail item's id. A page with
 * result code 0 is stored in mCopyDatas and message 3 is posted, and handling that message also
 * clears the unread-mention count.
 */
package com.rallara.ui.activitys.weibo.message;

import android.os.Message;
import android.view.Menu;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;
import com.rallara.ui.control.ViewCallBack;

/**
 * 我的@
 */
public class AtSelfActivity extends WeiboNewListActivity {
	
	public static final String TAG = "AtSelfActivity";

	@Override
	public void initData() {
		mTopTitleView.getLeftView().setImageResource(
				R.drawable.fl_title_back_bg);
		mTopTitleView.setCenterText(R.string.fl_message_at_self);
		requestData(1620);
	}
	
	@Override
	protected void doNormalAction() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}

	@Override
	protected void doRefreshAction() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		if (mDatas.size() > 0) {
			// The head item's id limits a refresh to newer mentions. It is "0" while nothing is
			// listed.
			_requestData.since_id = mDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}

	@Override
	protected void doLoadMoreAction() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		if (mDatas.size() > 0) {
			// The tail item's id lets the next page continue below the oldest mention shown.
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		StatusMentionsResponseData _responseData = (StatusMentionsResponseData) obj;
		// A nonzero result code is ignored: nothing is stored and no message is posted.
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(3);
		}
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 3:
			// After the base handling, the unread-mention count is taken off the total tip count
			// once and then reset. For example, tips of 7 with atnum "3" become 4, with atnum "0".
			// Later pages find "0" and skip this step.
			if (!"0".equals(App.atnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.atnum);
				App.atnum = "0";
				ViewCallBack.getInstatnce().updateWeiboTips();
			}
			break;
		}
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
}
