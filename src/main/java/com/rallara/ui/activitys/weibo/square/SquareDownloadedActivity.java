/*
 * Shows a paged list of recently downloaded resources. Each request asks for page mCount with
 * count 25 and then advances mCount. A successful reply stores the page in mCopyDatas and posts
 * message 3. A failed reply steps mCount back and clears isLoadMore so that page can be requested
 * again. loadData appends the page to mDatas through addData, creates the adapter once over mDatas
 * and afterwards only notifies it. Scrolling to idle loads the next page, and onRefresh clears the
 * list and restarts at page 1.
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
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload.ResourceLatestDownloadRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload.ResourceLatestDownloadResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public class SquareDownloadedActivity extends WeiboListActivity {

	protected static final String TAG = "SquareDownloadedActivity";

	protected ImageView mLeftImageView;
	protected ImageView mRightImageView;
	protected TopTitleView mTopTitleView = null;
	protected boolean isRequestData;
	protected boolean isRefreshFoot;
	/**
	 * mDatas holds every loaded item and backs the adapter, while mCopyDatas holds only the last
	 * page received.
	 */
	protected ArrayList<DownloadResource> mDatas = new ArrayList<DownloadResource>();
	protected ArrayList<DownloadResource> mCopyDatas = new ArrayList<DownloadResource>();

	public   SquareJustDownedAdapter mAdapter;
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
				.setCenterText(R.string.fl_weibo_super_downloaded_title);
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(this);
	}

	private void setupView() {
		// Each view is looked up only while its field is null, so repeated calls keep the first
		// references.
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
	public void initData() {
		//最近下载
		requestData(1655);
	}
	
	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceLatestDownloadRequestData _requestData = new ResourceLatestDownloadRequestData();
		// For example, with mCount at 1 this asks for page "1" of 25 items, and mCount is already
		// 2 before the reply arrives.
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "25";
		mCount++;
		engine.request(this, schemaDef, _requestData);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		ResourceLatestDownloadResponseData _responseData = (ResourceLatestDownloadResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.downloadResourceList;
			mHandler.sendEmptyMessage(3);
		} else {
			isLoadMore = false;
			// Undoing the increment makes the next loadMore ask for the same page again.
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
		// The footer is skipped because its position lies past the end of mDatas and would fail as
		// an index.
		if (view != mFooterView) {
			super.onItemClick(parent, view, position, id);
			mPosition = position;
			SkipDetailUtil.forwardToDetail(SquareDownloadedActivity.this,
					mDatas.get(mPosition).itemid, mDatas.get(mPosition).name);
		}
	}
	
	protected void addData() {
		mDatas.addAll(mCopyDatas);
		isLoadMore = false;
		// A page of fewer than 20 is treated as the last one. A page of 12 sets isHaveMoreData
		// false and posts message 22, while a page of 25 lets paging go on.
		if (mCopyDatas.size() < 20) {
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// A new page loads only when mItemCount equals mDatas.size(), scrolling has stopped,
			// more data is expected and no load is already running.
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
		// The list and adapter are emptied first, the footer is put back if it was removed, and
		// mCount resets to 1 so initData asks for the first page.
		mDatas.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		mCount = 1;
		isHaveMoreData = true;
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFooterView);
		}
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
		// The adapter wraps mDatas itself, so later appends need only notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter =  new SquareJustDownedAdapter(
					SquareDownloadedActivity.this, mDatas);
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
