/*
 * Reports the BSSID of the access point the device is currently associated with, as a list holding
 * at most one CurrentWifiInfo; networks that are only in range are not included.
 */
package com.rallara.ui.activitys.weibo.util.location;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

public class WifiInfoManager {


	WifiManager wm;

	public ArrayList<CurrentWifiInfo> getWifiInfo(Context context){

		ArrayList<CurrentWifiInfo> wifi = new ArrayList<CurrentWifiInfo>();

		CurrentWifiInfo info;

		wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// Gives an empty list unless Wi-Fi is on and the association has completed with a known
		// BSSID.
		if(wm.isWifiEnabled()){
			WifiInfo connection = wm.getConnectionInfo();
			if(connection != null && connection.getSupplicantState() == SupplicantState.COMPLETED
					&& connection.getBSSID() != null){
				info = new CurrentWifiInfo();
				info.mac = connection.getBSSID();

				wifi.add(info);
			}
		}

		return wifi;
	}

}
