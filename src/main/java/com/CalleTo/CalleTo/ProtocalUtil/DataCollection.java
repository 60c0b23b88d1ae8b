package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;

/**
 * 协议数据源：服务信息、属性信息、客户端信息和手机信息。
 * The Context is only kept here; each info object is built on its first getter call and the
 * same object is handed back every time after.
 */
public class DataCollection {
	private Context iContext = null;
	private ServiceInfo iServiceInfo = null;
	private PropertiesInfo iPropertiesInfo = null;
	private ClientInfo iClientInfo = null;
	private MobileInfo iMobileInfo = null;

	public DataCollection(Context aContext) {
		iContext = aContext;
	}

	public Context Context() {
		return iContext;
	}

	public synchronized ServiceInfo getServiceInfo() {
		if (iServiceInfo == null)
			iServiceInfo = new ServiceInfo(iContext);
		return iServiceInfo;
	}

	public synchronized PropertiesInfo getPropertiesInfo() {
		if (iPropertiesInfo == null)
			iPropertiesInfo = new PropertiesInfo(iContext);
		return iPropertiesInfo;
	}

	public synchronized ClientInfo getClientInfo() {
		if (iClientInfo == null)
			iClientInfo = new ClientInfo(iContext);
		return iClientInfo;
	}

	public synchronized MobileInfo getMobileInfo() {
		if (iMobileInfo == null)
			iMobileInfo = new MobileInfo(iContext);
		return iMobileInfo;
	}
}
