package com.rallara.ui.activitys.weibo.message;

import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.CommentAdapter;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.control.ViewCallBack;

import java.util.Collections;

public class CommentActivity extends WeiboNewListActivity {
	
	public static final String TAG = "CommentActivity";
	
	private CommentAdapter mCommentAdapter;

	@Override
	public void initData() {
		mTopTitleView.getLeftView().setImageResource(
				R.drawable.fl_title_back_bg);
		mTopTitleView.setCenterText(R.string.fl_message_comment);
		requestData(1619);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// This opens the detail for the item's retweetedStatus, not the clicked item itself.
			// The index is one less than the position, as in the other lists.
			IntentUtils.forwardToWeiboDetail(this, mDatas.get(--position).retweetedStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doNormalAction() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}

	@Override
	protected void doRefreshAction() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		// since_id is the newest item's id when refreshing, and max_id is the oldest item's id
		// when loading more. "0" is sent when the list is empty.
		_requestData.max_id = "0";
		if (mDatas.size() > 0) {
			_requestData.since_id = mDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}

	@Override
	protected void doLoadMoreAction() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		if (mDatas.size() > 0) {
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		StatusCommentsToMeResponseData _responseData = (StatusCommentsToMeResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(3);
		} else {
			isLoadMore = false;
		}
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 3:
			// commentnum must be a decimal integer. It is subtracted from the shared total once
			// and then reset to "0".
			if (!"0".equals(App.commentnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.commentnum);
				App.commentnum = "0";
				ViewCallBack.getInstatnce().updateWeiboTips();
			}
			break;
		}
	}
	
	@Override
	protected void loadData() {
		// Unlike the timeline, message 22 is posted whenever a page loaded outside a refresh is
		// short, not only when the whole list has fewer than 20 items.
		if (!isRefresh && mCopyDatas.size() < 20) {
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
		if (isRefresh) {
			Collections.reverse(mCopyDatas);
			for (Status status : mCopyDatas) {
				mDatas.add(0, status);
			}
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			showGone();
			// The toast comes after the empty check, so a refresh that leaves the list empty shows
			// no count.
			AppToast.getToast().show(String.format(getString(R.string.fl_weibo_new_num), mCopyDatas.size()));
			// On refresh the adapter is rebuilt over the whole list.
			mPullListView.setAdapter(mCommentAdapter = new CommentAdapter(this, 0, mDatas));
			onRefreshComplete();
		} else {
			isLoadMore = false;
			mDatas.addAll(mCopyDatas);
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			showGone();
			if (mCommentAdapter != null) {
				mCommentAdapter.notifyDataSetChanged();
			} else {
				mPullListView.setAdapter(mCommentAdapter = new CommentAdapter(this, 0, mDatas));
			}
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
}
