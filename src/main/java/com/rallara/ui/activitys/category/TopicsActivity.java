/*
 * Shows the column list for column type "12". request() sends a ColumeListRequestData through
 * CalleTo, onProtocalSuccess keeps the returned list and posts message 3, and parserMessage turns
 * that into initData, which binds a TopicsAdapter to the ListView. callBack(14) requests only the
 * first time, while refreshData(14) posts message 2, which requests again on every call. A click
 * packs the chosen column's id and name, plus the type, into an IntentInfo under "access".
 */
package com.rallara.ui.activitys.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.details.TopicsDetailActivity;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.adapterBase.category.TopicsAdapter;

import java.util.ArrayList;

/**
 * Topic list page. It loads its columns on callback code 14, or at once in a tab host, and opens
 * TopicsDetailActivity on click.
 */
public class TopicsActivity extends BaseActivity implements ViewCallBack.HomeCallBack {

	protected static final String TAG = "TopicsActivity";
	/**
	 * One-shot guard: the first callBack(14) clears it, so later tab callbacks send nothing; only
	 * message 2 can request again.
	 */
	private boolean isLoadData = true;
	private ListView mListView = null;
	private ArrayList<ColumeListResponseData.Column> columnList = null;
	private String columnType = "";
	private IntentInfo mIntentInfo;
	private TopicsAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_types);
		// The type sent is always "12"; the "access" extra is only checked for presence and is
		// never read.
		columnType = "12";
		init();
		// A tab host passes "access" and sends no callback, so the page loads at once.
		if (getIntent().hasExtra("access")) {
			callBack(14);
		}
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		// From here on, tab callbacks from the ViewCallBack singleton reach this page's callBack
		// and refreshData.
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ColumeListRequestData obj = new ColumeListRequestData();
		obj.columnType = columnType;
		engine.request(this, schemaDef, obj);
	}

	private void initUI() {
		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		mAdapter = new TopicsAdapter(this, R.layout.fl_topics_item, columnList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent();
		intent.setClass(this, TopicsDetailActivity.class);
		mIntentInfo = new IntentInfo();
		// The position indexes columnList directly, the same list the adapter was built from.
		mIntentInfo.columnId = columnList.get(position).columnId;
		mIntentInfo.columnType = columnType;
		mIntentInfo.title = columnList.get(position).name;
		intent.putExtra("access", mIntentInfo);
		startActivity(intent);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		ColumeListResponseData result = (ColumeListResponseData) obj;
		columnList = result.columnList;
		// Binding is deferred to parserMessage through message 3 rather than done inside the
		// protocol callback.
		mHandler.sendEmptyMessage(3);
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 2:
			refresh();
			break;
		case 3:
			initData();
			break;
		default:
			break;
		}
	}

	private void refresh() {
		requestData(545);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as unhandled, and the base class's onKeyDown is skipped for it.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the system menu closed; MenuHandler's bottom menu is toggled in
		// its place, with sharing switched off first.
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	public void callBack(int position) {
		if (position == 14) {
			if (isLoadData) {
				requestData(545);
				isLoadData = false;
			}
		}
	}

	@Override
	public void refreshData(int position) {
		if (position == 14) {
			// The reload goes through message 2, so parserMessage runs refresh(), which skips the
			// isLoadData guard.
			mHandler.sendEmptyMessage(2);
		}
	}
}
