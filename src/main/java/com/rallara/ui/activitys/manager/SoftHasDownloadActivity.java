/*
 * Shows the finished downloads of a bound DownloadService as a list whose rows open a tip with
 * start/install/open, details and delete actions. The service is bound on the first resume, and
 * onServiceConnected does the first load. After that, later resumes, download-end callbacks and
 * package add/remove broadcasts refresh the list. Each refresh rebuilds mDownTaskInfos from the
 * service's downloaded vector and goes through mHandler, so list and adapter changes run in
 * parserMessage: 3 builds or redraws the adapter, 31 shows the empty view, 33 redraws, 0 deletes
 * the selected row and 4 re-checks the service.
 */
package com.rallara.ui.activitys.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallara.R;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.receiver.InstalledReceiver;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.ShowDownTaskInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.manager.SoftHasDownloadAdapter;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;
import java.util.Vector;

public class SoftHasDownloadActivity extends BaseListActivity implements
		ServiceConnection, InstalledReceiver.SoftUpdateCallBack, ViewCallBack.DownLoadEnd {
	protected static final String TAG = "DownloadedActivity";
	protected ListView mListView;
	
	/**
	 * Built once, on the first message 3, around the mDownTaskInfos list object; later refreshes
	 * refill that same object and only notify the adapter.
	 */
	private SoftHasDownloadAdapter m_download_adapter = null;

	protected DownloadService mDownloadService = null;
	protected ArrayList<ShowDownTaskInfo> mDownTaskInfos = new ArrayList<ShowDownTaskInfo>();
	protected Vector<DownTaskInfo> mDownloaded = new Vector<DownTaskInfo>();

	/**
	 * Set in onServiceConnected and cleared on disconnect or destroy; it decides whether onResume
	 * binds or refreshes.
	 */
	private boolean isBinder = false;

	/**
	 * Index into mDownTaskInfos of the row whose tip is open, -1 when none; the tip actions and
	 * the delete message read the row at this index.
	 */
	private int mPosition = -1;

	/**
	 * Flipped by repeat taps on the same row; true means that row's tip is hidden.
	 */
	private boolean mStatuse = false;

	private InstalledReceiver mInstalledReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fl_manager_download);
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		registerInstalledReceiver();
	}

	private void initUI() {
		DrawableStation.getDataStation().setDefaultDrawable(
				getResources().getDrawable(R.drawable.fl_default_icon));

		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(this);
	}

	public void onResume() {
		super.onResume();

		// Binds through the application context, and onDestroy unbinds through the same context.
		// Before the first connection the data is loaded in onServiceConnected, not here.
		if (!isBinder) {
			Intent service = new Intent(this, DownloadService.class);
			this.getApplicationContext().bindService(service, this,
					Context.BIND_AUTO_CREATE);
		} else {
			changeData();
		}
		// Set only while resumed; onPause clears it, so downLoadEnd is reached only while this
		// screen is in front.
		ViewCallBack.getInstatnce().setDownLoadEnd(this);
		// Still null before the first message 3 builds the adapter.
		HandlerUpdateUI.setAdapter(m_download_adapter);
	}

	/**
	 * Rebuilds only when the service's downloaded count differs from the number of rows shown, and
	 * falls back to initData when nothing is downloaded. E.g. 4 rows and 5 downloads triggers a
	 * rebuild; equal counts keep the current rows and tip even if the entries differ.
	 */
	private void changeData() {
		mDownloaded = mDownloadService.getAllDownloaded();
		int size = mDownloaded.size();
		if (size == 0) {
			initData();
		} else if (size != mDownTaskInfos.size()) {
			mPosition = -1;
			mStatuse = false;
			mDownTaskInfos = getDownTaskInfos();
			mHandler.sendEmptyMessage(3);
		}
	}

	private void initData() {
		mPosition = -1;

		mDownloaded = mDownloadService.getAllDownloaded(); // 获取完成
		mDownTaskInfos = getDownTaskInfos();
		if (mDownTaskInfos.size() == 0) {
			mHandler.sendEmptyMessage(31);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Clears and refills the existing mDownTaskInfos instance, so an adapter already built over it
	 * sees the new rows. Status -1 entries are dropped and status-5 entries are inserted at index
	 * 0: statuses [3, 5a, 6, 5b] end up ordered 5b, 5a, 3, 6.
	 */
	private ArrayList<ShowDownTaskInfo> getDownTaskInfos() {
		mDownTaskInfos.clear();
		for (DownTaskInfo taskInfo : mDownloaded) {
			ShowDownTaskInfo downTaskInfo = new ShowDownTaskInfo();
			downTaskInfo.mDownTaskInfo = taskInfo;
			downTaskInfo.mState = DownControl.getResourceStatus(this,
					taskInfo);
			if (downTaskInfo.mState != -1) {
				if (downTaskInfo.mState == 5) {
					mDownTaskInfos.add(0, downTaskInfo);
				} else {
					mDownTaskInfos.add(downTaskInfo);
				}
			}
		}
		return mDownTaskInfos;
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch(msg.what) {
		case 0:
			delTaskUpdate();
			break;
		case 3:
			initLoadData();
			break;
		case 4:
			changeData();
			break;
		case 31: //空数据
			if(mLoadingView != null) {
				mLoadingView.changeEmpty();
			}
			break;
		case 33:
			if(m_download_adapter != null) {
				m_download_adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * Needs mPosition to still name the row confirmed for deletion, because it removes that row
	 * from both the service and the list before resetting the index.
	 */
	private void delTaskUpdate() {
		mDownloadService.removeDownloaded(mDownTaskInfos.get(mPosition).mDownTaskInfo.m_itemid);
		mDownTaskInfos.remove(mPosition);
		mPosition = -1; // 恢复状态
		if (mDownTaskInfos.size() == 0) {
			mHandler.sendEmptyMessage(31);
		} else {
			mHandler.sendEmptyMessage(33);
		}
	}
	
	/**
	 * The adapter is created once over mDownTaskInfos; after that, message 33 only redraws it.
	 */
	private void initLoadData() {
		if(m_download_adapter == null) {
			m_download_adapter = new SoftHasDownloadAdapter(this, mDownTaskInfos);
			mListView.setAdapter(m_download_adapter);
			HandlerUpdateUI.setAdapter(m_download_adapter);
		} else {
			mHandler.sendEmptyMessage(33);
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds because the binding was made with an intent for DownloadService.
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		isBinder = true;
		initData();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (isBinder) {
			mDownloadService = null;
			isBinder = false;
		}
	}

	/**
	 * Back is not passed to the base class; returning false reports it as not handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.fl_tip_left:
			startUPOrOpen();
			break;
		case R.id.fl_tip_center:
			showDetails();
			break;
		case R.id.fl_tip_right:
			delTask();
			break;
		}
	}
	
	private void startUPOrOpen() {
		ShowDownTaskInfo showDownTaskInfo = mDownTaskInfos.get(mPosition);
		DownTaskInfo downTaskInfo = showDownTaskInfo.mDownTaskInfo;
		switch(showDownTaskInfo.mState) { // 判断该应用是否已经安装
		case 3: // 已安装
			SoftHandler.startUp(this, downTaskInfo.mPkgName);
			break;
		case 5: // 没安装-已下载
			// For item ids that start with http in any letter case, the package name is read from
			// the downloaded file instead of from mPkgName.
			if (downTaskInfo.m_itemid.toLowerCase().startsWith("http")) {
				SoftHandler.install(getParent(), SoftHandler.getPackageName(this, downTaskInfo.mHitFileName), downTaskInfo.mHitFileName);
			} else {
				SoftHandler.install(getParent(), downTaskInfo.mPkgName, downTaskInfo.mHitFileName);
			}
			break;
		case 6: // 下载其他
			SoftHandler.openFile(this, downTaskInfo.mHitFileName);
			break;
		}
	}
	
	private void showDetails() {
		DownTaskInfo downTaskInfo = mDownTaskInfos.get(mPosition).mDownTaskInfo;
		if (downTaskInfo.m_itemid.toLowerCase().startsWith("http")) { //网络
			SkipDetailUtil.localToDetail(this, SoftHandler.getPackageName(this, downTaskInfo.mHitFileName), downTaskInfo.mTitle);
		} else {
			SkipDetailUtil.forwardToDetail(this, downTaskInfo.m_itemid, downTaskInfo.mTitle);
		}
	}
	
	/**
	 * Only asks for confirmation; the removal runs later as message 0, using mPosition as it is at
	 * that time.
	 */
	private void delTask() {
		final AlertBuilder builder = new AlertBuilder(getParent());
		builder.setTitle(R.string.fl_tips_text);
		builder.setMessage(R.string.fl_del_downloaded_tips);
		builder.setOkButtonText(R.string.fl_menu_ok);
		builder.setCancelButtonText(R.string.fl_menu_cancel);
		builder.setOkButtonListener(new View.OnClickListener() {

			public void onClick(View v) {
				mHandler.sendEmptyMessage(0);
				builder.dismiss();
			}
		});
		builder.show();
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		isShowTip(position);
	}
	
	protected void showTips(int position) {
		int count = mDownTaskInfos.size();
		for (int i = 0; i < count; i++) {
			if (i == position) {
				mDownTaskInfos.get(i).isShow = !mDownTaskInfos.get(i).isShow;
			}
			if (i != position) {
				mDownTaskInfos.get(i).isShow = false;
			}
		}
		mHandler.sendEmptyMessage(33);
	}
	
	/**
	 * A tap on a new row closes the previous tip and opens this one. A repeat tap flips mStatuse
	 * instead, so taps on row 2, then 2, then 2 give open, hidden, open.
	 */
	private void isShowTip(int position) {
		if (mPosition != position) {
			if (mPosition != -1) {
				mDownTaskInfos.get(mPosition).isShow = false;
			}
			mDownTaskInfos.get(position).isShow = true;
			mPosition = position;
			mStatuse = false;
		} else {
			mStatuse = !mStatuse;
			mDownTaskInfos.get(position).isShow = !mStatuse ? true : false;
		}
		mHandler.sendEmptyMessage(33);
	}

	@Override
	protected Activity getChildActvity() {
		return null;
	}

	@Override
	protected void loadMore() {}

	/**
	 * Returning false keeps the framework menu closed, and MenuHandler's bottom menu is toggled
	 * instead.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	public void appInstalledCallBack(String packageName) {
		softStatusChanged(packageName);
	}

	@Override
	public void appUninstalledCallBack(String packageName) {
		softStatusChanged(packageName);
	}
	
	/**
	 * Rebuilds only when the package belongs to a shown row. It breaks right away because
	 * getDownTaskInfos clears and refills the list being iterated.
	 */
	private void softStatusChanged(String packageName) {
		for (ShowDownTaskInfo showDownTaskInfo : mDownTaskInfos) {
			if (packageName.equals(showDownTaskInfo.mDownTaskInfo.mPkgName)) {
				mPosition = -1;
				mStatuse = false;
				mDownTaskInfos = getDownTaskInfos();
				mHandler.sendEmptyMessage(3);
				NotificationUtils.getNotificationUtils(this).clearNotify(2);
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ViewCallBack.getInstatnce().setDownLoadEnd(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds through the application context, the same one used to bind in onResume.
		if (isBinder) {
			getApplicationContext().unbindService(this);
			isBinder = false;
		}
		if (mInstalledReceiver != null) {
			unregisterReceiver(mInstalledReceiver);
			mInstalledReceiver = null;
		}
	}

	/**
	 * The package data scheme is required: add/remove broadcasts carry a package: data URI, and a
	 * filter without that scheme would not match them.
	 */
	private void registerInstalledReceiver() {
		if (mInstalledReceiver == null) {
			mInstalledReceiver = new InstalledReceiver(this);
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentFilter.addDataScheme("package");
			registerReceiver(mInstalledReceiver, intentFilter);
		}
	}

	@Override
	public void downLoadEnd() {
		mHandler.sendEmptyMessage(4);
	}

}
