/*
 * Base screen for the paged user lists. It wires the title bar and list view, then hands off to
 * each subclass's changeTitleText and initData, which starts the request. Replies land in
 * mCopyDatas; addData appends them to mDatas and stops paging when a page is short. loadData then
 * binds mDatas to a UserListAdapter or shows the empty state. Stopping at the end of the list
 * calls loadMore, which reruns initData to fetch the next page, and tapping a row opens
 * UserInfoActivity for that user.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.UserListAdapter;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

public abstract class WeiboUserListActivity extends WeiboListActivity {
	static final public String TAG = "WeiboUserListActivity";
	
	protected String mUuid;
	protected UserListAdapter mUserListAdapter;
	
	/**
	 * Holds every page loaded so far, and row positions index into it; mCopyDatas holds only the
	 * latest reply.
	 */
	protected ArrayList<FShareUser> mDatas = new ArrayList<FShareUser>();
	protected ArrayList<FShareUser> mCopyDatas = new ArrayList<FShareUser>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_user_list);
		init();
	}

	@Override
	protected void init() {
		super.init();
		mUuid = getIntent().getStringExtra("com.rallara.user.id");
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.getRightView().setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
        // The footer goes in before any adapter is set, which ListView requires on older platform
        // versions.
        mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(this);
		// These run last because changeTitleText uses mTopTitleView and initData starts a request
		// whose results go to mListView.
		changeTitleText();
		initData();
	}
	
	@Override
	protected void loadData() {
		addData();
		if (mDatas != null && mDatas.size() != 0) {
			showGone();
			if (mUserListAdapter == null) {
				mUserListAdapter =  new UserListAdapter(WeiboUserListActivity.this, R.layout.fl_weibo_user_list_item, mDatas);
				mListView.setAdapter(mUserListAdapter);
			} else {
				mUserListAdapter.notifyDataSetChanged();
			}
		} else {
			showEmpty();
		}
	}
	
	protected void addData() {
		try {
			mDatas.addAll(mCopyDatas);
			// Clearing isLoadMore lets the next idle stop at the end trigger another page.
			isLoadMore = false;
			// a short page means the server has no more users to send
			if (mCopyDatas.size() < 20) {
				// For example, a reply of 13 users ends paging: isHaveMoreData becomes false, so
				// onScrollStateChanged calls loadMore no more.
				mHandler.sendEmptyMessage(22);
				isHaveMoreData = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// A page is loaded only when the list is idle, mItemCount equals the number of loaded
			// users, more data is expected and no load is pending. Any exception is swallowed.
			if ( (mItemCount == mDatas.size()) && (scrollState ==  AbsListView.OnScrollListener.SCROLL_STATE_IDLE )) {
				if (isHaveMoreData && !isLoadMore) {
					isLoadMore = true;
					loadMore();
				}
			}
		} catch(Exception e){}
	}

	@Override
	protected void loadMore() {
		// For these screens initData calls requestData again, and the page number comes from
		// mCount, which each request advances.
		initData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent _intent = new Intent(WeiboUserListActivity.this, UserInfoActivity.class);
			_intent.setAction("com.rallara.user.info");
			// The position indexes mDatas directly. A tap on the footer gives an index one past
			// the end, which throws and is caught.
			_intent.putExtra("com.rallara.user.id", mDatas.get(position).uuid);
			startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void clearVm() {
		if (mDatas != null) {
			// mDatas is emptied and left null; loadData's null check covers that case.
			mDatas.clear();
			mDatas = null;
			System.gc();
		}
	}

	protected abstract void changeTitleText();
}
