package com.CalleTo.MachineInfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.CalleTo.HttpUtil.ApnUtil;

import java.util.Locale;

/**
 * 手机信息：接入点、IMEI、IMSI、语言和 SDK 版本。读不到的值为 ""。
 */
public class PhoneInfo {

	public static String getAccessPoint(Context context) {
		return ApnUtil.getAccessPoint(context);
	}

	public static String getImei(Context context) {
		try {
			String imei = getTelephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String imsi = getTelephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 语言_国家，如 zh_CN
	 */
	public static String getMobileLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	/**
	 * SDK 版本号补足两位，如 "8" 为 "08"；不是数字时为 "00"
	 */
	public static String getSdkStr(String sdk) {
		try {
			return String.format(Locale.US, "%02d", Integer.parseInt(sdk.trim()));
		} catch (Exception e) {
			return "00";
		}
	}

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
