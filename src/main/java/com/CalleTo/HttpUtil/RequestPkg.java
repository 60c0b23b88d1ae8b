/*
 * Holds the parameters of one request: target URL, body bytes, method name, a schema number, and
 * an optional proxy and Wi-Fi flag. HttpHandler reads the URL, the body and the schema, and copies
 * the schema onto the response.
 */
package com.CalleTo.HttpUtil;

import java.net.Proxy;

/**
 * HTTP的请求实体
 * 
 * <pre>
 *  包含URl、请求数据、请求标识等各种数据
 * </pre>
 */
public class RequestPkg {
	private String url = null;
	private byte[] sendData;
	private String method;
	private int schema;
	private boolean isProxy = false;
	private Proxy proxy = null;

	public boolean isProxy() {
		// Computed on every call from whether a proxy is set; there is no setter, so the field
		// only caches the last answer.
		isProxy = (null != proxy);
		return isProxy;
	}
	
	public Proxy getProxy() {
		return proxy;
	}
	
	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}
	
	private boolean isWifi;
	
	public boolean isWifi() {
		return isWifi;
	}
	
	public void setWifi(boolean isWifi) {
		this.isWifi = isWifi;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getSendDatas() {
		return sendData;
	}

	public void setSendData(byte[] sendData) {
		this.sendData = sendData;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getSchema() {
		return schema;
	}

	public void setSchema(int schema) {
		this.schema = schema;
	}
}
