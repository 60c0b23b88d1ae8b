/*
 * Wraps one RequestPkg in an HttpTransaction built from the request URL and the send data passed
 * through TextUtil.ecryptAfterCompressData, then turns a getResponse call into a ResponsePkg.
 * HttpThread creates a fresh handler for every attempt.
 */
package com.CalleTo.HttpUtil;

import android.content.Context;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.DataUtil.text.TextUtil;

public class HttpHandler {
	protected int KTimeout = 30 * 1000;
	
	private RequestPkg requestPkg;
	private boolean isStop = false;
	private HttpTransaction httpTransaction	= null;
	private ProtocalObserver protocalObserver = null;
	/**
	 * HttpHandler构造函数
	 * @param context
	 * @param requestPkg
	 */
	public HttpHandler(Context context, RequestPkg requestPkg) {
		this.requestPkg = requestPkg;
		// The body is transformed once, here at construction, so every getResponse call on this
		// handler sends the same bytes.
		httpTransaction = new HttpTransaction(context,
				requestPkg.getUrl(), TextUtil.ecryptAfterCompressData(requestPkg.getSendDatas()));
	}
	
	/**
	 * HttpHandler构造函数
	 * @param context
	 * @param requestPkg
	 * @param protocalObserver
	 */
	public HttpHandler(Context context, RequestPkg requestPkg,ProtocalObserver protocalObserver) {
		this.requestPkg = requestPkg;
		this.protocalObserver = protocalObserver;
		httpTransaction = new HttpTransaction(context,
				requestPkg.getUrl(), TextUtil.ecryptAfterCompressData(requestPkg.getSendDatas()));
	}

	public boolean isStop() {
		return isStop;
	}
	
	/**
	 * Only records the flag; getResponse does not read it.
	 */
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	/**
	 * 获取接口数据
	 * @return
	 * @throws Exception
	 */
	public ResponsePkg getResponse() throws Exception {
		ResponsePkg responsePkg = new ResponsePkg();
		responsePkg.setScheme(requestPkg.getSchema());
		
		// getResponseData must run before mResponesCode is read, because the transaction resets
		// and sets that field during the exchange; a null result from the transaction is still
		// passed to ApnUtil.receiveHttpResponse.
		responsePkg.setResponseData(ApnUtil.receiveHttpResponse(httpTransaction.getResponseData()));
		responsePkg.setResponseCode(httpTransaction.mResponesCode);
		return responsePkg;
	}
}
