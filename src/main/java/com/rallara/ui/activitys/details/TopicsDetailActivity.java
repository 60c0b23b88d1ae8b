/*
 * Shows one topic column: a header with the column's name, brief, update date and access count,
 * above a list of its resources with their download state. onCreate reads an IntentInfo, and init
 * builds the views and sends request 549 with the column type and id. A successful reply is stored
 * and handed through message 3 to initData, which fills the header and builds the adapter. A
 * DownloadService is bound in onResume and unbound in onPause; while bound, process copies task
 * updates into matching rows and message 0 redraws the list.
 */
package com.rallara.ui.activitys.details;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectResponseData;
import com.rallara.R;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.category.TopicsDetailAdapter;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

public class TopicsDetailActivity extends BaseListActivity implements ServiceConnection, DownloadObserver {
	protected static final String TAG = "TopicsDetailActivity";

	private ListView mListView;
	private TopicsDetailAdapter mAdapter;
	/**
	 * Resources from the last successful reply; checkTopicData loops over them, so this must be
	 * set before message 3 is handled.
	 */
	private ArrayList<Resource> subject;
	private ResourceSubjectResponseData.Column column;
	private TopTitleView mTopTitleView;

	private IntentInfo mIntentInfo;
	private ArrayList<TopicDetail> mTopicData = new ArrayList<TopicDetail>();
	private DownloadService mDownloadService;
	private View headerView = null;
	private TextView detail_appName;
	private TextView detail_appIntroduce;
	private TextView detail_appTimes;
	private TextView detail_appViews;
	/**
	 * Set true as soon as bindService is called, before the connection arrives, so onResume does
	 * not bind twice; onPause clears it so the next resume binds again.
	 */
	private boolean isBinder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_topics_deatil);
		// initUI and request both read fields of mIntentInfo, so the "access" extra must be
		// present.
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		requestData(549);
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceSubjectRequestData obj = new ResourceSubjectRequestData();
		obj.columnType = mIntentInfo.columnType;
		obj.columnId = mIntentInfo.columnId;
		engine.request(this, schemaDef, obj);
	}

	private void initUI() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(mIntentInfo.title);

		headerView = LayoutInflater.from(this).inflate(R.layout.fl_topics_deatil_header, null);
		mListView = (ListView) findViewById(R.id.listView1);
		// The header becomes the list's first row; it is added here, before initData sets the
		// adapter.
		mListView.addHeaderView(headerView);
		mListView.setOnItemClickListener(this);

		detail_appName = (TextView) headerView.findViewById(R.id.detail_appName);
		detail_appIntroduce = (TextView) headerView.findViewById(R.id.detail_appIntroduce);
		detail_appTimes = (TextView) headerView.findViewById(R.id.detail_appTimes);
		detail_appViews = (TextView) headerView.findViewById(R.id.detail_appViews);

	}

	private void initData() {
		detail_appName.setText(column.name);
		detail_appIntroduce.setText(column.brief);
		detail_appTimes.setText(column.updateDate);
		detail_appViews.setText(getResources().getString(R.string.fl_topics_views) + column.accessCount);
		// Rows are rebuilt before the adapter is created, and mDownloadService is passed as it is
		// at this moment, which may still be null if the service has not connected.
		checkTopicData();
		mAdapter = new TopicsDetailAdapter(this, R.layout.fl_topics_detail_item, mTopicData, mDownloadService);
		mAdapter.setNotifyOnChange(true);
		mListView.setAdapter(mAdapter);

	}

	private void checkTopicData() {
		mTopicData.clear();
		for (Resource _Resource : subject) {
			TopicDetail _TopicDetail = new TopicDetail();
			_TopicDetail.mResource = _Resource;
			// Without a connected service a row starts with no task info, and getResourceStatus
			// receives null for it.
			_TopicDetail.mDownTaskInfo = mDownloadService != null ? mDownloadService.getTaskInfo(_Resource.itemId) : null;
			_TopicDetail.mResourceState = DownControl.getResourceStatus(_Resource, this, _TopicDetail.mDownTaskInfo);
			mTopicData.add(_TopicDetail);
		}
	}

	@Override
	public void onRightTitleClick(View v) {
		// Message 2 leads through parserMessage to refresh, which repeats request 549.
		mHandler.sendEmptyMessage(2);
	}

	@Override
	protected Activity getChildActvity() {
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		ResourceSubjectResponseData result = (ResourceSubjectResponseData) obj;
		CommonResult commonResult = result.commonResult;
		// Only a zero result code stores the data; any other reply leaves the current header and
		// rows unchanged.
		if (commonResult.code == 0) {
			subject = result.subject;
			column = result.column;
			// The header and list are filled by initData when parserMessage handles message 3, not
			// in this callback.
			mHandler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 0:
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			refresh();
			break;
		case 3:
			initData();
			break;
		}
	}

	private void refresh() {
		requestData(549);
	}

	@Override
	protected void loadMore() {

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		mDownloadService.setObserver(this);
		isBinder = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (isBinder) {
			mDownloadService.removeObserver(this);
			mDownloadService = null;
			isBinder = false;
		}
	}

	@Override
	public void process(DownTaskInfo aInfo) {
		int _cnt = mTopicData.size();
		// Every row whose item id matches according to DownControl.itemIDIsOK gets the new task
		// info, and each match posts its own message 0, so parserMessage calls
		// notifyDataSetChanged once per match.
		for (int i = 0; i < _cnt; i++) {
			TopicDetail _TopicDetail = mTopicData.get(i);
			if (DownControl.itemIDIsOK(aInfo.m_itemid, _TopicDetail.mResource.itemId)) {
				_TopicDetail.mDownTaskInfo = aInfo;
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isBinder) {
			Intent service = new Intent(this, DownloadService.class);
			getApplicationContext().bindService(service, this, BIND_AUTO_CREATE);
			isBinder = true;
		}
		// Row states are recomputed on every resume from each row's resource and current task
		// info; before the first reply mAdapter is null and nothing happens.
		onChangeResourceState();
	}

	private void onChangeResourceState() {
		try {
			if (mAdapter != null) {
				for (TopicDetail _TopicDetail : mAdapter.objects) {
					_TopicDetail.mResourceState = DownControl.getResourceStatus(_TopicDetail.mResource, this, _TopicDetail.mDownTaskInfo);
				}
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		super.onPause();
		if (isBinder) {
			if (mDownloadService != null) {
				// The observer is removed only once the connection has arrived, while
				// unbindService runs whenever a bind was recorded.
				mDownloadService.removeObserver(this);
			}
			getApplicationContext().unbindService(this);
			isBinder = false;
		}
	}
}
