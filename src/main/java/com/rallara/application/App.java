/*
 * Application subclass that publishes itself through a static field, then starts and binds
 * DownloadService as soon as the process is created. Once the binding connects, it registers
 * itself as the service's observer, so process() receives task updates and turns finished
 * downloads into a notification and a UI callback. It also offers static helpers for the version
 * name and preference files, and holds one shared bitmap that it recycles when replaced. The
 * static helpers dereference the instance, so they work only after onCreate has run.
 */
package com.rallara.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.PreferencesUtil;

public class App extends Application implements ServiceConnection,
		DownloadObserver {
	public static final String KEY_AUTO_UPDATE = "key_auto_update";
	public static final String KEY_DOWNLOAD_NOTICE = "key_download_notice";
	public static final String KEY_WEIBO_NOTIFY = "key_weibo_notify";
	public static final String KEY_WEIBO_SOUND_NOTIFY = "key_weibo_sound_notify";
	private static App instance;
	private Bitmap mBitmap;

	/**
	 * Built once, from whatever context the first getSettingUtil caller passes; later context
	 * arguments are ignored.
	 */
	private static PreferencesUtil m_setting_pre = null;
	public static String commentnum = "0";
	public static String atnum = "0";
	public static String followernum = "0";
	public static String pmnum = "0";
	public static String friendstatusnum = "0";
	private DownloadService mDownloadService = null;
	/**
	 * Set right after bindService is called, whatever that call returns; it only guards
	 * doUnbindService against unbinding twice.
	 */
	private boolean isBinder = false;
	public static int mWeiboUpdateTips = 0;
	public static int mAppUpdateTips = 0;

	@Override
	public void onCreate() {
		// Assigned before anything else so code reached from onCreate can already use the static
		// helpers.
		instance = this;
		super.onCreate();
		Intent intent = new Intent(this, DownloadService.class);
		// The service is both started and bound, so by Android's rules it outlives the binding
		// until it is stopped.
		startService(intent);
		doBindService();
	}

	@Override
	public void onTerminate() {
		doUnbindService();
	}

	public static App getContext() {
		return instance;
	}

	public static String getVersionName() {
		PackageManager packageManager = instance.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flags 0 ask only for the basic package info, which includes versionName.
			packInfo = packageManager.getPackageInfo(instance.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	/**
	 * A util on the preferences file of the given name.
	 */
	public static PreferencesUtil getPre(String name) {
		// Unlike getSettingUtil, a new wrapper is made on every call.
		return new PreferencesUtil(instance, name);
	}

	public static String getSettingName() {
		// A package named a.b yields "a.b_preferences", the name Android uses for the default
		// shared preferences file.
		return instance.getPackageName() + "_preferences";
	}

	public static PreferencesUtil getSettingUtil(Context context) {
		if (m_setting_pre == null) {
			m_setting_pre = new PreferencesUtil(context, getSettingName());
		}
		return m_setting_pre;
	}

	public static boolean isOK = true;

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bmp) {
		// Passing the bitmap already held must not recycle it, or the reference kept in the next
		// line would point at a recycled bitmap.
		if (mBitmap != null && !mBitmap.equals(bmp)) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
		mBitmap = bmp;
	}

	public void clearBitmap() {
		// The isRecycled check avoids recycling twice; gc is requested even when nothing was held.
		if (mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap = null;
		}
		System.gc();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast works only because the service runs in this process and returns its
		// DlServiceBinder.
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		mDownloadService.setAppObserver(this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mDownloadService.setAppObserver(null);
		mDownloadService = null;
	}

	/**
	 * Null until onServiceConnected fires and again after a disconnect, so callers must check.
	 */
	public DownloadService getDownloadService() {
		return mDownloadService;
	}

	private void doBindService() {
		bindService(new Intent(this, DownloadService.class), this,
				Context.BIND_AUTO_CREATE);
		isBinder = true;
	}

	private void doUnbindService() {
		if (isBinder) {
			unbindService(this);
			isBinder = false;
		}
	}

	@Override
	public void process(DownTaskInfo aTaskInfo) {

		// 200: download finished
		if (aTaskInfo.mRunningStatus == 200) {
			// Other statuses are ignored; only a finished task produces a notification.
			NotificationUtils.getNotificationUtils(this).notify(
					aTaskInfo.mPkgName, aTaskInfo.mTitle,
					aTaskInfo.mHitFileName);

			// The end callback is optional; it fires only when some UI has registered one.
			if (ViewCallBack.getInstatnce().mDownLoadEnd != null) {
				ViewCallBack.getInstatnce().mDownLoadEnd.downLoadEnd();
			}
		}
	}
}
