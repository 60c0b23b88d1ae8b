/*
 * Refreshes update and notice data in the background. onCreate loads the stored app list; when
 * none is stored it asks AppHandler for the apps and continues in callBack, which saves them.
 * Either way, requestAppUpdate then sends the installed packages as request 770. onCreate also
 * sends requests 1281 and 1555 on pooled threads, and, as the Runnable posted to mHandler, the
 * service repeats 1555 every five minutes while a user is logged in. Successful responses go to
 * mHandler, which passes the new version to ViewCallBack, writes update data to the database,
 * raises notifications and refreshes the tips.
 */
package com.rallara.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate.ResourceUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate.ResourceUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeResponseData;
import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.intf.DataCallBack;
import com.rallara.ui.utils.NotificationUtils;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

import java.util.ArrayList;

/**
 * 更新服务获取数据设置离线数据
 */
public class UpdateSercice extends Service implements DataCallBack,
		ProtocalObserver, Runnable {
	protected static final String TAG = "UpdateSercice";
	private AppInfoService mAppInfoService = null;
	private ArrayList<AppInfo> mAppInfos = null;
	/**
	 * Filled by a successful 770 response and read by updateApp on the handler thread.
	 */
	private ArrayList<Resource> resourceList = null;
	private MyServiceBinder mServiceBinder = null;
	/**
	 * Built by requestAppUpdate from mAppInfos just before request 770 and sent as its body.
	 */
	private ArrayList<InstalledResource> installedResourceList = null;
	/**
	 * 最新版本信息
	 */
	private VersionUpdateResponseData.Version version;

	public UpdateSercice() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// One binder is created and returned to every client; its getService gives the service
		// itself.
		if (mServiceBinder == null) {
			mServiceBinder = new MyServiceBinder();
		}
		return mServiceBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private void init() {
		if (mAppInfoService == null)
			mAppInfoService = new AppInfoService(this);
		mAppInfos = mAppInfoService.getAppInfoList();
		// A null list, unlike an empty one, hands loading to AppHandler.getData with this as
		// callback, and App.isOK stays false until callBack has saved the result.
		if (mAppInfos == null) {
			App.isOK = false;
			AppHandler.getInstance().getData(this);
		} else {
			requestAppUpdate();
		}
		requestData(1281);
		requestData(1555);
		// 300000 ms is five minutes; run reposts itself with the same delay, and onDestroy removes
		// it.
		mHandler.postDelayed(this, 300000);
	}

	private void requestAppUpdate() {
		installedResourceList = new ArrayList<InstalledResource>();
		for (AppInfo appInfo : mAppInfos) {
			InstalledResource installedResource = new InstalledResource();
			installedResource.name = appInfo.appName;
			installedResource.version = appInfo.version;
			installedResource.packageName = appInfo.packageName;
			installedResource.suffix = ".apk";
			installedResourceList.add(installedResource);
		}
		// Called directly, so request 770 runs on the caller's thread rather than on the pool.
		request(770);
	}

	protected void requestData(final int schemaDef) {
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				request(schemaDef);
			}
		});
	}

	protected void request(int schemaDef) {
		switch (schemaDef) {
		case 1281:
			requestUpdate(schemaDef);
			break;
		case 770:
			requestResourceUpdate(schemaDef);
			break;
		case 1555:
			requestUserNotice(schemaDef);
			break;
		default:
			break;
		}
	}

	private void requestUserNotice(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		UserNoticeRequestData obj = new UserNoticeRequestData();
		obj.uuid = UserData.getUuid(this);
		engine.request(this, schemaDef, obj);
	}

	/**
	 * 请求离线信息
	 * 
	 * @param schemaDef
	 */
	private void requestResourceUpdate(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ResourceUpdateRequestData obj = new ResourceUpdateRequestData();
		obj.installedResourceList = installedResourceList;
		engine.request(this, schemaDef, obj);
	}

	/**
	 * 请求版本信息
	 * 
	 * @param schemaDef
	 */
	private void requestUpdate(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		// This request carries no body.
		engine.request(this, schemaDef, null);
	}

	/**
	 * 获取请求到的数据
	 */
	@Override
	public void onProtocalSuccess(Object obj) {
		if (obj instanceof VersionUpdateResponseData) {
			VersionUpdateResponseData result = (VersionUpdateResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				version = result.version;
				mHandler.sendEmptyMessage(3);
			}
		} else if (obj instanceof ResourceUpdateResponseData) {
			ResourceUpdateResponseData result = (ResourceUpdateResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				resourceList = result.resourceList;
				mHandler.sendEmptyMessage(4);
			}
		} else if (obj instanceof UserNoticeResponseData && UserData.isLogin(this)) {
			UserNoticeResponseData result = (UserNoticeResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onProtocalProcess(Object obj) {
	}

	@Override
	public void onProtocalError(Object obj) {
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				ViewCallBack.getInstatnce().updateVersion(version);
				break;
			case 4:
				updateApp();
				// The count is read after updateApp has written the new rows, so it covers this
				// response; a count of zero raises no notification.
				App.mAppUpdateTips = mAppInfoService.getUpdateCount();
				if (App.mAppUpdateTips != 0)
					NotificationUtils.getNotificationUtils(UpdateSercice.this).notify(App.mAppUpdateTips);
				ViewCallBack.getInstatnce().updateSoftTips();
				break;
			case 0:
				UserNoticeResponseData result = (UserNoticeResponseData) msg.obj;
				// The five counters are strings and are summed, so "2", "1", "0", "3", "0" gives
				// 6; a non-numeric value throws NumberFormatException on the handler thread.
				App.mWeiboUpdateTips = Integer.valueOf(result.pmnum)
						+ Integer.valueOf(result.atnum)
						+ Integer.valueOf(result.commentnum)
						+ Integer.valueOf(result.followernum)
						+ Integer.valueOf(result.friendstatusnum);
				NotificationUtils.getNotificationUtils(UpdateSercice.this).doResultAction(result);
				ViewCallBack.getInstatnce().updateWeiboTips();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 将更新信息写入数据库
	 */
	private void updateApp() {
		try {
			// Each returned resource updates the stored row for its package and sets isUpdate to
			// "0". Any exception, including from a null resourceList or a null row, ends the loop
			// and skips the remaining resources.
			for (Resource resource : resourceList) {
				AppInfo appInfo = mAppInfoService.getAppInfo(resource.packageName);
				appInfo.logourl = resource.logourl;
				appInfo.updateSize = resource.size;
				appInfo.packageName = resource.packageName;
				appInfo.newVersion = resource.version;
				appInfo.appStars = resource.level;
				appInfo.itemId = resource.itemId;
				appInfo.isUpdate="0";
				mAppInfoService.update(appInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取到的应用列表数据
	 */
	@Override
	public void callBack(Object obj) {
		// Unchecked cast: the callback object must be an ArrayList of AppInfo, or this throws
		// ClassCastException.
		mAppInfos = ((ArrayList<AppInfo>) obj);
		mAppInfoService.saveAllApps(mAppInfos);
		requestAppUpdate();
		App.isOK = true;
	}

	@Override
	public void update(Object obj) {
	}

	@Override
	public void run() {
		// Only the notice request repeats; 1281 and 770 are sent once for each time the service is
		// created.
		if (UserData.isLogin(this)) {
			requestData(1555);
		}
		mHandler.postDelayed(this, 300000);
	}

	public class MyServiceBinder extends Binder {
		public UpdateSercice getService() {
			return UpdateSercice.this;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending run stops the five-minute repeat.
		mHandler.removeCallbacks(this);
	}
}
