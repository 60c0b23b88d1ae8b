/*
 * Base list page for resource columns. It loads one column's resources and, for column type 31,
 * pages in more rows as the user scrolls to the end. requestData sends schema 546 once per
 * instance. request sends 546 as a column list request and 769 as a keyword search page, and both
 * responses arrive in onProtocalSuccess. A list response replaces resourceList, while a search
 * page waits in mCopyResourceList; either way message 3 runs initData on the handler. Message 2
 * re-requests the list, and message 22 removes the footer.
 */
package com.rallara.ui.activitys.resource;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchResponseData;
import com.rallara.R;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.category.RelatedAdapter;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

/**
 * 
 * ResourceActivity提供资源列表的基本功能,分别由对应的子类实现
 * 
 */

public class ResourceActivity extends BaseListActivity {

	protected static final String TAG = "ResourseActivity";
	private ArrayList<Resource> resourceList = null;
	/**
	 * Holds a search page until the handler appends it to resourceList; null when no page is
	 * waiting.
	 */
	private ArrayList<Resource> mCopyResourceList = null;
	/**
	 * Stops a second load-more from starting while one is pending; cleared when the page is
	 * appended.
	 */
	protected boolean isLoadMore = false;
	protected IntentInfo mIntentInfo;
	private RelatedAdapter mAdapter;
	/**
	 * True until the first list request, so later tab callbacks do not request the list again.
	 */
	private boolean isLoadData = true;
	protected boolean isHaveMoreData = true;// 是否有更多数据。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_app_relate);
		init();
		// A tab started with its column (ResourseTabHost) loads at once; the pages of
		// ResourceActivityGroup have no extra and wait for their tab's callback.
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
		if (mIntentInfo != null) {
			requestData();
		}
	}

	@Override
	protected void init() {
		super.init();
		initUI();
	}

	/**
	 * 子类如果要实现不同的功能,重写requestData()函数
	 */
	protected void requestData() {
		// Only column type "31" gets the scroll listener and footer, once: the tab's callback
		// comes again on every visit. The endsWith check also matches any type ending in "31".
		if (isLoadData && (mIntentInfo.columnType == "31"
				|| mIntentInfo.columnType.endsWith("31"))) {
			mListView.setOnScrollListener(this);
			mListView.addFooterView(mFooterView);
		}
		if (isLoadData) {
			requestData(546);
			isLoadData = false;
		}
	}

	/**
	 * ProtocalEngine协议引擎通讯
	 * 
	 * @param schemaDef
	 *            int 类型
	 */
	@Override
	protected void request(int schemaDef) {
		switch (schemaDef) {
		case 546:
			requestResList(546);
			break;
		case 769:
			requestMore(769);
			break;
		default:
			break;
		}
	}

	private void requestMore(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceSearchRequestData obj = new ResourceSearchRequestData();
		obj.keyWord = mIntentInfo.keyWord;
		// The base class's mCount is sent and then advanced, so each load-more asks for the next
		// page.
		obj.pageNum = String.valueOf(mCount);
		mCount++;
		// The search is limited to this column's type, with search type 1.
		obj.resourceType = mIntentInfo.columnType;
		obj.searchType = String.valueOf(1);
		engine.request(this, schemaDef, obj);
	}

	// 向服务器请求数据
	private void requestResList(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceListRequestData obj = new ResourceListRequestData();
		obj.columnId = mIntentInfo.columnId;
		obj.columnType = mIntentInfo.columnType;
		engine.request(this, schemaDef, obj);
	}

	private void initUI() {
		mListView = (ListView) findViewById(R.id.fl_relate_listview);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		addData();
		// The adapter is bound to resourceList and is created again after a list response
		// replaces it. Search pages only notify it.
		if (mAdapter == null) {
			mAdapter = new RelatedAdapter(this,
					R.layout.fl_app_relate_listview_item, resourceList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * listview加载更多数据
	 */
	private void addData() {
		if (mCopyResourceList != null) {
			resourceList.addAll(mCopyResourceList);
			isLoadMore = false;
			// Example: 20 rows plus a page of 7 gives 27 rows. Because 7 is fewer than 10, paging
			// stops and message 22 drops the footer.
			if(mCopyResourceList.size() < 10) {
				isHaveMoreData = false;
				mHandler.sendEmptyMessage(22);
			}
			mCopyResourceList = null;
		}
	}

	private void update() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Activity getChildActvity() {
		return this;
	}

	/**
	 * listview每个item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SkipDetailUtil.forwardToDetail(this, resourceList.get(position).itemId,
				resourceList.get(position).name);
	}

	/**
	 * ProtocalEngine发送消息成功后,返回的数据Object.
	 * 
	 * @param obj
	 *            object，请求返回的数据
	 */
	@Override
	public void onProtocalSuccess(Object obj) {
		if (obj instanceof ResourceListResponseData) {
			ResourceListResponseData rData = (ResourceListResponseData) obj;
			resourceList = rData.resourceList;
			// Clearing mAdapter makes initData build a new adapter over the new list.
			mAdapter = null;
			mHandler.sendEmptyMessage(3);
		} else if (obj instanceof ResourceSearchResponseData) {
			ResourceSearchResponseData rData = (ResourceSearchResponseData) obj;
			// The page is only parked here; addData appends it when the handler processes message
			// 3.
			mCopyResourceList = rData.resourceList;
			mHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 解析Handler异步发送的消息.
	 * 
	 * @param msg 发送的消息
	 */
	@Override
	protected void parserMessage(Message msg) {
		// The base class handles the message first, and the cases below add this page's handling.
		super.parserMessage(msg);
		switch (msg.what) {
		case 3:
			initData();
			break;
		case 4:
			update();
			break;
		case 22:
			mListView.removeFooterView(mFooterView);
			break;
		case 2:
			refresh();
			break;
		}
	}

	private void refresh() {
		requestData(546);
	}

	/*
	 * 当滚动停止时,load more.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// A load starts only when the base's mItemCount equals the loaded rows, the list is
			// idle, more data is expected and no load is pending.
			if (mItemCount == resourceList.size()) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isHaveMoreData) {
					if (!isLoadMore) {
						isLoadMore = true;
						loadMore();
					}
				}
			}
		} catch (Exception e) {
			// If resourceList is still null before the first response, the failure is only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器加载更多,请求关键字查询的结果
	 */
	@Override
	protected void loadMore() {
		// Schema 769 reaches requestMore through request.
		requestData(769);
	}

	/**
	 * 发送消息刷新数据
	 */
	protected void refreshData() {
		// Message 2 makes the handler call refresh, which requests the list again even though
		// isLoadData is already false.
		mHandler.sendEmptyMessage(2);
	}
}
