/*
 * Lists the columns of one column type and opens ResourceActivityGroup for the tapped column. If
 * onCreate finds an IntentInfo under "access", it takes its columnType and starts the first load
 * at once. A load runs request() with a ColumeListRequestData through CalleTo; onProtocalSuccess
 * keeps the list and posts message 3, and parserMessage then binds a TypesAdapter to the ListView.
 * requestData() loads only once per instance, while refreshData() posts message 2 and requests
 * again each time.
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
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.resource.ResourceActivityGroup;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.adapterBase.category.TypesAdapter;

import java.util.ArrayList;

/**
 * 功能：游戏应用-栏目列表
 */
public class TypesActivity extends BaseActivity {

	/**
	 * Base for the category pages. Subclasses set columnType and call requestData() or
	 * refreshData() from their tab callbacks; a tab host passes the column type in "access" and the
	 * page loads at once.
	 */
	protected static final String TAG = "TypesActivity";
	/**
	 * Cleared by the first requestData(), after which only refreshData() can issue a request.
	 */
	protected boolean isLoadData = true;
	private ListView mListView;
	private ArrayList<ColumeListResponseData.Column> columnList = null;
	/**
	 * Stays null until a subclass or the passed IntentInfo sets it, and request() sends whatever it
	 * holds.
	 */
	protected String columnType = null;

	private TypesAdapter mAdapter;
	private IntentInfo mIntentInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_types);
		init();
		// This is null when no "access" extra was passed, and then nothing loads until a
		// subclass's tab callback calls requestData().
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
		if (mIntentInfo != null) {
			// Subclasses assign their own columnType only after super.onCreate returns, which
			// replaces this value.
			columnType = mIntentInfo.columnType;
			requestData();
		}
	}

	@Override
	protected void init() {
		super.init();
		initUI();
	}

	protected void requestData() {
		if (isLoadData) {
			requestData(545);
			isLoadData = false;
		}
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
		mAdapter = new TypesAdapter(this, R.layout.fl_types_item, columnList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent();
		intent.setClass(this, ResourceActivityGroup.class);
		// The position indexes columnList, the list the current adapter was built from.
		ColumeListResponseData.Column aColumn = columnList.get(position);
		mIntentInfo = new IntentInfo();
		mIntentInfo.keyWord = aColumn.keyWord;
		mIntentInfo.columnId = aColumn.columnId;
		mIntentInfo.title = aColumn.name;
		intent.putExtra("access", mIntentInfo);
		startActivity(intent);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		ColumeListResponseData result = (ColumeListResponseData) obj;
		columnList = result.columnList;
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

	protected void refreshData() {
		// Message 2 leads to refresh(), which requests even after isLoadData has been cleared.
		mHandler.sendEmptyMessage(2);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the system menu closed; MenuHandler's bottom menu is toggled
		// instead, with sharing turned off.
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
}
