/*
 * Lists installed apps loaded from a database in three views, sorted by name, time or size. Each
 * view is a ListView with its own adapter over the shared m_apps_list. Loading runs on a thread
 * pool and returns through message 3, which sorts by sort_state; that field is static, so the
 * chosen sort outlives this activity. Package add/remove broadcasts edit m_apps_list directly and
 * re-sort it. A title refresh asks AppHandler for an app list, stores apps the database lacks,
 * then reloads from the database (messages 2 and 40).
 */
package com.rallara.ui.activitys.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.receiver.InstalledReceiver;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.AppToSD;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.intf.DataCallBack;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.manager.SoftInstalledAdapter;
import com.rallara.ui.uicommon.adapterBase.manager.SoftSortByNameAdapter;
import com.rallara.ui.utils.ComparatorUtil;
import com.rallara.ui.utils.SkipDetailUtil;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.Collections;

public class SoftInstalledActivity extends BaseListActivity implements
	InstalledReceiver.SoftUpdateCallBack, DataCallBack {
	protected static final String TAG = "SoftInstalledActivity";
	private AppInfoService mAppInfoService = null;
	private static final int SORT_STATE_NAME = 0;
	private static final int SORT_STATE_TIME = 1;
	private static final int SORT_STATE_SIZE = 2;
	/**
	 * Static, so every instance in the process starts with the last sort chosen.
	 */
	private static int sort_state = SORT_STATE_NAME;
	private Button sort_name;
	private Button sort_time;
	private Button sort_size;
	private ListView list_sort_name;
	private ListView list_sort_time;
	private ListView list_sort_size;
	
	private SoftSortByNameAdapter m_sort_name_adapter;
	private SoftInstalledAdapter m_sort_time_adapter;
	private SoftInstalledAdapter m_sort_size_adapter;

	/**
	 * Stays null until the background load posts message 3. All three adapters wrap this one list,
	 * and each sort reorders it in place.
	 */
	private ArrayList<AppInfo> m_apps_list = null;
	
	/**
	 * Index into m_apps_list of the row whose tip is open, -1 when none; closeTip resets it.
	 */
	private int mPosition = -1;
	private InstalledReceiver mInstalledReceiver = null;
	
	/**
	 * Set true by topTitleRefresh for the current sort and false when that sort's adapter is
	 * built.
	 */
	private boolean isNameCreate = true;
	private boolean isTimeCreate = true;
	private boolean isSizeCreate = true;
	
	/**
	 * Holds the last list passed to callBack.
	 */
	private ArrayList<AppInfo> mAppInfos = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_manager_installed);
		init();
	}
	
	protected void init() {
		super.init();
		initUI();
		initData();
		registerBootReceiver();
	}
	
	/**
	 * The adapter registered here is null until the first load for that sort has run.
	 */
	public void onResume() {
		super.onResume();
		switch (sort_state) {
		case SORT_STATE_NAME:
			HandlerUpdateUI.setAdapter(m_sort_name_adapter);
			break;
		case SORT_STATE_TIME:
			HandlerUpdateUI.setAdapter(m_sort_time_adapter);
			break;
		case SORT_STATE_SIZE:
			HandlerUpdateUI.setAdapter(m_sort_size_adapter);
			break;
		}
	}

	private void initUI() {
		mAppInfoService = new AppInfoService(this);
		sort_name = ((Button) findViewById(R.id.sort_name));
		sort_time = ((Button) findViewById(R.id.sort_time));
		sort_size = ((Button) findViewById(R.id.sort_size));
		list_sort_name = ((ListView) findViewById(R.id.list_sort_name));
		list_sort_time = ((ListView) findViewById(R.id.list_sort_time));
		list_sort_size = ((ListView) findViewById(R.id.list_sort_size));
		
		list_sort_name.setOnItemClickListener(this);
		list_sort_time.setOnItemClickListener(this);
		list_sort_size.setOnItemClickListener(this);
		
		// The sort kept from an earlier screen is the one shown, as loadData fills its list.
		setSortState(sort_state == SORT_STATE_TIME ? sort_time : sort_state == SORT_STATE_SIZE ? sort_size : sort_name,
				sort_state == SORT_STATE_TIME ? list_sort_time : sort_state == SORT_STATE_SIZE ? list_sort_size : list_sort_name);
		DrawableStation.getDataStation().setDefaultDrawable(
				getResources().getDrawable(R.drawable.fl_default_icon));
	}

	/**
	 * Redraws only the adapter of the tapped list, which is the visible one.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		isShowTip(position);
		switch(parent.getId()) {
		case R.id.list_sort_name:
			m_sort_name_adapter.notifyDataSetChanged();
			break;
		case R.id.list_sort_time:
			m_sort_time_adapter.notifyDataSetChanged();
			break;
		case R.id.list_sort_size:
			m_sort_size_adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The position indexes m_apps_list in its current order; a re-sort closes the tip (closeTip).
	 */
	private void isShowTip(int position) {
		AppInfo mAppInfo = m_apps_list.get(position);
		if (mPosition != position) {
			if (mPosition != -1) {
				m_apps_list.get(mPosition).isShow = false;
			}
			mAppInfo.isShow = true;
			mPosition = position;
		} else {
			// A repeat tap on the same row toggles its tip.
			mAppInfo.isShow = !mAppInfo.isShow;
		}
	}
	
	private void initData() {
		// The database read runs on a pool thread, and sorting waits for message 3 on the handler.
		// A null result becomes an empty list so sorting and index lookups have a list to work on.
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			public void run() {
				m_apps_list = mAppInfoService.getAppInfoList(); //读取数据库
				if (m_apps_list == null) {
					m_apps_list = new ArrayList<AppInfo>();
				}
				mHandler.sendEmptyMessage(3);
			}
		});
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch(msg.what) {
		case 0:
			if(m_sort_name_adapter != null) {
				m_sort_name_adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			requestData();
			break;
		case 3:
			loadData();
			break;
		case 31: //空数据
			if(mLoadingView != null) {
				mLoadingView.changeEmpty();
			}
			break;
		// Posted by callBack after new apps are stored, so the list is read again from the
		// database.
		case 40:
			initData();
			break;
		}
	}
	
	/**
	 * Re-sorting also closes any open tip and builds a fresh adapter for the visible view.
	 */
	private void loadData() {
		switch (sort_state) {
		case SORT_STATE_NAME:
			appsSortByName();
			break;
		case SORT_STATE_TIME:
			appsSortByTime();
			break;
		case SORT_STATE_SIZE:
			appsSortBySpace();
			break;
		}
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.fl_tip_left:
			SoftHandler.startUp(this, m_apps_list.get(mPosition).packageName);
			break;
		case R.id.fl_tip_center:
			showDetails();
			break;
		case R.id.fl_tip_right:
			AppToSD.showInstalledAppDetails(this, m_apps_list.get(mPosition).packageName);
			break;
		case R.id.sort_name:
			setSortState(sort_name, list_sort_name);
			// sort_state is stored before sorting, so later reloads, resumes and new instances use
			// this sort.
			sort_state = SORT_STATE_NAME;
			appsSortByName();
			break;
		case R.id.sort_time:
			setSortState(sort_time, list_sort_time);
			sort_state = SORT_STATE_TIME;
			appsSortByTime();
			break;
		case R.id.sort_size:
			setSortState(sort_size, list_sort_size);
			sort_state = SORT_STATE_SIZE;
			appsSortBySpace();
			break;
		}
	}
	
	private void showDetails() {
		AppInfo appInfo = m_apps_list.get(mPosition);
		// A null or empty itemId opens details by package name; any other value opens details by
		// item id.
		if (appInfo.itemId == null || "".equals(appInfo.itemId)) {
			SkipDetailUtil.localToDetail(this, appInfo.packageName, appInfo.appName);
		} else {
			SkipDetailUtil.forwardToDetail(this, appInfo.itemId, appInfo.appName);
		}
	}
	
	/**
	 * Each sort builds a new adapter and registers it with HandlerUpdateUI, replacing the
	 * previously registered one.
	 */
	private void appsSortByName() {
		closeTip();
		Collections.sort(m_apps_list, new ComparatorUtil(0));
		m_sort_name_adapter = new SoftSortByNameAdapter(this, m_apps_list);
		list_sort_name.setAdapter(m_sort_name_adapter);
		isNameCreate = false;
		HandlerUpdateUI.setAdapter(m_sort_name_adapter);
	}
	
	private void appsSortByTime() {
		closeTip();
		Collections.sort(m_apps_list, new ComparatorUtil(2));
		m_sort_time_adapter = new SoftInstalledAdapter(this, m_apps_list);
		list_sort_time.setAdapter(m_sort_time_adapter);
		isTimeCreate = false;
		HandlerUpdateUI.setAdapter(m_sort_time_adapter);
	}
	
	private void appsSortBySpace() {
		closeTip();
		Collections.sort(m_apps_list, new ComparatorUtil(1));
		m_sort_size_adapter = new SoftInstalledAdapter(this, m_apps_list);
		list_sort_size.setAdapter(m_sort_size_adapter);
		isSizeCreate = false;
		HandlerUpdateUI.setAdapter(m_sort_size_adapter);
	}

	/** The open tip is kept by index, which a re-sort moves to another app, so it is closed. */
	private void closeTip() {
		for (AppInfo appInfo : m_apps_list) {
			appInfo.isShow = false;
		}
		mPosition = -1;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void loadMore() {
	}

	@Override
	protected Activity getChildActvity() {
		return null;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	/**
	 * The package data scheme is needed for add/remove broadcasts to match the filter.
	 */
	private void registerBootReceiver() {
		if (mInstalledReceiver == null) {
			mInstalledReceiver = new InstalledReceiver(this);
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentFilter.addDataScheme("package");
			registerReceiver(mInstalledReceiver, intentFilter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInstalledReceiver != null) {
			unregisterReceiver(mInstalledReceiver);
			mInstalledReceiver = null;
		}
	}

	@Override
	public void appInstalledCallBack(String packageName) {
		// Appends the app and re-sorts the current view; a null info for the package is ignored.
		// Only the list in memory changes here.
		AppInfo appInfo = AppHandler.getInstance().getPackageInfo(packageName);
		if (appInfo != null) {
			m_apps_list.add(appInfo);
			loadData();
		}
	}

	@Override
	public void appUninstalledCallBack(String packageName) {
		// Removes the first matching row and stops. Going on with the old size after a removal
		// would index past the end.
		int size = m_apps_list.size();
		for(int i = 0; i < size; i++) {
			if (m_apps_list.get(i).packageName.equals(packageName)) {
				m_apps_list.remove(i);
				loadData();
				break;
			}
		}
	}

	private void requestData() {
		AppHandler.getInstance().getData(this);
	}
	
	@Override
	public void update(Object object) {
	}

	/**
	 * Marks the current sort's view and posts message 2, whose handler asks AppHandler for data;
	 * the answer comes back through callBack.
	 */
	@Override
	public void topTitleRefresh() {
		switch (sort_state) {
		case SORT_STATE_NAME:
			isNameCreate = true;
			break;
		case SORT_STATE_TIME:
			isTimeCreate = true;
			break;
		case SORT_STATE_SIZE:
			isSizeCreate = true;
			break;
		}
		mHandler.sendEmptyMessage(2);
	}
	
	/**
	 * Grays all three buttons and hides all three lists, then highlights btn and shows lv, so
	 * exactly one list is visible.
	 */
	private void setSortState(Button btn, ListView lv) {
		sort_name.setBackgroundResource(R.drawable.fl_btn_gray);
		sort_time.setBackgroundResource(R.drawable.fl_btn_gray);
		sort_size.setBackgroundResource(R.drawable.fl_btn_gray);
		sort_name.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
		sort_time.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
		sort_size.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
		btn.setBackgroundResource(R.drawable.fl_btn_gray_down);
		btn.setTextColor(getResources().getColor(R.color.fl_color_1498c9));
		
		list_sort_name.setVisibility(View.GONE);
		list_sort_size.setVisibility(View.GONE);
		list_sort_time.setVisibility(View.GONE);
		
		lv.setVisibility(View.VISIBLE);
	}

	@Override
	public void callBack(Object object) {
		// When the counts differ and App.isOK is set, entries already in m_apps_list (matched by
		// package name) are removed from mAppInfos. Only new apps remain, and those are added to
		// the database. E.g. 5 fetched, 4 shown, 3 matching: 2 are added. Exceptions are printed,
		// and message 40 reloads in every case.
		mAppInfos = (ArrayList<AppInfo>)object;
		try {
			if (mAppInfos.size() != m_apps_list.size() && App.isOK) {
				for (int i = 0; i < mAppInfos.size(); i++) {
					for (int j = 0; j < m_apps_list.size(); j++) {
						if (mAppInfos.get(i).packageName.equals(m_apps_list.get(j).packageName)) {
							mAppInfos.remove(i);
							// Steps back so the element that slid into the removed slot is checked
							// next.
							--i;
							break;
						}
					}
				}
				for (int i = 0; i < mAppInfos.size(); i++) {
					mAppInfoService.add(mAppInfos.get(i));
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		mHandler.sendEmptyMessage(40);
	}
}
