/*
 * Shows the apps the server holds as backed up, with each one's local state: installed, backup APK
 * present, or download progress. onResume binds DownloadService. Once connected, the activity
 * registers as an observer and either requests list 1030 (first time) or recomputes row states (on
 * a later reconnect). The response fills resourceList and resourceUpdateTime, then posts message 3
 * to build the rows or 31 for the empty view. Each row is a TopicDetail holding a Resource, its
 * DownTaskInfo and a state code. process() updates matching rows on download progress and posts
 * message 4. onPause unregisters and unbinds, so updates arrive only while the activity is in
 * front.
 */
package com.rallara.ui.activitys.member.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery.UserSoftRecoveryRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery.UserSoftRecoveryResponseData;
import com.rallara.R;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.activitys.details.TopicDetail;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.uicommon.adapterBase.member.SoftRecoveryAdapter;
import com.rallara.ui.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftRecoveryActivity extends BaseTitleActivity implements ServiceConnection, DownloadObserver
{

	/** ListView */
	private ListView mListView = null;
	/** 这个是list列表的集合 */
	public ArrayList<TopicDetail> objects = null;
	/** 资源列表集合 */
	private ArrayList<Resource> resourceList = null;
	/**
	 * Shows the backup summary: the date part of resourceUpdateTime and the number of resources.
	 */
	TextView fl_alpha;
	private DownloadService mDownloadService;
	/**
	 * Set when binding starts and again on connect; cleared in onPause and onServiceDisconnected.
	 * onResume checks it so the service is not bound twice.
	 */
	private boolean isBinder = false;
	private SoftRecoveryAdapter m_recovery_adapter = null;
	/**
	 * Becomes true once the rows are built, after which a reconnect recomputes states instead of
	 * requesting the list again.
	 */
	private boolean isRequest = false;
	/**
	 * Installed packages keyed by package name, rebuilt by updataInstall.
	 */
	private HashMap<String, PackageInfo> mPkgsHash = null;
	public String resourceUpdateTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_resource_list_layout);
		init();
		// The installed-package snapshot is taken here and retaken before item states are
		// re-evaluated. isInstalled() answers from it.
		updataInstall();
	}

	@Override
	protected void init()
	{
		super.init();
		fl_alpha = (TextView) findViewById(R.id.fl_alpha);
		fl_alpha.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.fl_res_list);
		mTopTitleView.setCenterText(R.string.fl_recovery);
		mRightImageView.setVisibility(View.GONE);
		objects = new ArrayList<TopicDetail>();
		DrawableStation.getDataStation().setDefaultDrawable(getResources().getDrawable(R.drawable.fl_default_icon));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (!isBinder)
		{
			final Intent service = new Intent(this, DownloadService.class);
			// The application context is used both here and for unbindService in onPause, because
			// unbinding must go through the same context that bound.
			getApplicationContext().bindService(service, this, Context.BIND_AUTO_CREATE);
			isBinder = true;
		}
	}

	private void onChangeResourceState()
	{
		if (m_recovery_adapter != null)
		{
			// The snapshot is retaken so that an app installed while the activity was away shows
			// as installed.
			updataInstall();
			for (TopicDetail aResource : m_recovery_adapter.objects)
			{
				aResource.mResourceState = getRsourceState(aResource.mResource, aResource.mDownTaskInfo);
			}
			m_recovery_adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (isBinder)
		{
			if (mDownloadService != null)
				mDownloadService.removeObserver(this);
			getApplicationContext().unbindService(this);
			isBinder = false;
		}
	}

	@Override
	protected void request(int schemaDef)
	{
		switch (schemaDef)
		{
		case 1030:
			requestUserSoftRecovery(schemaDef);
			break;
		default:
			break;
		}

	}

	private void requestUserSoftRecovery(int schemaDef)
	{
		UserSoftRecoveryRequestData requestData = new UserSoftRecoveryRequestData();
		// The recovery request carries an empty installed-resource list.
		ArrayList<InstalledResource> installedResourceList = new ArrayList<InstalledResource>();
		requestData.installedResourceList = installedResourceList;
		mEngine.request(SoftRecoveryActivity.this, schemaDef, requestData);
	}

	@Override
	public void onProtocalSuccess(Object obj)
	{
		if (obj instanceof UserSoftRecoveryResponseData)
		{
			UserSoftRecoveryResponseData result = (UserSoftRecoveryResponseData) obj;
			CommonResult commonResult = result.commonResult;
			// A non-zero result code sends no message.
			if (commonResult.code == 0)
			{
				resourceList = result.resourceList;
				resourceUpdateTime = result.resourceUpdateTime;
				// A null or empty list posts 31, which switches the loading view to its
				// empty-backup state.
				if (resourceList == null || resourceList.size() == 0)
				{
					mHandler.sendEmptyMessage(31);
					return;
				}
				else
				{
					mHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	@Override
	protected void parserMessage(Message msg)
	{
		super.parserMessage(msg);
		switch (msg.what)
		{
		case 3:
			initData();
			break;
		case 4:
			if (m_recovery_adapter != null)
				m_recovery_adapter.notifyDataSetChanged();
			break;
		case 31:
			if (mLoadingView != null)
				mLoadingView.backupEmpty();
			break;
		case 34:
			if (mLoadingView != null)
				mLoadingView.loadOver();
			break;
		default:
			break;
		}
	}

	private void initData()
	{
		// The date shown is the part of resourceUpdateTime before its first space, or the whole
		// string if it has no space. The count is resourceList.size().
		String message = String.format(getString(R.string.fl_usercenter_soft_backup_message), resourceUpdateTime.split(" ")[0], resourceList.size());
		fl_alpha.setText(message);
		// getResourceList appends to objects, so it must be cleared first or the rows would
		// repeat.
		objects.clear();
		objects = getResourceList();
		m_recovery_adapter = new SoftRecoveryAdapter(this, R.layout.fl_recovery_list_item, objects, mDownloadService);
		mListView.setAdapter(m_recovery_adapter);
		isRequest = true;
		HandlerUpdateUI.setAdapter(m_recovery_adapter);
	}

	public ArrayList<TopicDetail> getResourceList()
	{
		for (Resource aResource : resourceList)
		{
			TopicDetail allTaskItem = new TopicDetail();
			allTaskItem.resourceUpdateTime = resourceUpdateTime;
			allTaskItem.mResource = aResource;
			// getTaskInfo looks up a task by itemId. A null result leaves the state to the
			// installed and file checks.
			DownTaskInfo mDownTaskInfo = mDownloadService.getTaskInfo(aResource.itemId);
			allTaskItem.mDownTaskInfo = mDownTaskInfo;
			allTaskItem.mResourceState = getRsourceState(aResource, mDownTaskInfo);
			objects.add(allTaskItem);
		}
		return objects;
	}

	/** Installed: 3, backup apk on the sd card: 8, otherwise the download state or 0. */
	private int getRsourceState(Resource aResource, DownTaskInfo mDownTaskInfo)
	{
		int resourceState = 0;
		// This name matches the name+".apk" that BackUpService gives its copies. The checks run in
		// order: an app that is installed and also has a backup file gets 3, because the install
		// check comes first.
		String path = FileUtil.BACKUP_TO_SDCARD_PATH + aResource.name + ".apk";
		boolean isInstalled = isInstalled(aResource.packageName);
		if (isInstalled)
			resourceState = 3;
		else if (FileUtil.isEixstsFile(path))
			resourceState = 8;
		else if (mDownTaskInfo != null)
		{
			resourceState = DownControl.getResourceStatus(aResource, this, mDownTaskInfo);
		}
		return resourceState;
	}

	private void updataInstall()
	{
		mPkgsHash = new HashMap<String, PackageInfo>();
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept, so those
		// count as installed here.
		final List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo pkg : pkgs)
		{
			mPkgsHash.put(pkg.packageName, pkg);
		}
	}

	public boolean isInstalled(final String aPkgName)
	{
		// This answers from the last snapshot, not from the live package manager.
		return mPkgsHash.containsKey(aPkgName);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		// The cast requires the binder to be DownloadService's local DlServiceBinder, so the
		// service must run in this process.
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		mDownloadService.setObserver(this);
		isBinder = true;
		if (isRequest)
		{
			onChangeResourceState();
		}
		else
		{
			requestData(1030);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		if (isBinder)
		{
			mDownloadService.removeObserver(this);
			mDownloadService = null;
			isBinder = false;
		}

	}

	@Override
	public void process(DownTaskInfo taskInfo)
	{
		for (TopicDetail aTaskItem : objects)
		{
			if (DownControl.itemIDIsOK(taskInfo.m_itemid, aTaskItem.mResource.itemId))
			{
				aTaskItem.mDownTaskInfo = taskInfo;
				// Only the download status is recomputed here; the installed and backup-file
				// checks are not rerun.
				aTaskItem.mResourceState = DownControl.getResourceStatus(aTaskItem.mResource, this, aTaskItem.mDownTaskInfo);
			}
		}

		// A single message is posted after all matching rows have changed, and the handler redraws
		// the list.
		mHandler.sendEmptyMessage(4);
	}
}
