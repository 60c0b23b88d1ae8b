/*
 * Shows the public timeline in a pull-to-refresh list with paging, 20 statuses per request, all
 * through protocol 1617. request picks one of three request shapes from the inherited isRefresh
 * and isLoadMore flags: a first page, statuses newer than the top one, or statuses older than the
 * bottom one. onProtocalSuccess keeps the page in mCopyDatas and posts message 3, and loadData
 * merges it, putting a refresh on top and adding anything else at the bottom. Tapping a row opens
 * its detail, a long press offers to copy its text, and the title's right button opens the
 * composer.
 */
package com.rallara.ui.activitys.weibo.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline.StatusPublicTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline.StatusPublicTimelineResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.WeiboAdapter;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.PullListView;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.ClipboardUtil;

import java.util.Collections;

public class WeiboNewListActivity extends WeiboListActivity {

	public static final String TAG = "WeiboNewListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_new_list);
		init();
	}

	@Override
	protected void init() {
		super.init();
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_weibo_new_status_list_title);
		mTopTitleView.setRightImageRes(R.drawable.fl_top_write);
		mPullListView = (PullListView) findViewById(R.id.list);
		mPullListView.setOnItemClickListener(this);
		mPullListView.setOnItemLongClickListener(this);
		mPullListView.addFooterView(mFooterView);
		mPullListView.setOnScrollListener(this);
		setPullListRefreshListener();
		initData();
	}

	@Override
	public void initData() {
		// All three modes use this one protocol number; only the request fields chosen in request
		// differ.
		requestData(1617);
	}

	@Override
	protected void request(int schemaDef) {
		// isRefresh is tested first, so it wins when both flags are set.
		if (isRefresh) {
			doRefreshAction();
		} else if (isLoadMore) {
			doLoadMoreAction();
		} else {
			doNormalAction();
		}
	}

	protected void doNormalAction() {
		StatusPublicTimelineRequestData _requestData = new StatusPublicTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		// Both bounds are "0", the same value the other two actions fall back to when the list is
		// empty.
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1617, _requestData);
	}

	@Override
	protected void doRefreshAction() {
		StatusPublicTimelineRequestData _requestData = new StatusPublicTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		// Refreshes put new statuses at index 0, so the top item is the newest and its id becomes
		// since_id.
		if (mDatas.size() > 0) {
			_requestData.since_id = mDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1617, _requestData);
	}

	protected void doLoadMoreAction() {
		StatusPublicTimelineRequestData _requestData = new StatusPublicTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		if (mDatas.size() > 0) {
			// The last item is the oldest shown, so its id becomes max_id for the next older page.
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1617, _requestData);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		StatusPublicTimelineResponseData _responseData = (StatusPublicTimelineResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(3);
		} else {
			// A failed page clears isLoadMore and leaves mCopyDatas and the list as they were.
			isLoadMore = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception, such as an index past the data, is printed and the tap does nothing.
		try {
			// 列表位置从1开始，减去1对应数据下标
			IntentUtils.forwardToWeiboDetail(WeiboNewListActivity.this,
					mDatas.get(position - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadData() {
		if (isRefresh) {
			// Reversing and then inserting each item at index 0 keeps the page's order on top:
			// page A,B,C becomes C,B,A, and inserting each one in turn at index 0 leaves A,B,C
			// above the older items.
			Collections.reverse(mCopyDatas);
			for (Status _status : mCopyDatas) {
				mDatas.add(0, _status);
			}
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			// 提示有多少新的
			showGone();
			AppToast.getToast().show(
					String.format(getString(R.string.fl_weibo_new_num),
							mCopyDatas.size()));

			// After a refresh a new adapter over mDatas replaces the current one.
			mPullListView.setAdapter(mWeiboAdapter = new WeiboAdapter(this, R.layout.fl_weibo_status_list_item, mDatas));
			onRefreshComplete();

		} else {
			// The first load also ends up here. A page shorter than 20 marks the end of older data
			// and posts message 22.
			if (mCopyDatas.size() < 20) {
				isHaveMoreData = false;
				mHandler.sendEmptyMessage(22);
			}
			isLoadMore = false;
			mDatas.addAll(mCopyDatas);
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			showGone();
			// An existing adapter already wraps mDatas and only needs notifying; the first load
			// creates the adapter.
			if (mWeiboAdapter != null) {
				mWeiboAdapter.notifyDataSetChanged();
			} else {
				mPullListView.setAdapter(mWeiboAdapter = new WeiboAdapter(this, R.layout.fl_weibo_status_list_item, mDatas));
			}
		}
	}

	@Override
	public void onRefresh() {
		// Set before initData so that request takes the refresh branch.
		isRefresh = true;
		initData();
	}

	@Override
	protected void loadMore() {
		// Goes through the same path; request takes the load-more branch only when isLoadMore is
		// set.
		initData();
	}

	// 写微博
	@Override
	public void onRightTitleClick(View v) {
		// Users who are not logged in get UserData.showBuild instead of the composer.
		if (UserData.isLogin(this)) {
			startActivity(new Intent(this, WeiboWriteActivity.class));
		} else {
			UserData.showBuild(this);
		}
	}

	@Override
	protected void clearVm() {
		if (mDatas != null) {
			mDatas.clear();
			mDatas = null;
			// mDatas is left null after this.
			System.gc();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// header and footer rows have no status behind them
		if (pos - 1 < 0 || pos - 1 >= mDatas.size()) {
			return false;
		}
		ClipboardUtil.showClipboardCopyDialog(this,
				mDatas.get(pos - 1).text);
		// Consumed, so the row's click does not open the status as well.
		return true;
	}
}
