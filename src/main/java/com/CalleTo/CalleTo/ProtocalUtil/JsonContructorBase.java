/*
 * Base for request builders that send a request as JSON. Subclasses set a command and assemble
 * getProtocolStr from the protected helpers here, each of which builds one block (head, mobile,
 * client, service or properties) from the shared DataCollection; getProtocolByte then turns that
 * text into UTF-8 bytes. The helpers are final, so every request type sends those blocks in the
 * same shape.
 */
package com.CalleTo.CalleTo.ProtocalUtil;

import android.os.Build;

import org.json.JSONObject;

public abstract class JsonContructorBase implements ProtocolBase{
	public DataCollection dataSource = null;

	public JsonContructorBase(DataCollection dataSource) {
		super();
		this.dataSource = dataSource;
	}

	/**
	 * 获取协议的Head信息, protocolType/protocol/command
	 * 
	 * @param jobj
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getHead(JSONObject jobj) throws Exception {
		// The protocol version is fixed at "1.2.0" for every request type; the command is read at
		// call time, so setCommandValue must run before this.
		jobj.put("protocolType",
				"request");
		jobj.put("protocol",
				"1.2.0");
		jobj.put("command", getCommandValue());
		// Returns the same object it was given, now with the three keys added.
		return jobj;
	}


	/**
	 * 获取手机相关信息,
	 * model/apn/imei/smsCenter/cellId/imsi/height/language/width/country/cpu
	 * 
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getMobileJson() throws Exception {

		MobileInfo mobileInfo = dataSource.getMobileInfo();

		JSONObject jobj = new JSONObject();
		jobj.put("model", mobileInfo.getModel());
		jobj.put("apn", mobileInfo.getAPN());
		jobj.put("imei", mobileInfo.getIMEI());
		jobj.put("smsCenter",
				mobileInfo.getSMSCenter());
		jobj.put("cellId", mobileInfo.getCellID()); 
		jobj.put("imsi", mobileInfo.getIMSI());
		jobj.put("height", mobileInfo.getHeight());
		jobj.put("language", mobileInfo.getLanguage());
		jobj.put("width", mobileInfo.getWidth());
		jobj.put("country", mobileInfo.getCountry());
		// The CPU ABI is taken straight from Build rather than from MobileInfo.
		jobj.put("cpu", Build.CPU_ABI);
		return jobj;
	}

	/**
	 * 获取客户端信息 editionId/subCoopId/softLanguage/ platformId/productId
	 * 
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getClientJson() throws Exception {
		ClientInfo _ClientInfo = dataSource.getClientInfo();
		JSONObject jobj = new JSONObject();
		jobj.put("editionId", _ClientInfo.getEditionID());
		jobj.put("subCoopId", _ClientInfo.getSubCoopID());
		jobj.put("softLanguage",
				_ClientInfo.getSoftLanguage());
		jobj.put("platformId",
				_ClientInfo.getPlatformID());
		jobj.put("productId", _ClientInfo.getProductId());
		return jobj;
	}

	/**
	 * 获取网经当前的基础信息和信息 resourceUpdateTime/activeTime/uid
	 * 
	 * @return
	 * @throws Exception 
	 */
	protected final JSONObject getServiceJson() throws Exception {
		JSONObject jobj = new JSONObject();
		ServiceInfo _ServiceInfo = dataSource.getServiceInfo();
		// ReloadServiceInfo is called before any field is read, so the three values sent are those
		// present after it runs, including any that JsonParserBase.fetchServiceInfo persisted from
		// an earlier reply.
		_ServiceInfo.ReloadServiceInfo(dataSource.Context());
		jobj.put("resourceUpdateTime",
				_ServiceInfo.resourceUpdateTime);
		jobj.put("activeTime",
				_ServiceInfo.activeTime);
		jobj.put("uid", _ServiceInfo.uid);
		return jobj;
	}
	
	/**
	 * 获取properties信息 username/password/uuid
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getPropertiesJson() throws Exception{
		JSONObject jobj = new JSONObject();
		PropertiesInfo _PropertiesInfo = dataSource.getPropertiesInfo();
		// Same reload-before-read order as getServiceJson; the password held there is sent as-is
		// inside the properties block.
		_PropertiesInfo.ReloadPropertiesInfo(dataSource.Context());
		jobj.put("username",
				_PropertiesInfo.username);
		jobj.put("password",
				_PropertiesInfo.password);
		jobj.put("uuid",
				_PropertiesInfo.uuid);
		return jobj;
	}
	/**
	 * Untyped, so any value org.json accepts can be used; it stays null until setCommandValue is
	 * called.
	 */
	public Object commandValue;
	public Object getCommandValue() {
		return commandValue;
	}

	public void setCommandValue(Object commandValue) {
		this.commandValue = commandValue;
	}

	/**
	 * Encodes as UTF-8. A failure to build the text is thrown on, so the request is not sent.
	 */
	@Override
	public byte[] getProtocolByte() {

		byte[] ary = null;
		try {
			ary = getProtocolStr().getBytes("utf-8");

		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return ary;
	}

}
