package com.CalleTo.HttpUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.CalleTo.DataUtil.text.TextUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 网络接入点工具：是否 WIFI、当前接入点名称、接入点代理，以及服务器返回数据的解码。
 */
public class ApnUtil {
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * 当前是否通过 WIFI 连接
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前接入点名称："wifi"，手机网络的 APN 名（小写），无网络时为 ""
	 */
	public static String getAccessPoint(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null)
			return "";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		String apn = info.getExtraInfo();
		return apn == null ? "" : apn.toLowerCase();
	}

	/**
	 * 手机网络下首选接入点的 HTTP 代理；WIFI 或接入点没有代理时为 null
	 */
	public static Proxy getApnProxy(Context context) {
		if (isWifi(context))
			return null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (cursor == null || !cursor.moveToFirst())
				return null;
			String host = cursor.getString(cursor.getColumnIndex("proxy"));
			String port = cursor.getString(cursor.getColumnIndex("port"));
			if (host == null || host.length() == 0 || port == null || port.length() == 0)
				return null;
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.parseInt(port)));
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 解码服务器返回的数据（解密后解压）。没有收到数据（null）时抛出 IOException，由通讯线程报告通讯错误。
	 */
	public static byte[] receiveHttpResponse(byte[] data) throws Exception {
		if (data == null)
			throw new IOException("no response");
		if (data.length == 0)
			return data;
		return TextUtil.decryptBeforeUncompressData(data);
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
