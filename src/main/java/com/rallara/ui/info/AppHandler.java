/*
 * Reads the device's installed packages through PackageManager and turns them into AppInfo or
 * InstalledResource records, and opens the system uninstall screen for a package. getData runs the
 * scan on a ThreadPoolFactory thread and hands the finished list to the given callback on that
 * thread. The single instance keeps the context from App.getContext() in a static field that every
 * lookup uses.
 */
package com.rallara.ui.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.RemoteException;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.rallara.application.App;
import com.rallara.ui.intf.DataCallBack;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.ResourcesNameUtil;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 手机数据获取 **/
public class AppHandler implements Runnable
{	
	private DataCallBack mCallBack;
	
	private static Context mContext = null;
	
	private static AppHandler instance = null;
	
	private AppHandler()
	{
		AppHandler.mContext = App.getContext();
	}
	
	public static AppHandler getInstance()
	{
		if(instance == null)
			instance = new AppHandler();		
		return instance;
	}
	
	public void getData(final DataCallBack callBack){
		// Each request runs with its own callback. mCallBack only keeps the latest one for run().
		mCallBack = callBack;
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			public void run() {
				callBack.callBack(getInstalledApps());
			}
		});
	}
	
	/**
	 * Reads mCallBack, so getData must have been called at least once before this runs; until then
	 * the field is null.
	 */
	public void run() {
		// Runs on a ThreadPoolFactory thread, so the callback is not on the UI thread.
		mCallBack.callBack(getInstalledApps());
	}

	private ArrayList<AppInfo> getInstalledApps()
	{
		ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();

		PackageManager packageManager = mContext.getPackageManager();  
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfos)
		{
			// An app is kept when it is an updated system app or not a system app at all;
			// preinstalled system apps that were never updated are skipped.
			boolean flag = false;
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;

			// 已更新的系统应用或非系统应用
			if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
				flag = true;
			else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				flag = true;
			if (flag)
			{
				AppInfo appInfo = new AppInfo();
				appInfo.appName = applicationInfo.loadLabel(packageManager).toString();
				appInfo.packageName = packageInfo.packageName;
				appInfo.target = ResourcesNameUtil.getSortKey(appInfo.appName);
				// The version joins versionCode and versionName with a slash, using 1.0 when the
				// name is null: versionCode 12 with no name gives "12/1.0".
				if (packageInfo.versionName == null)
					appInfo.version = packageInfo.versionCode + "/1.0";
				else
					appInfo.version = packageInfo.versionCode + "/" + packageInfo.versionName;
				// sort_time and sort_size keep raw numbers for sorting: the APK's last-modified
				// time in milliseconds and the byte length of publicSourceDir; File returns 0 for
				// both when the file cannot be read.
				appInfo.sort_time = new File(applicationInfo.sourceDir).lastModified();
				appInfo.sort_size = new File(applicationInfo.publicSourceDir).length();
				
				appInfo.appSize = AppUtil.formatFileSize(appInfo.sort_size);
				// updateSize gets the same formatted installed size as appSize.
				appInfo.updateSize = AppUtil.formatFileSize(appInfo.sort_size);
				appInfos.add(appInfo);
			}
		}
		return appInfos;
	}

	public ArrayList<InstalledResource> getInstalledResource()
	{
		ArrayList<InstalledResource> installedResourceList = new ArrayList<InstalledResource>();
		InstalledResource installedResource;

		PackageManager packageManager = mContext.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfos)
		{
			// Only FLAG_SYSTEM is tested here, so updated system apps, which also carry that flag
			// and which getInstalledApps keeps, are left out of this list.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				installedResource = new InstalledResource();
				installedResource.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
				installedResource.packageName = packageInfo.packageName;
				if (packageInfo.versionName == null)
					installedResource.version = packageInfo.versionCode + "/1.0";
				else
					installedResource.version = packageInfo.versionCode + "/" + packageInfo.versionName;
				// Every entry gets the .apk suffix, whatever the package.
				installedResource.suffix = ".apk";
				installedResourceList.add(installedResource);
			}
		}
		return installedResourceList;
	}

	/**
	 * Calls the hidden getPackageSizeInfo method by reflection. The observer later overwrites
	 * appInfo.appSize with the formatted code size, on whatever thread delivers the result. Any
	 * failure, such as the method being absent, is swallowed and leaves appSize unchanged.
	 */
	protected void setPackageSize(PackageManager pm, final AppInfo appInfo)
	{
		try
		{
			Method method = pm.getClass().getMethod("getPackageSizeInfo", new Class[]
			{ String.class, IPackageStatsObserver.class });
			method.invoke(pm, new Object[]
			{ appInfo.packageName, new IPackageStatsObserver.Stub()
			{
				@Override
				public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException
				{
					appInfo.appSize = AppUtil.formatFileSize(pStats.codeSize);
				}
			} });
		}
		catch (Exception e)
		{
		}
	}
	
	public AppInfo getPackageInfo(String packageName){
		PackageManager packageManager = mContext.getPackageManager();
		AppInfo appInfo = null;
		try
		{
			// An unknown package throws NameNotFoundException, which is caught, so the method then
			// returns null and callers must check for it.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			appInfo = new AppInfo();
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			appInfo.appName = applicationInfo.loadLabel(packageManager).toString();
			appInfo.packageName = packageInfo.packageName;
			appInfo.target = ResourcesNameUtil.getSortKey(appInfo.appName);
			if (packageInfo.versionName == null)
				appInfo.version = packageInfo.versionCode + "/1.0";
			else
				appInfo.version = packageInfo.versionCode + "/" + packageInfo.versionName;
			appInfo.sort_time = new File(applicationInfo.sourceDir).lastModified();
			appInfo.sort_size = new File(applicationInfo.publicSourceDir).length();
			
			appInfo.appSize = AppUtil.formatFileSize(appInfo.sort_size);
			appInfo.updateSize = AppUtil.formatFileSize(appInfo.sort_size);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return appInfo;
		
	}
	
	public void uninstall(String packageName)
	{
		try
		{
			// Targets the package installer's uninstall activity by explicit component.
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
			// not an Activity.
			ComponentName comp = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
			Uri packageUri = Uri.fromParts("package", packageName, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			uninstallIntent.setComponent(comp);
			mContext.startActivity(uninstallIntent);
		}
		catch(Exception e)
		{
			// If the explicit start fails, falls back to a plain ACTION_DELETE intent and lets the
			// system choose the handler.
			unloadInstalledBySystem(packageName);
			e.printStackTrace();
		}	
	}
	
	public void unloadInstalledBySystem(String packageName)
	{
		try
		{
			Uri packageUri = Uri.fromParts("package", packageName, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(uninstallIntent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
