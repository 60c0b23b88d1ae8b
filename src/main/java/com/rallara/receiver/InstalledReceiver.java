/*
 * Turns package added and removed broadcasts into calls on an optional SoftUpdateCallBack, passing
 * the package name taken from the intent's data string. Every broadcast first clears notification
 * 1, whether or not a callback is set, so the no-argument instance only does that clearing.
 */
package com.rallara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallara.ui.utils.NotificationUtils;

/** 安装&卸载 */
public class InstalledReceiver extends BroadcastReceiver {
	public interface SoftUpdateCallBack{
		/**
		 * 安装
		 */
		void appInstalledCallBack(String packageName);
		/**
		 * 卸载
		 */
		void appUninstalledCallBack(String packageName);
	}
	
	private SoftUpdateCallBack mSoftUpdateCallBack = null;
	/**
	 * Holds the last package name reported and is overwritten on each added or removed broadcast
	 * that reaches a callback.
	 */
	private String packageName = null;
	/**
	 * The system's instance, from the manifest: it has no callback.
	 */
	public InstalledReceiver() {
		this(null);
	}

	public InstalledReceiver(SoftUpdateCallBack softUpdateCallBack) {
		mSoftUpdateCallBack = softUpdateCallBack;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		//完成安装时关闭安装通知
		NotificationUtils.getNotificationUtils(context).clearNotify(1);
//		获取安装状态
		if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
			//当安装成功时
			if(mSoftUpdateCallBack != null){
				packageName = getPackageName(intent.getDataString());
				
				/** 例如:package:com.android.soft */
				mSoftUpdateCallBack.appInstalledCallBack(packageName);
			}
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
			//当卸载成功时
			if(mSoftUpdateCallBack != null){
				packageName = getPackageName(intent.getDataString());
				mSoftUpdateCallBack.appUninstalledCallBack(packageName);
			}
		}

	}

	private String getPackageName(String dataString) {
		// Keeps the text after the first colon; a string without a colon comes back whole, since
		// indexOf gives -1.
		String packageName = dataString.substring(dataString.indexOf(":") + 1, dataString.length());
		return packageName;
	}
}
