/*
 * Shows a paged list of resources related to one item by sending a search keyed on the item id.
 * init asks for page one; onProtocalSuccess stores the page and posts message 3, and initData
 * appends it and builds or refreshes the adapter. When the list stops scrolling at its end and
 * more data remains, the next page is fetched. A page under 10 rows ends paging and removes the
 * footer, and tapping a row opens that resource's detail and closes this screen.
 */
package com.rallara.ui.activitys.details;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchResponseData;
import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.category.RelatedAdapter;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public class DetailRelateActivity extends BaseListActivity {
	public static final String TAG = "AppRelateActivity";
	private ListView mListView;
	private IntentInfo mIntentInfo;
	/**
	 * Next page number to request; it starts at 1 and grows by one on each request.
	 */
	private int mCount = 1;
	private ArrayList<Resource> resourceList = new ArrayList<Resource>();
	private ArrayList<Resource> mCopyResourceList = null;
	protected boolean isLoadMore = false, isLoadData = false;
	protected boolean isHaveMoreData = true;

	private RelatedAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_app_relate);
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra(
				"access");
		init();
		LogEngine.getInstance(this).saveLogAction(13);
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		request(769);
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceSearchRequestData obj = new ResourceSearchRequestData();
		// The item id is sent as the keyword and resourceType is always "100". Type "2" maps to
		// searchType "4" and type "1" to "2"; any other type leaves searchType unset.
		obj.keyWord = mIntentInfo.itemId;
		obj.pageNum = String.valueOf(mCount);
		mCount++;
		obj.resourceType = "100";
		if ("2".equals(mIntentInfo.type)) {
			obj.searchType = "4";
		} else if ("1".equals(mIntentInfo.type)) {
			obj.searchType = "2";
		}
		engine.request(this, schemaDef, obj);
	}

	private void initData() {
		addData();
		// The first merged page creates and attaches the adapter; later pages only notify it.
		if (null == mAdapter) {
			mAdapter = new RelatedAdapter(this,
					R.layout.fl_app_relate_listview_item, resourceList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initUI() {
		mListView = (ListView) findViewById(R.id.fl_relate_listview);
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
	}

	private void addData() {
		if (null != mCopyResourceList) {
			resourceList.addAll(mCopyResourceList);
			isLoadMore = false;
			// Same end rule as the comment list: fewer than 10 rows means no more pages, and
			// message 22 removes the footer.
			if (mCopyResourceList.size() < 10) {
				isHaveMoreData = false;
				mHandler.sendEmptyMessage(22);
			}
		}
	}

	@Override
	protected Activity getChildActvity() {
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Clicks on the footer are ignored. With no header row, position indexes resourceList
			// directly, and any exception from the lookup or forwarding is caught and printed.
			if (mFooterView != view) {
				SkipDetailUtil.forwardToDetail(this,
						resourceList.get(position).itemId,
						resourceList.get(position).name);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Every response is treated as a page, with no result-code check, and is merged later on
		// the UI thread through message 3.
		ResourceSearchResponseData result = (ResourceSearchResponseData) obj;
		mCopyResourceList = result.resourceList;
		mHandler.sendEmptyMessage(3);
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
			case 2 :
				titleRefresh();
				break;
			case 3 :
				initData();
				break;
			case 22 :
				mListView.removeFooterView(mFooterView);
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		try {
			// With no header row, the item count is compared with the list size directly.
			if (mItemCount == resourceList.size()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& isHaveMoreData && !isLoadMore) {
				isLoadMore = true;
				loadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadMore() {
		request(769);
	}

	/*
	 * Title的刷新
	 */
	private void titleRefresh() {
		// Goes through requestData rather than request; the page number continues from mCount and
		// the list is not cleared, so any rows returned are appended.
		requestData(769);
	}

	@Override
	public void topTitleRefresh() {
		// Posts message 2 so that titleRefresh runs from parserMessage.
		mHandler.sendEmptyMessage(2);
	}
}
