/*
 * Opens HTTP connections that go through the phone's preferred APN proxy when Wi-Fi is not
 * connected. getApnProxy checks Wi-Fi and otherwise reads the proxy host and port from the APN row
 * that getCurrentApn queries; both connection methods call it. getInputStreamByUrl uses any proxy
 * found, while getHttpURLConnection skips the proxy on Wi-Fi and uses it only when the APN switch
 * is on.
 */
package com.rallara.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.CalleTo.CalleTo.ProtocalUtil.ApnSettingCfgEngine;
import com.rallara.dplug.util.ApnUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

public class HttpUtil {
	
	public static InputStream getInputStreamByUrl(String urlStr,Context context)throws Exception{
		InputStream inputstream = null;
		// Only an empty string returns null early; a null URL reaches new URL, which throws. The
		// caller owns the returned stream and must close it.
		if(urlStr != null){
			if(urlStr.equals("")){
				return null;
			}
		}
		URL url = new URL(urlStr);
		//获取代理
		Proxy proxy = getApnProxy(context);
		HttpURLConnection urlConnection = null;
		if(proxy == null){
			urlConnection = (HttpURLConnection)url.openConnection();
		}
		else{
			urlConnection = (HttpURLConnection)url.openConnection(proxy);
		}
		urlConnection.setDoOutput(false);
		urlConnection.setDoInput(true);
		//初始化流
		inputstream = urlConnection.getInputStream();
		return inputstream;
	}

	 public static HttpURLConnection getHttpURLConnection(Context context, URL url) throws IOException
	 {
	  Proxy proxy = getApnProxy(context);
	  
	  HttpURLConnection urlConnect = null;
	  // Example: with a proxy found, no Wi-Fi and the APN switch off, the connection is still
	  // opened directly.
	  if (proxy  == null || ApnUtils.isWifi(context))
	  {
	    urlConnect = (HttpURLConnection) url.openConnection();
	  } else
	  {
		  if (ApnSettingCfgEngine.getApnSwitch(context))//接入点开关打开时才使用代理
		  {
			  urlConnect = (HttpURLConnection) url.openConnection(proxy);
		  } else  //没有开关则不用proxy
			  urlConnect = (HttpURLConnection) url.openConnection();
	  }
	  return urlConnect;
	 
	 }

	/*
	 * 获取代理
	 */
	public static Proxy getApnProxy(Context context){
		Proxy proxy = null;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.
												   getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = 
			connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// This variable holds the Wi-Fi network's info, not the active network's. When Wi-Fi is
		// connected, no APN is looked up and null is returned.
		if(!activeNetworkInfo.isConnected()){
			Cursor mCursor = getCurrentApn(context);
			if(mCursor == null){
				return proxy;
			}
			if(mCursor.getCount() > 0)
			{
				mCursor.moveToFirst();
				mCursor.getLong(mCursor.getColumnIndex("_id"));
				String host = mCursor.getString(mCursor.getColumnIndex("proxy"));
				String port = mCursor.getString(mCursor.getColumnIndex("port"));
				mCursor.close();
				if(host == null || host.equals("") ){
					return proxy;
				}
				if(port == null || port.equals("")){
					return proxy;
				}
				// The port text must parse as an integer; otherwise Integer.valueOf throws, and
				// nothing here catches it.
				SocketAddress sa = new InetSocketAddress(host,Integer.valueOf(port));
				proxy = new Proxy(Proxy.Type.HTTP,sa);
			}
			mCursor.close();
		}
		return proxy;
	}
	/*
	 * 获取当前代理
	 */
	public static Cursor getCurrentApn(Context context){
		// The returned cursor may be null and belongs to the caller, who must close it.
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		Cursor query = contentResolver.query(uri, null ,null, null, null);
		return query;
	}
}
