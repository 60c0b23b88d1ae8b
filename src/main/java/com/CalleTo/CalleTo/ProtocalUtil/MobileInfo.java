package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.CalleTo.MachineInfo.PhoneInfo;

import java.lang.reflect.Method;

//移动设备或者是手机信息
//mobileDeviceInfo
public class MobileInfo {

	/**
	 * Fields set to "" start empty; APN, Language, Country and the others start null until
	 * initData runs.
	 */
	private  String deviceId = "";
	private  String serial = "";
	private  String cpuInfo = "";
	private  String wifiInfo = "";
	private  String model = "";//设备型号
	private String IMEI = null;
	private String IMSI = null;
	private int width = 0;
	private int height = 0;
	
	 private  String APN;
	 private  String SMSCenter;
	 private  String CellID;
	 private  String Language;
	 private  String Country;
	 private Context context;
	
	public MobileInfo(){
		
	}
	/**
	 * Gathers all device data once, at construction. The no-argument constructor leaves every
	 * field at its default.
	 */
	public MobileInfo(Context context){
		this.context = context;
		initData();
	}
	public String getDeviceId() {
		try{
			// Maps a null, including one passed to the setter, to "" so callers never get null.
			return deviceId == null?"":deviceId;
		}catch(Exception e){
			return "";
		}
	}
	public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
	public String getSerial() {
		try{
			return serial == null?"":serial;
		}catch(Exception e){
			return "";
		}
	}
	public void setSerial(String serial) {
        this.serial = serial;
    }
	public String getCpuInfo() {
		try{
			return cpuInfo == null?"":cpuInfo;
		}catch(Exception e){
			return "";
		}
	}
	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}
	public String getWifiInfo() {
		return wifiInfo == null?"":wifiInfo;
	}
	public void setWifiInfo(String wifiInfo) {
		this.wifiInfo = wifiInfo;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getModel() {
		return model;
	}
	
	private void initData(){
		// One try covers every step, so an exception stops all the steps after it and leaves their
		// fields at their defaults.
		try{
			this.setAPN(PhoneInfo.getAccessPoint(context));//通信信息接入(上网)点
			this.setIMEI(PhoneInfo.getImei(context));//IEMI唯一标示
			this.setIMSI(PhoneInfo.getImsi(context));//IMSI
			this.setModel(android.os.Build.MODEL);//设备型号
			// CellID and SMSCenter are always "0" and Country is always "86", whatever the device
			// reports.
			this.setCellID("0");
			this.setSMSCenter("0");
			this.setCountry("86");//国家
			this.setLanguage(PhoneInfo.getMobileLanguage());//取出手机语言
			this.getDisplayMetrics(context);
			this.setCpuInfo(getCpu(context));//获取cpu
			this.setDeviceId(getDeviceId(context));
			this.setSerial(getSerial(context));//获取序列号
			this.setWifiInfo(getWifiMac(context));//获取wifi Mac 地址
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getIMEI() {
		
		// A null IMEI is replaced with fifteen zeros and kept, so this getter never returns null.
		if(IMEI == null){
			IMEI = "000000000000000";
		}
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getIMSI() {
		if(IMSI == null){
			IMSI = "000000000000000";
		}
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getCellID() {
		return CellID;
	}

	public void setCellID(String cellID) {
		CellID = cellID;
	}

	public String getSMSCenter() {
		return SMSCenter;
	}

	public void setSMSCenter(String sMSCenter) {
		SMSCenter = sMSCenter;
	}

	public String getAPN() {
		return APN;
	}

	public void setAPN(String aPN) {
		APN = aPN;
	}

	//获取像素
	public void getDisplayMetrics(Context context){
		try{
			DisplayMetrics dm = new DisplayMetrics();
		    dm = context.getApplicationContext().getResources().getDisplayMetrics();
		    this.width = dm.widthPixels;
		    this.height = dm.heightPixels;
		}catch(Exception e){
			
		}
	}
	
	//返回设备ID
		public static String getDeviceId(Context context) {

			// A null ANDROID_ID becomes "".
			String id = android.provider.Settings.System.getString(context
					.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			if (id == null) {
				id = "";
			}

			return id;

		}

		// 获取设备序列号
		public static String getSerial(Context context) {

			String serial = null;
			Class c;
			try {
				// SystemProperties is not public API, so it is reached by reflection. Any failure,
				// or a null result, yields "".
				c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				serial = (String) get.invoke(c, "ro.serialno");
			} catch (Exception e) {

			}

			if (serial == null) {
				serial = "";
			}

			return serial;
		}

		// 获取cpu
		public static String getCpu(Context context) {
			return android.os.Build.CPU_ABI;
		}

		// 获取Wifi的Mac地址
		public static String getWifiMac(Context context) {
			String mac = "";
			try {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				// A missing connection info or any exception yields "". A null MAC is mapped to ""
				// by getWifiInfo.
				mac = (info == null ? "" : info.getMacAddress());
			} catch (Exception e) {

			}
			return mac;
		}

}
