/*
 * Estimates the device position in one of two ways: from a location provider, or by posting the
 * serving and neighbouring cell towers plus the connected Wi-Fi access point as JSON to a remote
 * service, which replies with latitude and longitude. The constructor captures Wi-Fi data once,
 * getCellId gathers tower data, and getPosition builds the request and sends it through
 * sendTOServer, while getPosition_GPS polls the location manager instead. asynGetCurPositon asks
 * the user which path to use, runs the blocking lookup on a worker thread and passes the result to
 * the IGetPosition callback on that thread. The shared isGPSUsed flag selects the path;
 * removeGPSListener undoes the update registration made on the GPS path.
 */
package com.rallara.ui.activitys.weibo.util.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;

import com.CalleTo.Common.UrlDef;
import com.rallara.R;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.utils.HttpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前位置探测处理类
 * @ClassName: GetCurPositionTool
 *
 */
public class GetCurPositionTool
{

	/** 回调接口 */
	public IGetPosition mGetPosition;

	public Context mContext;

	/**
	 * Holds the worker created by the latest asynGetCurPositon call; the same thread object is
	 * started from whichever dialog button is pressed.
	 */
	public Thread mThread = null;

	/** 是否使用GPS模块 */
	public Boolean isGPSUsed;

	/**
	 * Set after getPosition_GPS registers gspListener; removeGPSListener unregisters only when
	 * this is true.
	 */
	public Boolean isGPSListened;

	public TelephonyManager mTelephonyManager;

	public LocationManager mLocationManager;

	public String gpsprovider;

	public Location gpslocation;

	Proxy mProxy;

	/**
	 * Filled once in the constructor and reused by every getPosition call, so Wi-Fi changes after
	 * construction are not seen.
	 */
	public ArrayList<CurrentWifiInfo> currentWifiInfo;

	WifiInfoManager wifiInfo;

	public GetCurPositionTool(Context context, IGetPosition aPositionCallback)
	{
		mContext = context;
		mGetPosition = aPositionCallback;
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		isGPSUsed = false;
		isGPSListened = false;
		gpsprovider = null;
		gpslocation = null;

		wifiInfo = new WifiInfoManager();
		currentWifiInfo = wifiInfo.getWifiInfo(mContext);
	}

	/**
	 * 获取当前位置的同步方法，默认单位是经纬度
	 */
	public Position synGetCurPositon()
	{

		// Blocks the caller: the GPS path polls until a fix exists and the cell path makes a
		// network round trip, so run it off the UI thread as asynGetCurPositon does.
		return isGPSUsed ? getPosition_GPS() : getPosition(getCellId());
	}

	/**
	 * 获取当前位置的异步方法，默认单位是经纬度
	 */
	public void asynGetCurPositon()
	{
		// The thread is created here but started only by a dialog button listener, after isGPSUsed
		// has been set, so the flag is fixed before synGetCurPositon reads it.
		final Thread thread = mThread = new Thread() {
			@Override
			public void run()
			{
				Position resPosition = synGetCurPositon();

				// The callback runs on this worker thread, not on the UI thread.
				mGetPosition.OnPositionBack(resPosition);
			}
		};

		final AlertBuilder builder = new AlertBuilder(mContext);

		builder.setTitle(R.string.fl_pos_title).setMessage(R.string.fl_pos_content)
				.setOkButtonText(R.string.fl_pos_yes).setOkButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						isGPSUsed = true;

						thread.start();

						builder.dismiss();
					}
				}).setCancelButtonText(R.string.fl_pos_no).setCancelButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						isGPSUsed = false;

						thread.start();

						builder.dismiss();
					}
				}).cancelableAndShow();
	}

	public ArrayList<CellIdData> getCellId()
	{
		ArrayList<CellIdData> cdataList = new ArrayList<CellIdData>();

		String operator = mTelephonyManager.getNetworkOperator();
		// The operator string holds the MCC followed by the MNC; with fewer than five characters
		// no tower can be described, and an empty list is returned.
		if (operator == null || operator.length() < 5)
		{
			return cdataList;
		}
		// Example: "46001" gives MCC 460 and MNC 1; only the characters at indices 3 and 4 are
		// read for the MNC.
		int mMCC = Integer.valueOf(operator.substring(0, 3));
		int mMNC = Integer.valueOf(operator.substring(3, 5));

		/*
		 * If GSM the API gives the Current Cell ID
		 */
		if (mTelephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA && mTelephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_CDMA)
		{
			// The serving cell is added first because getPosition treats index 0 as the current
			// tower.
			GsmCellLocation gLct = (GsmCellLocation) mTelephonyManager.getCellLocation();

			List<NeighboringCellInfo> list = mTelephonyManager.getNeighboringCellInfo();

			// Newer systems no longer report neighbours and give null.
			int count = list == null ? 0 : list.size();

			int _cid = gLct.getCid();

			int _lac = gLct.getLac();

			CellIdData cdata = new CellIdData();
			cdata.setCellid("" + _cid);
			cdata.setLac("" + _lac);
			cdata.setMnc("" + mMNC);
			cdata.setMcc("" + mMCC);
			cdata.setCdma(false);

			cdataList.add(cdata);

			// Each neighbour entry reuses the serving cell's MCC and MNC.
			for (int i = 0; i < count; i++)
			{
				NeighboringCellInfo cell = list.get(i);


				CellIdData cdata1 = new CellIdData();

				_cid = cell.getCid();
				_lac = cell.getLac();

				cdata1.setCellid("" + _cid);
				cdata1.setLac("" + _lac);
				cdata1.setMnc("" + mMNC);
				cdata1.setMcc("" + mMCC);
				cdata1.setCdma(false);

				cdataList.add(cdata1);
			}
		}
		else
		{
			/*
			 * If CDMA the API gives the Base Station Id and it's Latitude and Longitude
			 */
			CdmaCellLocation location = (CdmaCellLocation) mTelephonyManager.getCellLocation();
			mTelephonyManager.getNeighboringCellInfo();

			// CDMA has no cell id and LAC pair, so the base station id, network id and system id
			// go into the cellid, lac and mnc slots, and only this one entry is produced.
			int bid = location.getBaseStationId();
			int nid = location.getNetworkId();
			int sid = location.getSystemId();

			// 基站ID，经度，纬度，邻近基站
			location.getBaseStationLatitude();
			location.getBaseStationLongitude();

			mTelephonyManager.getCellLocation();

			CellIdData cdata = new CellIdData();
			cdata.setCellid("" + bid);
			cdata.setLac("" + nid);
			cdata.setMnc("" + sid);
			cdata.setMcc("" + mMCC);
			cdata.setCdma(true);

			cdataList.add(cdata);
		}

		return cdataList;
	}

	/**
	 * 获取当前位置（基站），默认单位是经纬度
	 * 
	 * @param cdataList
	 * @return 将结果封装到Position数据结构中返回
	 */
	public Position getPosition(ArrayList<CellIdData> cdataList)
	{
		// Stays at its default coordinates when any step fails, so the caller gets an unset
		// Position instead of an exception.
		Position resPosition = new Position();

		// 封装请求参数
		JSONObject holder = new JSONObject();
		JSONArray array = new JSONArray();
		JSONArray array2 = new JSONArray();
		JSONObject current_data = new JSONObject();

		try
		{
			holder.put("version", "1.1.0");
			holder.put("request_address", true);
			holder.put("address_language", "en-us");
			int count = cdataList.size();
			// An empty list makes get(0) throw IndexOutOfBoundsException, which the last catch
			// prints and swallows.
			current_data.put("cell_id", cdataList.get(0).cellid);
			current_data.put("location_area_code", cdataList.get(0).lac);
			current_data.put("mobile_country_code", cdataList.get(0).mcc);
			current_data.put("mobile_network_code", cdataList.get(0).mnc);
			current_data.put("age", 0);
			array.put(current_data);
			if (count >= 2)
			{
				// Entries from index 1 onward are neighbours, and they take their country and
				// network codes from entry 0.
				for (int i = 1; i < count; i++)
				{
					CellIdData cell = cdataList.get(i);
					JSONObject data = new JSONObject();
					data.put("cell_id", cell.cellid);
					data.put("location_area_code", cell.lac);
					data.put("mobile_country_code", cdataList.get(0).mcc);
					data.put("mobile_network_code", cdataList.get(0).mnc);
					data.put("age", 0);

					array.put(data);
				}
			}
			holder.put("cell_towers", array);
			/*
			 * 添加Wifi
			 */
			if (currentWifiInfo.size() > 0)
			{
				for (int i = 0; i < currentWifiInfo.size(); i++)
				{
					JSONObject wifidata = new JSONObject();
					wifidata.put("mac_address", currentWifiInfo.get(i).mac);
					// The signal strength is a fixed value, not a measured one; wifi_towers is
					// sent only when an access point was captured.
					wifidata.put("signal_strength", 8);
					wifidata.put("age", 0);
					array2.put(wifidata);
				}
				holder.put("wifi_towers", array2);
			}

			// The reply must contain a location object whose latitude and longitude are doubles;
			// otherwise the casts throw and the coordinates stay unset.
			JSONObject json = sendTOServer(holder);
			JSONObject data = (JSONObject) json.get("location");
			Double la = (Double) data.get("latitude");
			Double lo = (Double) data.get("longitude");
			resPosition.setLatitude(la);
			resPosition.setLongitude(lo);
		}
		catch (JSONException e1)
		{
			// 出现JSON异常时重新发送请求
			try
			{
				// A JSONException raised while building the request or reading the reply triggers
				// exactly one resend of the same holder; a second failure is only printed.
				JSONObject json = sendTOServer(holder);
				JSONObject data = (JSONObject) json.get("location");
				Double la = (Double) data.get("latitude");
				Double lo = (Double) data.get("longitude");
				resPosition.setLatitude(la);
				resPosition.setLongitude(lo);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		return resPosition;
	}

	/**
	 * 获取当前位置（gps定位），默认单位是经纬度
	 * 
	 */
	public Position getPosition_GPS()
	{
		Position resPosition = new Position();

		mLocationManager = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
		if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// If GPS is off, try to switch it on and wait one second for the provider to come up;
			// return an empty Position if the request could not be sent.
			if (!openGPSModule())
			{
				return resPosition;
			}
			else
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}

		// 设置定位条件
		Criteria criteria = new Criteria();

		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(false); // 不获取海拔信息
		criteria.setBearingRequired(false); // 不获取方位信息
		criteria.setCostAllowed(false); // 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 将我们的电量需求设置为最低

		// 获取GPS信息
		gpsprovider = mLocationManager.getBestProvider(criteria, true);
		// getBestProvider with enabledOnly true may return a provider other than GPS, or null;
		// with null, no coordinates are set.
		if (gpsprovider != null)
		{


			// requestLocationUpdates needs a Looper on the calling thread, which here is the
			// worker from asynGetCurPositon; Looper.prepare throws if that thread already has one.
			Looper.prepare();
			// 绑定监听，有4个参数
			// 参数1，设备
			// 参数2，位置信息更新周期，单位毫秒
			// 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
			// 参数4，监听
			mLocationManager.requestLocationUpdates(gpsprovider, 9000, 10, gspListener);
			isGPSListened = true;

			// The registered updates let the provider produce a fix, and this loop spins without
			// sleeping until getLastKnownLocation returns one, so it can block indefinitely.
			do
			{
				// 通过GPS获取位置
				gpslocation = mLocationManager.getLastKnownLocation(gpsprovider);
			} while (gpslocation == null);
			
			resPosition.setLatitude(gpslocation.getLatitude());
			resPosition.setLongitude(gpslocation.getLongitude());
		}

		return resPosition;
	}

	/**
	 * 开启GPS定位功能
	 */
	public boolean openGPSModule()
	{
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled)
		{
			// 通过设置小部件的广播强制开启GPS
			Intent _gpsIntent = new Intent();
			// Sends a broadcast to the settings app-widget provider to turn GPS on; the method
			// returns true whenever the broadcast was sent and does not check that the provider
			// became enabled.
			_gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			_gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
			_gpsIntent.setData(Uri.parse("custom:3"));
			try
			{
				PendingIntent.getBroadcast(mContext, 0, _gpsIntent, 0).send();
			}
			catch (PendingIntent.CanceledException e)
			{
				e.printStackTrace();
				return false;
			}
		}

		return true;

	}

	/**
	 * An empty listener whose only role is to keep updates registered; because it is static, every
	 * instance registers and removes the same object.
	 */
	static LocationListener gspListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

	};


	public void setGPSStatus(Boolean b)
	{
		isGPSUsed = b;
	}

	public boolean getGPSStatus()
	{
		return isGPSUsed;
	}


	/**
	 * 销毁时候的调用方法
	 */
	public void removeGPSListener()
	{

		// Unregister only if getPosition_GPS registered the listener; the manager is fetched again
		// in case it is null.
		if (isGPSListened)
		{
			if (mLocationManager == null)
			{
				mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			}
			mLocationManager.removeUpdates(gspListener);
		}
	}




	/**
	 * 获取当前APN属性的查询值
	 * 
	 * @param context
	 * @return
	 */
	public static Cursor getCurrentApn(Context context)
	{
		// Queries the preferred APN row from the telephony provider; the caller owns the returned
		// cursor and must close it.
		return context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
	}

	public static Proxy getApnProxy(Context context)
	{
		Proxy proxy = null;

		NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A proxy is looked up only when Wi-Fi is not connected; on Wi-Fi, null is returned.
		if (!ni.isConnected())
		{
			Cursor c = getCurrentApn(context);
			if (c == null)
			{
				return proxy;
			}

			if (c.getCount() > 0)
			{
				c.moveToFirst();
				c.getLong(c.getColumnIndex("_id"));
				String proxyStr = c.getString(c.getColumnIndex("proxy"));
				String proxyPortStr = c.getString(c.getColumnIndex("port"));
				c.close();
				// Both host and port must be non-empty, and a non-numeric port makes
				// Integer.valueOf throw NumberFormatException; the cursor is closed in both count
				// branches.
				if ((null != proxyStr) && (!proxyStr.equals("")))
				{
					if ((null != proxyPortStr) && (!proxyPortStr.equals("")))
					{
						proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyStr, Integer.valueOf(proxyPortStr).intValue()));
					}
				}
			}
			else
			{
				c.close();
			}

		}

		return proxy;
	}



	public JSONObject sendTOServer(JSONObject holder) throws Exception
	{
		String httpurl = "http://www.google.com/loc/json";
		// The endpoint passes through UrlDef.redirect before use, and the connection itself comes
		// from HttpUtil.getHttpURLConnection.
		URL url = new URL(UrlDef.redirect(httpurl));

		String host = android.net.Proxy.getDefaultHost();
		int port = android.net.Proxy.getDefaultPort();

		if (!isProxyNeeded())
		{
			mProxy = getApnProxy(mContext);

			if (mProxy != null)
			{
			}

		}
		else
		{
			if (host != null && port != -1)
			{
				new InetSocketAddress(host, port);
			}
		}
		HttpURLConnection urlConn = HttpUtil.getHttpURLConnection(mContext, url);
		/*
		 * 设置各种相应属性
		 */
		urlConn.setDoInput(true);
		urlConn.setDoOutput(true);
		urlConn.setRequestMethod("POST");
		urlConn.setRequestProperty("Content-Type", "application/json");
		urlConn.setInstanceFollowRedirects(true);
		urlConn.setConnectTimeout(30000);
		urlConn.setReadTimeout(30000);
		// POSTs the JSON body with 30-second connect and read timeouts, reads the whole reply and
		// parses it; the finally block disconnects even when writing, reading or parsing throws.
		urlConn.connect();
		try
		{
		OutputStream output = urlConn.getOutputStream();
		try
		{
			output.write(holder.toString().getBytes());
			output.flush();
		}
		finally
		{
			output.close();
		}
		urlConn.getResponseCode();
		InputStream is = urlConn.getInputStream();
		/*
		 * 读取返回数据
		 */
		String json = GetCurPositionTool.streamToString(is);
		JSONObject jsonData = new JSONObject(json);

		return jsonData;
		}
		finally
		{
			urlConn.disconnect();
		}
	}

	/** InputStream转String */
	public static String streamToString(InputStream is)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			// Lines are joined without separators, which JSON tolerates; after an I/O error the
			// text read so far is returned, and the stream is always closed.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 是否需要设置代理
	 * 
	 */
	private boolean isProxyNeeded()
	{
		boolean rVal = false;
		ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan != null)
		{
			NetworkInfo netInfo = conMan.getActiveNetworkInfo();
			if (netInfo != null)
			{
				// Returns true on Wi-Fi, and on mobile unless the APN extra info equals "cmwap"
				// ignoring case; returns false when there is no active network.
				int type = netInfo.getType();
				netInfo.getTypeName();
				if (type == ConnectivityManager.TYPE_WIFI)
				{
					rVal = true;
				}
				else if (type == ConnectivityManager.TYPE_MOBILE)
				{
					String apn = netInfo.getExtraInfo();
					if (apn != null && apn.toLowerCase().equals("cmwap"))
					{
						rVal = false;
					}
					else
					{
						rVal = true;
					}
				}
			}
		}
		return rVal;
	}

	@Override
	public void finalize()
	{
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}


}
