package com.rallara.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.rallara.dplug.DownloadService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Robolectric takes this in place of App in the tests (its "Test" + application name rule). It is
 * App itself, started as on a device: the process is new, so the program's lazily made singletons
 * and caches start empty (Robolectric keeps classes loaded from test to test), and, as Robolectric
 * runs no services, the binder that App's bindService receives is the real DownloadService's.
 */
public class TestApp extends App {
	/**
	 * The program's static fields that keep a lazily made singleton, a context or views, or what
	 * one screen hands the next; each goes back to its first value (null, 0, or the text after '=').
	 */
	private static final String[] SINGLETONS = { "com.rallara.application.App#m_setting_pre",
			"com.rallara.application.AppToast#instance", "com.rallara.log.LogEngine#instance",
			"com.rallara.ui.cache.HandlerUpdateUI#mAadapter",
			"com.rallara.ui.activitys.MainActivity#mTopTitleView", "com.rallara.ui.activitys.menu.MenuHandler#menu",
			"com.rallara.ui.activitys.weibo.image.ImageLoadTask#_this",
			"com.rallara.ui.activitys.weibo.login.third.util.ConfigUtil#instance",
			"com.rallara.ui.activitys.weibo.login.third.OAuth#instance", "com.rallara.ui.control.ViewCallBack#instatnce",
			"com.rallara.ui.control.MenuBuilder#mLayout", "com.rallara.ui.control.MenuBuilder#mPopup",
			"com.rallara.ui.uicommon.viewBase.AdvertFrameLayout#mAdvertImageAdapter",
			"com.rallara.ui.uicommon.viewBase.FooterView#mActivity", "com.rallara.ui.uicommon.viewBase.FooterView#mLoadBar",
			"com.rallara.ui.uicommon.viewBase.FooterView#mLoadText", "com.rallara.ui.intf.ShareSkip#instatnce",
			"com.rallara.ui.utils.AdvertSkipUtil#mAdvertSkipUtil", "com.rallara.ui.utils.NotificationUtils#mNotificationUtils",
			"com.rallara.ui.info.AppHandler#instance", "com.rallara.ui.info.AppHandler#mContext",
			"com.rallara.db.DatabaseHelper#instance", "com.rallara.ui.utils.AppUtil#messageNum",
			"com.rallara.ui.utils.AppUtil#filepath", "com.rallara.ui.utils.AppUtil#packagename",
			"com.rallara.application.App#commentnum=0", "com.rallara.application.App#atnum=0",
			"com.rallara.application.App#followernum=0", "com.rallara.application.App#pmnum=0",
			"com.rallara.application.App#friendstatusnum=0", "com.rallara.application.App#mWeiboUpdateTips",
			"com.rallara.application.App#mAppUpdateTips" };

	@Override
	public void onCreate() {
		for (String field : SINGLETONS) {
			String[] parts = field.split("[#=]");
			clear(parts[0], parts[1], parts.length > 2 ? parts[2] : "");
		}
		DownloadService service = Robolectric.setupService(DownloadService.class);
		shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, DownloadService.class),
				new ComponentName(this, DownloadService.class), service.onBind(null));
		super.onCreate();
	}

	private static void clear(String className, String fieldName, String text) {
		try {
			Field field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == String.class ? text : null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className + "#" + fieldName, e);
		}
	}
}
