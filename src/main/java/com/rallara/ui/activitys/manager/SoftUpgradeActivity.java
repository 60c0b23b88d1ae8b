/*
 * Shows installed apps with newer versions in two sections, an upgrade list and an ignore list,
 * and moves apps between them. onResume binds DownloadService, and onServiceConnected registers
 * this activity as the download observer and starts initData. initData reads both lists from
 * AppInfoService on a pool thread, attaches download tasks, and posts message 3, which builds the
 * sectioned adapter in setList. Download progress, package removal and list edits then change the
 * shared lists and counters and refresh through mHandler, and setNotify keeps the global tip count
 * App.mAppUpdateTips in step.
 */
package com.rallara.ui.activitys.manager;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.db.AppInfoService;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.receiver.InstalledReceiver;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.manager.SoftIgnoreAdapter;
import com.rallara.ui.uicommon.adapterBase.manager.SoftUpdataIAdapter;
import com.rallara.ui.uicommon.adapterBase.manager.SoftUpgradeAdapter;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

/**
 * @info 软件升级忽略（软件）
 */
public class SoftUpgradeActivity extends BaseListActivity implements SoftIgnoreAdapter.UpgradeUpdate, ServiceConnection, DownloadObserver, InstalledReceiver.SoftUpdateCallBack {
	protected static final String TAG = "SoftUpgradeActivity";
	/** 可升级软件数量 */
	private int upgradeNum = 0;
	/** 忽略软件数量 */
	private int ignoreNum = 0;
	/** 软件升级忽略列表 */
	private ListView list_upgrade;
	/** 表示可升级软件 */
	private String upgradeName;
	/** 表示忽略列表中的软件 */
	private String ignoreName;
	/** 可升级软件列表 */
	private ArrayList<AppInfo> m_upgrade_list;
	/** 忽略列表 */
	private ArrayList<AppInfo> m_ignore_list;
	/**
	 * Database access for the upgrade flags; created in initUI before any data is loaded.
	 */
	private AppInfoService mAppInfoService = null;
	private SoftIgnoreAdapter m_ignore_adapter;
	/**
	 * Adapter for the upgrade section, rebuilt by setList only while isCreate is true.
	 */
	private SoftUpgradeAdapter m_upgrade_adapter;
	/**
	 * Holds the ignore-list entry currently being moved back by promptUpgrade.
	 */
	private AppInfo m_AppInfo = null;
	// 当前选中的可升级应用位置
	private int mPosition = -1;
	// 是否需要重新创建适配器
	private boolean isCreate = true;
	// 是否允许卸载回调处理（检查可升级列表时为false）
	private boolean isAppSy = true;
	// 是否正在卸载
	private boolean isForSy = true;
	/**
	 * Set in onServiceConnected and cleared on disconnect; initData and the upgrade actions use
	 * it, so the list loads only after binding.
	 */
	private DownloadService mDownloadService;
	/**
	 * Sectioned adapter with the upgrade section first and the ignore section second; onItemClick
	 * relies on that order.
	 */
	private SoftUpdataIAdapter mCategoryAdapter = null;

	/**
	 * Toggle state for repeated clicks on the same row; it is reset to false whenever a different
	 * row is chosen.
	 */
	private boolean mStatuse = false;

	/** 绑定服务标识 */
	private boolean isBinder = false;
	/** 程序安装删除广播接受 */
	private InstalledReceiver mInstalledReceiver = null;
	private static final int TIPS_UPDATE_3 = 3;
	/**软件升级刷新标识*/
	private static final int TIPS_UPDATE_2 = 2;
	/**忽略软件标识*/
	private static final int TIPS_UPDATE_1 = 1;
	/**
	 * Passed to setNotify, where key 0 lowers the tip count by one.
	 */
	private static final int TIPS_UPDATE_0 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_manager_upgrade);
		init();
	}

	@Override
	protected void init() {
		// The base class runs first, then the views are bound and the package receiver is
		// registered once.
		super.init();
		initUI();
		registerBootReceiver();
	}

	private void initUI() {
		upgradeName = getString(R.string.fl_upgrade_list_name);
		ignoreName = getString(R.string.fl_ignore_list_name);
		mAppInfoService = new AppInfoService(this);
		list_upgrade = (ListView) findViewById(R.id.list_upgrade);
		list_upgrade.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces the next setList to rebuild the adapters from freshly loaded data instead of only
		// notifying.
		isCreate = true;
		if(!isBinder){//服务没绑定
			Intent service = new Intent(this, DownloadService.class);
			// Binding through the application context matches the unbind in onPause; isBinder
			// stops a second bind on each resume.
			getApplicationContext().bindService(service, this, Service.BIND_AUTO_CREATE); 
			isBinder = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(isBinder){
			// The observer is removed before unbinding so no progress callbacks reach a paused
			// activity.
			if(mDownloadService != null)
				mDownloadService.removeObserver(this);
			getApplicationContext().unbindService(this);
			isBinder = false;
		}
	}

	/**
	 * 更新
	 */
	private void update() {
		if (mCategoryAdapter != null) {
			mCategoryAdapter.notifyDataSetChanged();
			// Clears notification id 2 on every redraw that message 4 triggers.
			NotificationUtils.getNotificationUtils(this).clearNotify(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position 0 is the upgrade title, so rows 1..upgradeNum are upgrade items and
			// position - 1 is their index; for example, with upgradeNum 3, position 2 selects
			// index 1, while the ignore title and its rows do nothing.
			if (upgradeNum + 1 > position && position != 0) {
				isShowTip(position - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * isShow:判断是否显示提示栏
	 */
	private void isShowTip(int pos) {
		try {
			// A new row hides the old row's tip bar and shows its own; clicking the same row again
			// flips mStatuse, so clicks alternate hide, show, hide.
			if (mPosition != pos) {
				if (mPosition != -1) {
					m_upgrade_list.get(mPosition).isShow = false;
				}
				m_upgrade_list.get(pos).isShow = true;
				mPosition = pos;
				mStatuse = false;
			} else {
				mStatuse = !mStatuse;
				m_upgrade_list.get(pos).isShow = mStatuse ? false : true;
			}
			mHandler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * initData:初始化数据
	 */
	private void initData() {
		// Runs off the UI thread and replaces both lists outright; the UI only sees them after
		// message 3 calls setList.
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			public void run() {
				m_upgrade_list = mAppInfoService.getUpgradeApps();
				m_ignore_list = mAppInfoService.getIgnoreApps();

				// A null result becomes an empty list, so the counts and the adapters never see
				// null.
				if (m_upgrade_list == null) {
					m_upgrade_list = new ArrayList<AppInfo>();
				}
				initUpgradeList();

				if (m_ignore_list == null) {
					m_ignore_list = new ArrayList<AppInfo>();
				}
				
				initIgnoreList();
				
				upgradeNum = m_upgrade_list.size();
				ignoreNum = m_ignore_list.size();
				mHandler.sendEmptyMessage(3);
			}
		});
	}
	
	
	/** 初始化可升级软件列表里下载的软件 */
	private void initUpgradeList(){
		// Entries with an empty itemId keep their state. Otherwise, a task is attached only if the
		// service reports the item as downloading or completed, and the resource state is
		// recomputed from it.
		for(AppInfo mAppInfo : m_upgrade_list){
			if(!"".equals(mAppInfo.itemId)){
				if(mDownloadService.isDownloading(mAppInfo.itemId) || mDownloadService.isDownloadCompleted(mAppInfo.itemId)){
					mAppInfo.taskInfo = mDownloadService.getTaskInfo(mAppInfo.itemId);
				}
				mAppInfo.mResourceState = DownControl.getResourceStatus(mAppInfo, this, mAppInfo.taskInfo);
			}
		}
	}
	
	/** 初始化忽略软件列表里下载的软件 */
	private void initIgnoreList(){
		// Same attachment as for the upgrade list, applied to ignored apps.
		for(AppInfo mAppInfo : m_ignore_list){
			if(!"".equals(mAppInfo.itemId)){
				if(mDownloadService.isDownloading(mAppInfo.itemId) || mDownloadService.isDownloadCompleted(mAppInfo.itemId)){
					mAppInfo.taskInfo = mDownloadService.getTaskInfo(mAppInfo.itemId);
				}
				mAppInfo.mResourceState = DownControl.getResourceStatus(mAppInfo, this, mAppInfo.taskInfo);
			}
		}
		
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		// Message 2 reloads from the database, 3 builds the list, 4 redraws and clears the
		// notification, 31 shows the empty view, 34 ends loading, and 0 only redraws.
		switch (msg.what) {
			case 2 :
				// 加载数据
				initData();
				break;
				
			case 3 :
				// 初始化数据
				initLoadData();
				break;
				
			case 4 :
				//更新
				update();
				break;
				
			case 31 :
				if (mLoadingView != null) {
					mLoadingView.changeEmpty();
				}
				break;
				
			case 34 :// 加载完毕
				if (mLoadingView != null)
					mLoadingView.loadOver();
				break;
			case 0:
				if (mCategoryAdapter != null)
					mCategoryAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * 
	 * initLoadData:加载数据
	 */
	private void initLoadData() {
		setList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// 所有可升级应用
			case R.id.upgrade_tips_all :
				// Upgrade all only acts when something is ignored, and ignore all only when
				// something can be upgraded; otherwise a toast explains why.
				if (m_ignore_list.size() > 0) {
					AppToast.getToast().show(R.string.fl_upgrade_all_toast);
					promptUpgradeAll();
				} else {
					AppToast.getToast().show(
							R.string.fl_upgrade_cancel_ignore_tocat);
				}
				break;
			// 忽略全部应用
			case R.id.ignore_all :
				if (m_upgrade_list.size() > 0) {
					AppToast.getToast().show(R.string.fl_ignore_all_toast);
					ignoreAll();
				} else {
					AppToast.getToast().show(
							R.string.fl_upgrade_all_ignore_tocat);
				}
				break;
			// 升级（可升级应用）
			case R.id.fl_tip_right :
				// Needs a selected row; mPosition is -1 after ignoreUpgrade until a row is clicked
				// again.
				AppInfo mAppInfo = m_upgrade_list.get(mPosition);
				SkipDetailUtil.forwardToDetail(this, mAppInfo.itemId, mAppInfo.appName);
				break;
			// 忽略（可升级应用）
			case R.id.fl_tip_left :
				AppToast.getToast().show(R.string.fl_ignore_toast);
				ignoreUpgrade();
				break;

			case R.id.upgrade_all :
				upgradeAll();
				break;
				
		}
	}

	@Override
	public void updateView(int position) {
		// 此方法是忽略列表里升级功能
		promptUpgrade(position);
	}

	/**
	 * 
	 * promptUpgradeAll:升级忽略列表的全部应用
	 */
	private void promptUpgradeAll() {
		// 置升级为0
		mAppInfoService.promptUpgradeAll(m_ignore_list);

		for (AppInfo app : m_ignore_list) {
			// Only entries whose isUpdate is "0" join the upgrade list and raise the tip count;
			// the rest leave the ignore list without joining it.
			if ("0".equals(app.isUpdate)) {
				m_upgrade_list.add(app);
				App.mAppUpdateTips++;
			}
		}
		setNotify(3);
		// Empties the ignore list, because removing a list's own elements removes all of them.
		m_ignore_list.removeAll(m_ignore_list);
		//清空之前的数
		ignoreNum = 0;
		// 设置可升级的应用数量
		upgradeNum = m_upgrade_list.size();
		setList();
	}
	
	
	/**
	 * 
	 * upgradeAll:升级可更新列表的全部应用
	 */
	private void upgradeAll(){
		// States 0 and 4 are queued directly. State 7 first discards the finished download and then
		// queues again. Other states are left alone.
		for(AppInfo mAppInfo : m_upgrade_list){
			switch(mAppInfo.mResourceState){
				case 0 :
				case 4 :
					DownControl.addToDownTask(mAppInfo, mDownloadService, this);
					break;
				
				case 7 : 
					//删除已下载完成的
					mDownloadService.removeDownloaded(mAppInfo.taskInfo.m_itemid);
					DownControl.addToDownTask(mAppInfo, mDownloadService, this);
					break;
			}
		}
	}

	/**
	 * 
	 * ignoreAll:将可升级的全部应用加入忽略列表
	 */
	private void ignoreAll() {
		// Key 1 sets the global tip count to zero, since no upgradeable app remains.
		setNotify(1);

		// 将应用设置忽略标记（数据库中）
		mAppInfoService.ignoreUpgradeAll(m_upgrade_list);
		// 将应用移到忽略列表（页面中）
		m_ignore_list.addAll(m_upgrade_list);

		// Clearing comes after addAll, so the ignore list already holds every moved entry.
		m_upgrade_list.removeAll(m_upgrade_list);
		ignoreNum = m_ignore_list.size();
		//可升级置为0
		upgradeNum = 0;
		setList();
	}

	/**
	 * 
	 * ignoreUpgrade:忽略可升级应用
	 */
	private void ignoreUpgrade() {
		// The tip count drops by one for the single app being ignored.
		setNotify(0);
		// 将应用设置为忽略状态
		mAppInfoService.ignoreUpgrade(m_upgrade_list.get(mPosition).packageName);
		// 隐藏该应用的提示栏
		m_upgrade_list.get(mPosition).isShow = false;
		// 将应用移到忽略列表
		m_ignore_list.add(m_upgrade_list.get(mPosition));

		m_upgrade_list.remove(mPosition);
		mPosition = -1;
		upgradeNum--;
		ignoreNum++;
		setList();
	}

	/**
	 * 
	 * promptUpgrade:取消忽略，将应用移回可升级列表
	 * 
	 * @param position
	 *            忽略列表中的位置
	 */
	private void promptUpgrade(int position) {

		AppToast.getToast().show(R.string.fl_upgrade_toast);
		m_AppInfo = m_ignore_list.get(position);
		// 把升级记录改为0
		mAppInfoService.promptUpgrade(m_AppInfo.packageName);

		// The entry joins the upgrade list only when isUpdate is "0". The counts still change by
		// one in both directions.
		if ("0".equals(m_AppInfo.isUpdate)) {
			m_upgrade_list.add(m_ignore_list.get(position));
			setNotify(2);
		}

		m_ignore_list.remove(position);
		upgradeNum++;
		ignoreNum--;
		setList();
	}

	/**
	 * 
	 * setList:设置list
	 */
	private void setList() {
		if (isCreate) {
			m_ignore_adapter = new SoftIgnoreAdapter(this, m_ignore_list);
			m_ignore_adapter.setUpdate(this);
			/*移除状态为3的应用并更新数据库中的升级标记*/
			try {
				// Removes rows in resource state 3 and stores isUpdate "1" for them. The i--
				// re-checks the same index after a removal, so for [A(state 3), B], removing A
				// leaves B at index 0 to be checked next. The loop stops early if
				// appUninstalledCallBack has cleared isForSy.
				for(int i = 0 ; i< m_upgrade_list.size() && isForSy ; i++){	
					// While false, appUninstalledCallBack skips its scan, so the two never change
					// the list at the same time; finally restores it even if a step throws.
					isAppSy = false ;
					if(3 == m_upgrade_list.get(i).mResourceState){
						AppInfo tmp = AppHandler.getInstance().getPackageInfo(m_upgrade_list.get(i).packageName);
						tmp.isUpdate = "1";
						mAppInfoService.update(tmp);
						m_upgrade_list.remove(i--);
						upgradeNum--;
						// The tip count is set from the list size here rather than decremented;
						// setNotify(3) then only refreshes the top tips.
						App.mAppUpdateTips = m_upgrade_list.size();
						setNotify(3);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				isAppSy = true ;
			}
			
			m_upgrade_adapter = new SoftUpgradeAdapter(this, m_upgrade_list, mDownloadService);
			
			creatAdapter();
			// The section order fixes row positions: upgrade title at 0 and its rows next, then
			// the ignore title and rows.
			mCategoryAdapter.addCategory(upgradeName, m_upgrade_adapter);
			mCategoryAdapter.addCategory(ignoreName, m_ignore_adapter);
			list_upgrade.setAdapter(mCategoryAdapter);
			isCreate = false;
		} else {
			mCategoryAdapter.notifyDataSetChanged();
		}
		// Hands the current adapter to HandlerUpdateUI on every call, whether it was rebuilt or
		// only notified.
		HandlerUpdateUI.setAdapter(mCategoryAdapter);
	}

	private void creatAdapter() {
		mCategoryAdapter = new SoftUpdataIAdapter() {
			@Override
			protected View getTitleView(String title, int index, View convertView, ViewGroup parent) {
				TextView view;
				// Reuses the recycled title view when one is given. The title shows the section
				// name with its live count, such as a name followed by "(3)"; any title other than
				// ignoreName uses upgradeNum.
				if(convertView == null){
					view = (TextView) getLayoutInflater().inflate(R.layout.item, null); 
				} else {
					view = (TextView) convertView;
				}
				if (ignoreName.equals(title)) {
					view.setText(title + "(" + ignoreNum + ")");
				} else {
					view.setText(title + "(" + upgradeNum + ")");
				}
				return view;
			}
		};
	}

	@Override
	protected void loadMore() {}

	@Override
	protected Activity getChildActvity() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// 是否进行分享
		MenuHandler.isShare = false;
		// Shows the app's own bottom menu; returning false keeps the system options menu from
		// opening.
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	/**
	 * Only upgrade list rows are matched. Progress arrives on a download thread, so the rows are
	 * matched on mHandler's thread, where the list is changed, and only once the list is loaded.
	 * The redraw is posted through mHandler as message 0.
	 */
	@Override
	public void process(final DownTaskInfo taskInfo) {
		mHandler.post(new Runnable() {
			public void run() {
				if (m_upgrade_list == null) {
					return;
				}
				for(AppInfo mAppInfo : m_upgrade_list){
					// Every matching row is updated; the loop doesn't stop at the first match.
					if(DownControl.itemIDIsOK(taskInfo.m_itemid, mAppInfo.itemId)){
						mAppInfo.taskInfo = taskInfo ;
						mAppInfo.mResourceState = DownControl.getResourceStatus(mAppInfo, SoftUpgradeActivity.this, taskInfo);
					}
				}
				mHandler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to the service's own binder type; registering the observer before
		// initData means progress can update rows once the lists exist.
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		mDownloadService.setObserver(this);
		isBinder = true;
		initData();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only clears state once per binding, so repeated disconnect calls do nothing.
		if(isBinder){
			mDownloadService.removeObserver(this);
			mDownloadService = null;
			isBinder = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInstalledReceiver != null) {
			// Unregisters the receiver that init registered, and nulls it so registerBootReceiver
			// could register again.
			unregisterReceiver(mInstalledReceiver);
			mInstalledReceiver = null;
		}
	}

	/**
	 * 
	 * 注册程序安装删除广播
	 */
	private void registerBootReceiver() {
		if (mInstalledReceiver == null) {
			mInstalledReceiver = new InstalledReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package added and removed broadcasts carry a package: URI, so the filter needs this
			// scheme to match them.
			filter.addDataScheme("package");
			registerReceiver(mInstalledReceiver, filter);
		}
	}

	@Override
	public void appInstalledCallBack(String pageName) {
	}

	@Override
	public void appUninstalledCallBack(String pageName) {
		try {
			int k = m_upgrade_list.size();
			// Skipped entirely while setList is pruning (isAppSy false); isForSy is lowered here
			// so setList's loop stops, and finally raises it again.
			for (int i = 0; i < k && isAppSy ; i++) {
				// 标志卸载软件正在使用
				isForSy = false ;
				if (m_upgrade_list.get(i).packageName.equals(pageName)) {
					// Only the first entry with that package name is removed; the break keeps the
					// loop from indexing past the shortened list.
					m_upgrade_list.remove(i);
					upgradeNum--;
					// The list must hear of the removal before it lays out again.
					mHandler.sendEmptyMessage(4);
					setNotify(TIPS_UPDATE_0);
					NotificationUtils.getNotificationUtils(this).clearNotify(2);
					break;
				}
			}
		} finally{
			isForSy = true ;
		}
	}

	@Override
	public void topTitleRefresh() {
		// The next setList rebuilds the adapters, and message 2 reloads both lists from the
		// database.
		isCreate = true;
		mHandler.sendEmptyMessage(TIPS_UPDATE_2);
	}
	
	
	private void setNotify(int key) {
		// Keys 0, 1 and 2 lower, zero or raise App.mAppUpdateTips; any other key, such as 3,
		// leaves it unchanged but still refreshes the top tips.
		switch (key) {
			// 提示数减一
			case 0 :
				App.mAppUpdateTips--;
				break;
			// 提示数清零
			case 1 :
				App.mAppUpdateTips = 0;
				break;
			// 提示数加一
			case 2:
				App.mAppUpdateTips++;
				break;
		}
		// 更新顶部提示
		ViewCallBack.getInstatnce().updateSoftTips();

	}
}
