/*
 * Shows a paged list of top shared resources, which is schema 1656. Paging works through mCount:
 * each request asks for that page with count 25 and then increments it. A failed reply decrements
 * it and clears isLoadMore. A successful reply keeps the page in mCopyDatas and posts message 3,
 * and loadData then appends it to mDatas through addData and refreshes the single adapter. A
 * scroll that stops triggers loadMore, and onRefresh empties the list and starts again from page
 * 1.
 */
package com.rallara.ui.activitys.weibo.square;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare.TopShareRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare.TopShareResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public class SquareShareActivity extends WeiboListActivity {
	
	protected static final String TAG = "SquareShareActivity";

	protected ImageView mLeftImageView;
	protected ImageView mRightImageView;
	protected TopTitleView mTopTitleView = null;
	protected boolean isRequestData;
	protected boolean isRefreshFoot;
	/**
	 * mDatas is the full list behind the adapter, and mCopyDatas is only the newest page.
	 */
	protected ArrayList<DownloadResource> mDatas = new ArrayList<DownloadResource>();
	protected ArrayList<DownloadResource> mCopyDatas = new ArrayList<DownloadResource>();

	private SquareShareAdapter mAdapter;
	private int mPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_resource_list_layout);
		init();
		initData();
	}

	@Override
	protected void init() {
		super.init();
		mListView = (ListView) findViewById(R.id.fl_res_list);
		mListView.setOnItemClickListener(this);
		setupView();
		mTopTitleView
				.setCenterText(R.string.fl_weibo_super_share_title);
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(this);
	}

	private void setupView() {
		// Views are fetched only while their fields are null, so later calls reuse the first ones.
		if (mTopTitleView == null) {
			mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
			mTopTitleView.setOnTitleClickListener(this);
		}
		if (mLeftImageView == null) {
			mLeftImageView = mTopTitleView.getLeftView();
		}
		if (mRightImageView == null) {
			mRightImageView = mTopTitleView.getRightView();
		}
	}
	
	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		TopShareRequestData _requestData = new TopShareRequestData();
		// For example, mCount at 3 sends page "3", and the field becomes 4 before the reply comes
		// back.
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "25";
		mCount++;
		engine.request(this, schemaDef, _requestData);
	}

	@Override
	public void initData() {
		requestData(1656);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		TopShareResponseData _responseData = (TopShareResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.downloadResourceList;
			mHandler.sendEmptyMessage(3);
		} else {
			isLoadMore = false;
			// Stepping back lets the next scroll request the page that failed.
			mCount--;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row has no entry in mDatas, so a tap on it is ignored.
		if (view != mFooterView) {
			super.onItemClick(parent, view, position, id);
			mPosition = position;
			SkipDetailUtil.forwardToDetail(SquareShareActivity.this,
					mDatas.get(mPosition).itemid, mDatas.get(mPosition).name);
		}
	}
	
	protected void addData() {
		mDatas.addAll(mCopyDatas);
		isLoadMore = false;
		// A short page ends paging. With 15 items isHaveMoreData turns false and message 22 is
		// posted, while 25 items keep it true.
		if (mCopyDatas.size() < 20) {
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// This runs only when mItemCount equals the loaded count, the list is idle, more data
			// is expected and no load is running.
			if (mItemCount == mDatas.size()) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isHaveMoreData && isLoadMore == false) {
					isLoadMore = true;// 防止多次加载数据 禁止加载数据
					loadMore();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onRefresh() {
		// After clearing, the footer is re-added if it is gone, and mCount is reset to 1 just
		// before initData so the first page is fetched.
		mDatas.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		isHaveMoreData = true;
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFooterView);
		}
		mCount = 1;
		initData();
	}
	
	@Override
	public void onRightTitleClick(View v) {
		mHandler.sendEmptyMessage(2);
	}
	
	@Override
	protected void loadMore() {
		initData();
	}

	@Override
	protected void loadData() {
		addData();
		// The adapter is built once on mDatas, so each later page only needs a notify.
		if (mAdapter == null) {
			mAdapter =  new SquareShareAdapter(
					SquareShareActivity.this, mDatas);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void clearVm() {
		if (mDatas != null) {
			mDatas.clear();
			mDatas = null;
			System.gc();
		}
	}

}
