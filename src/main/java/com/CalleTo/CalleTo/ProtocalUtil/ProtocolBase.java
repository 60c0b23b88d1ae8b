package com.CalleTo.CalleTo.ProtocalUtil;

public interface ProtocolBase {

	/**
	 * Version string of the JSON protocol format.
	 */
	public static final String JSON_PROTOCOL_VERSION = "1.2.0";
	
	/**
	 * Changing any of these strings changes the keys in the produced protocol text.
	 */
	public final static String LABEL_PROTOCOL = "protocol";
	public final static String LABEL_PROTOCOLTYPE  = "protocolType";
	public final static String LABEL_PROTOCOLTYPE_REQUEST  = "request";

	
	public final static String LABEL_COMMAND = "command";
	
	
	public final static String TAG_PROPERTIES  = "properties";
	/**
	 * These three values match the key strings PropertiesInfoCfgEngine stores under.
	 */
	public final static String LABEL_PROPERTIES_USERNAME = "username";
	public final static String LABEL_PROPERTIES_PASSWORD = "password";
	public final static String LABEL_PROPERTIES_UUID = "uuid";
	
	public final static String TAG_COMMAND_INFO = "commandInfo";
	
	public final static String TAG_SERVICEINFO = "serviceInfo";
	/**
	 * These match the key strings ServiceInfoCfgEngine stores under.
	 */
	public final static String LABEL_SERVICE_RESOURCEUPDATETIME = "resourceUpdateTime";
	public final static String LABEL_SERVICE_ACTIVETIME = "activeTime";
	public final static String LABEL_SERVICE_UID = "uid";
	
	
	
	public final static String TAG_CLIENTINFO = "clientInfo";
	public final static String LABEL_CLIENT_PLATFORMID = "platformId";
	public final static String LABEL_CLIENT_PRODUCTID = "productId";
	public final static String LABEL_CLIENT_SOFTLANGUAGE= "softLanguage";
	public final static String LABEL_CLIENT_SUBCOOPID= "subCoopId";
	public final static String LABEL_CLIENT_EDITIONID= "editionId";
	
	
	public final static String TAG_MOBILEINFO = "mobileInfo";
	public final static String LABEL_MOBILE_IMEI = "imei";
	public final static String LABEL_MOBILE_IMSI = "imsi";
	public final static String LABEL_MOBILE_MODEL = "model";
	public final static String LABEL_MOBILE_APN = "apn";
	public final static String LABEL_MOBILE_CELLID = "cellId";
	public final static String LABEL_MOBILE_SMSCENTER = "smsCenter";
	public final static String LABEL_MOBILE_LANGUAGE = "language";
	public final static String LABEL_MOBILE_COUNTRY = "country";
	public final static String LABEL_MOBILE_WIDTH = "width";
	public final static String LABEL_MOBILE_HEIGHT = "height";
	public final static String LABEL_CPU = "cpu";
	
	//获取HTTP POST的字符串
	public abstract String getProtocolStr() throws Exception;
	
	//获取HTTP POST的byte[]
	public abstract byte[] getProtocolByte();
		
}
