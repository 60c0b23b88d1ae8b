package com.rallara.dplug.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.CalleTo.HttpUtil.ApnUtil;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.Locale;

/**
 * Network checks for the download engine. Wi-Fi and APN proxy lookups are those of
 * com.CalleTo.HttpUtil.ApnUtil.
 */
public class ApnUtils {

	/**
	 * True when some network (Wi-Fi or mobile) is connected.
	 */
	public static boolean networkIsAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		return ApnUtil.isWifi(context);
	}

	/**
	 * The HTTP proxy of the preferred APN on a mobile network; null on Wi-Fi or when the APN has
	 * no proxy.
	 */
	public static Proxy getApnProxy(Context context) {
		return ApnUtil.getApnProxy(context);
	}

	/**
	 * True when the answer is a WAP gateway page (WML or WAP XHTML) instead of the file asked for,
	 * as CMWAP-type gateways send on the first request; the caller then asks again.
	 */
	public static boolean isWap(HttpURLConnection connection) {
		if (connection == null)
			return false;
		String type = connection.getHeaderField("Content-Type");
		if (type == null)
			return false;
		type = type.trim().toLowerCase(Locale.ENGLISH);
		return type.startsWith("text/vnd.wap.wml")
				|| type.startsWith("application/vnd.wap.xhtml+xml");
	}
}
