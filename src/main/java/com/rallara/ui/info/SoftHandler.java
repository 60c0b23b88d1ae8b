package com.rallara.ui.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.rallara.application.App;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 软件操作：安装、启动、卸载、打开文件，以及已安装软件和 APK 文件的包信息。
 * Version maps (getInstallInfoByPn, getUninatllApkInfo) hold KEY_PACKAGE_NAME, KEY_VERSION_CODE
 * and KEY_VERSION_NAME; needUpdate compares a "code/name" version against such a map.
 * Methods that start a screen fall back to the application context when given null, as callers
 * passing getParent() may do.
 */
public class SoftHandler {
	private static final String TAG = "SoftHandler";

	public static final String KEY_PACKAGE_NAME = "packageName";
	public static final String KEY_VERSION_CODE = "versionCode";
	public static final String KEY_VERSION_NAME = "versionName";

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/**
	 * Opens the system installer on the APK at apkPath. pkgName is the package the file is
	 * expected to hold; the installer reads the real one from the file. A missing file does
	 * nothing.
	 */
	public static void install(Context context, String pkgName, String apkPath) {
		if (apkPath == null || !new File(apkPath).exists()) {
			Log.w(TAG, "install: no file " + apkPath + " for " + pkgName);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), APK_MIME_TYPE);
		startActivity(context, intent);
	}

	/**
	 * Opens a downloaded file with an app that views its type, chosen by extension; APK files go
	 * to install. A missing file does nothing.
	 */
	public static void openFile(Context context, String filePath) {
		if (filePath == null || !new File(filePath).exists()) {
			Log.w(TAG, "openFile: no file " + filePath);
			return;
		}
		String type = null;
		int dot = filePath.lastIndexOf('.');
		if (dot != -1 && dot > filePath.lastIndexOf(File.separatorChar)) {
			String ext = filePath.substring(dot + 1).toLowerCase(Locale.ENGLISH);
			if ("apk".equals(ext)) {
				install(context, null, filePath);
				return;
			}
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
		startActivity(context, intent);
	}

	/**
	 * Starts the launcher activity of an installed package; nothing when it has none.
	 */
	public static void startUp(Context context, String pkgName) {
		Context ctx = orApp(context);
		if (ctx == null || pkgName == null)
			return;
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent == null) {
			Log.w(TAG, "startUp: no launcher activity in " + pkgName);
			return;
		}
		startActivity(ctx, intent);
	}

	/**
	 * Asks the system to uninstall the package (through AppHandler).
	 */
	public static void unInstall(Context context, String pkgName) {
		AppHandler.getInstance().uninstall(pkgName);
	}

	/**
	 * Icon of an installed package, or null when it is not installed.
	 */
	public static Drawable getInstallIcon(Context context, String pkgName) {
		if (context == null || pkgName == null || pkgName.length() == 0)
			return null;
		try {
			return context.getPackageManager().getApplicationIcon(pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isPackageInstalled(Context context, String pkgName) {
		if (context == null || pkgName == null || pkgName.length() == 0)
			return false;
		try {
			return context.getPackageManager().getPackageInfo(pkgName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Package name held in an APK file, or null when the file cannot be read as one.
	 */
	public static String getPackageName(Context context, String apkPath) {
		HashMap<String, String> info = getUninatllApkInfo(context, apkPath);
		return info == null ? null : info.get(KEY_PACKAGE_NAME);
	}

	/**
	 * Path of the installed APK of a package, or null when it is not installed.
	 */
	public static String getSourceDir(Context context, String pkgName) {
		if (context == null || pkgName == null)
			return null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
			return info.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Version map of an installed package, read through AppHandler; null when it is not
	 * installed.
	 */
	public static HashMap<String, String> getInstallInfoByPn(String pkgName, Context context) {
		if (pkgName == null || pkgName.length() == 0)
			return null;
		AppInfo appInfo = AppHandler.getInstance().getPackageInfo(pkgName);
		if (appInfo == null)
			return null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_PACKAGE_NAME, appInfo.packageName);
		// AppHandler gives "versionCode/versionName".
		String version = appInfo.version;
		int slash = version == null ? -1 : version.indexOf('/');
		if (slash != -1) {
			map.put(KEY_VERSION_CODE, version.substring(0, slash));
			map.put(KEY_VERSION_NAME, version.substring(slash + 1));
		} else {
			map.put(KEY_VERSION_CODE, version);
		}
		return map;
	}

	/**
	 * Version map of an APK file that is not (necessarily) installed; null when the file is
	 * missing or not a readable APK.
	 */
	public static HashMap<String, String> getUninatllApkInfo(Context context, String apkPath) {
		if (context == null || apkPath == null || !new File(apkPath).exists())
			return null;
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (info == null)
			return null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_PACKAGE_NAME, info.packageName);
		map.put(KEY_VERSION_CODE, String.valueOf(info.versionCode));
		map.put(KEY_VERSION_NAME, info.versionName);
		return map;
	}

	/**
	 * True when the version given by versionCode/versionName is newer than the one in
	 * installInfo, or when installInfo is null (nothing installed or readable to compare with).
	 * Version codes decide when both are numbers; otherwise the names are compared part by part
	 * ("1.10" is newer than "1.9"). When neither can be compared the answer is false.
	 */
	public static boolean needUpdate(String versionCode, String versionName,
			HashMap<String, String> installInfo) {
		if (installInfo == null)
			return true;
		int newCode = parseInt(versionCode);
		int oldCode = parseInt(installInfo.get(KEY_VERSION_CODE));
		if (newCode >= 0 && oldCode >= 0)
			return newCode > oldCode;
		String oldName = installInfo.get(KEY_VERSION_NAME);
		if (versionName == null || versionName.length() == 0 || oldName == null)
			return false;
		return compareVersionName(versionName, oldName) > 0;
	}

	/**
	 * True when pkgName is installed and the installed version is not older than the APK at
	 * apkPath, i.e. installing that file would bring nothing new. An unreadable file counts as
	 * installed when the package is.
	 */
	public static boolean isInstalledByPath(Context context, String apkPath, String pkgName) {
		if (pkgName == null)
			pkgName = getPackageName(context, apkPath);
		if (!isPackageInstalled(context, pkgName))
			return false;
		HashMap<String, String> apkInfo = getUninatllApkInfo(context, apkPath);
		if (apkInfo == null)
			return true;
		return !needUpdate(apkInfo.get(KEY_VERSION_CODE), apkInfo.get(KEY_VERSION_NAME),
				getInstallInfoByPn(pkgName, context));
	}

	/** -1 for null or non-numeric text. */
	private static int parseInt(String s) {
		if (s == null)
			return -1;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Compares the numbers in two version names in order; a missing part counts as 0. */
	private static int compareVersionName(String a, String b) {
		String[] pa = a.split("[^0-9]+");
		String[] pb = b.split("[^0-9]+");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			long x = i < pa.length && pa[i].length() > 0 ? parseLong(pa[i]) : 0;
			long y = i < pb.length && pb[i].length() > 0 ? parseLong(pb[i]) : 0;
			if (x != y)
				return x > y ? 1 : -1;
		}
		return 0;
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Context orApp(Context context) {
		return context != null ? context : App.getContext();
	}

	/** Outside an activity the screen needs a task of its own. */
	private static void startActivity(Context context, Intent intent) {
		Context ctx = orApp(context);
		if (ctx == null)
			return;
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity for " + intent, e);
		} catch (RuntimeException e) {
			Log.w(TAG, "cannot start " + intent, e);
		}
	}
}
