/*
 * Shows the signed-in user's friends timeline in a pull-to-refresh list, fetched 20 statuses at a
 * time under request code 1623. initData, onRefresh and loadMore all call requestData(1623), and
 * request then picks one of three request builders from the isRefresh and isLoadMore flags: first
 * page, newer than the head item, or older than the tail item. A successful page is stored in
 * mCopyDatas and message 3 is posted. loadData later merges mCopyDatas into mDatas, putting a
 * refresh at the head and anything else at the end, and then binds or notifies the adapter.
 */
package com.rallara.ui.activitys.weibo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.WeiboAdapter;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.PullListView;
import com.rallara.ui.utils.ClipboardUtil;

import java.util.Collections;

/**
 * 微博主页
 */
public class WeiboTimeLineActivity extends WeiboListActivity implements
		AdapterView.OnItemLongClickListener {
	
	public static final String TAG = "WeiboTimeLineActivity";
	
	private String mFirstUUID;
	private String mSecondUUID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fl_weibo_time_line);
		init();
	}

	@Override
	protected void init() {
		super.init();
		
		mPullListView = (PullListView) findViewById(R.id.list);
		mPullListView.setOnItemClickListener(this);
		mPullListView.setOnItemLongClickListener(this);
		mPullListView.addFooterView(mFooterView);
		mPullListView.setOnScrollListener(this);
		setPullListRefreshListener();
		// A new screen loads the present user's statuses here, so no reload is owed on resume.
		UserData.isAttentionAgainLogin = false;
		initData();
	}

	/**
	 * 从登录界面返回的时候需要判断是否需要再次刷新页面
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		// Reload only when an earlier login set the flag and a user is now logged in. The list and
		// adapter are emptied first so the new first page does not get appended to the old
		// statuses.
		if (UserData.isAttentionAgainLogin && UserData.isLogin(this)) {
			mDatas.clear();
			if (mWeiboAdapter != null) {
				mWeiboAdapter.clear();
				mWeiboAdapter.notifyDataSetChanged();
			}
			initData();
			UserData.isAttentionAgainLogin = false;
		}
	}
	
	@Override
	public void initData() {
		requestData(1623);
	}
	
	@Override
	protected void request(int schemaDef) {
		if (isRefresh) {
			doRefreshAction();
		} else if (isLoadMore) {
			doLoadMoreAction();
		} else {
			doNormalAction();
		}
	}
	
	protected void doNormalAction() {
		CalleTo mEngine = new CalleTo(this);
		StatusFriendTimelineRequestData _requestData = new StatusFriendTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1623, _requestData);
	}

	@Override
	protected void doRefreshAction() {
		CalleTo mEngine = new CalleTo(this);
		StatusFriendTimelineRequestData _requestData = new StatusFriendTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		// since_id is the id of the newest item at the head of mDatas, for example "105" when the
		// list runs from 105 down to 86. An empty list falls back to "0", the same as a first
		// load.
		if (mDatas.size() > 0) {
			_requestData.since_id = mDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1623, _requestData);
	}

	protected void doLoadMoreAction() {
		CalleTo mEngine = new CalleTo(this);
		StatusFriendTimelineRequestData _requestData = new StatusFriendTimelineRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		// max_id is the id of the oldest item at the tail, so the next page continues below it.
		// With an empty list it is "0".
		if (mDatas.size() > 0) {
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1623, _requestData);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		StatusFriendTimelineResponseData _responseData = (StatusFriendTimelineResponseData) obj;
		// Only result code 0 stores the page. Any other code drops it and clears isLoadMore, so
		// the load-more state does not stay set.
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(3);
		} else {
			isLoadMore = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent _intent = new Intent(this, WeiboDetailActivity.class);
			_intent.setAction("com.rallara.action.weibo.detail.from.local");
			// The list position is one more than the index in mDatas, so position 1 opens
			// mDatas[0]. An index out of range throws, and the catch leaves the screen as it is.
			_intent.putExtra("com.rallara.extra.weibo.detail", mDatas.get(--position));
			startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当第一次进入首页的时候会进行提示
	 */
	@Override
	protected void loadData() {
		// The guide tip is shown only while its open count is 0, and it is then switched off for
		// that key.
		if(GuideTip.getOpenCount(this, "fl.weibo.detail") == 0) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_weibo_time_line_layout), R.string.fl_tips_click_to_down_go_detail, 11);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.detail");
		}
		// Outside a refresh, a page shorter than the requested 20 is taken as the last one.
		if (!isRefresh && mCopyDatas.size() < 20) {
			isHaveMoreData = false;
		}
		if (isRefresh) {
			// Reversing and then inserting each item at index 0 keeps the page's own order above
			// the old items. For example, [C, B, A] is reversed to [A, B, C], and inserting A, B
			// and C in turn leaves [C, B, A, old...].
			Collections.reverse(mCopyDatas);
			for (Status _status : mCopyDatas) {
				mDatas.add(0, _status);
			}
			AppToast.getToast().show(String.format(getString(R.string.fl_weibo_new_num), mCopyDatas.size()));
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			showGone();
			mPullListView.setAdapter(mWeiboAdapter = new WeiboAdapter(this, R.layout.fl_weibo_status_list_item, mDatas));
			onRefreshComplete();
		} else {
			isLoadMore = false;
			// First pages and load-more pages are appended. Message 22 is posted while the whole
			// list holds fewer than 20 items.
			mDatas.addAll(mCopyDatas);
			if (mDatas.size() < 20) {
				mHandler.sendEmptyMessage(22);
			}
			if (mDatas == null || mDatas.size() == 0) {
				showEmpty();
				return;
			}
			showGone();
			if (mWeiboAdapter != null) {
				mWeiboAdapter.notifyDataSetChanged();
			} else {
				mPullListView.setAdapter(mWeiboAdapter = new WeiboAdapter(this, R.layout.fl_weibo_status_list_item, mDatas));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is reported as unhandled without calling the superclass, so this activity
		// does not act on it. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		initData();
	}

	@Override
	protected void loadMore() {
		// This is the same call as initData. request tells a load-more apart from a first load
		// only by the isLoadMore flag.
		initData();
	}

	@Override
	public void topTitleRefresh() {
		// Posting the message makes onRefresh run from the base class's parserMessage.
		mHandler.sendEmptyMessage(2);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	protected void clearVm() {}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The same one-row offset applies here as in onItemClick. A copy consumes the long press,
		// so the row's click does not open the status as well.
		--position;
		if (position < 0 || position >= mDatas.size()) {
			// Positions that fall outside mDatas after the shift, such as 0, return false and
			// leave the long press unconsumed.
			return false;
		}
		// The copy dialog is shown on the parent activity, not on this one.
		ClipboardUtil.showClipboardCopyDialog(this.getParent(), mDatas.get(position).text);
		return true;
	}
}
