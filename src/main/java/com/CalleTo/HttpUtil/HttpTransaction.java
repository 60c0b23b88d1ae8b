/*
 * Sends one HTTP request through HttpURLConnection and collects the whole response body as bytes.
 * getResponseData chooses the route: direct on Wi-Fi; otherwise, when the APN switch is on, it
 * tries one route and falls back once to the other. getHttpData does the exchange itself. It
 * follows redirects, retries on 503 and other unexpected codes, and records the last status in the
 * public mResponesCode, which HttpHandler reads afterwards. A non-null request body makes the
 * request a POST, otherwise a GET.
 */
package com.CalleTo.HttpUtil;

import android.content.Context;

import com.CalleTo.CalleTo.ProtocalUtil.ApnSettingCfgEngine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class HttpTransaction {
	private static final int RESCODE_200 = 200;
	private static final int RESCODE_301 = 301;
	private static final int RESCODE_302 = 302;
	private static final int RESCODE_303 = 303;
	private static final int RESCODE_307 = 307;
	private static final int RESCODE_503 = 503;
	protected final static int BUFFER_SIZE = 1024;
	protected final static int K_CONNECT_TIME_OUT = 30*1000;
	protected final static int MAX_REDIRECT_CNT = 3;
	protected final static int MAX_RETRY_CNT = 3;
	/**
	 * Zero means no status was received. It is reset at the start of every getResponseData and
	 * getHttpData call, so after a fallback it holds the second attempt's status.
	 */
	public int mResponesCode = 0;
	
	private Context mContext = null;
	private String mTargetUrl = null;
	private byte[] mRequestData = null;
	private HttpURLConnection mHttpurlconnection = null;

	public HttpTransaction(Context aContext, String aUrl) {
		mContext = aContext;
		mTargetUrl = aUrl;
	}

	public HttpTransaction(Context aContext, String aUrl, byte[] aRequestBytes) {
		mContext = aContext;
		mTargetUrl = aUrl;
		mRequestData = aRequestBytes;
	}

	public byte[] getResponseData() {
		byte[] _resultBytes = null;
		mResponesCode = 0;
		if (ApnUtil.isWifi(mContext)) {
			_resultBytes = getHttpData(null);
		} else {
			boolean apnSwitch = ApnSettingCfgEngine.getApnSwitch(mContext);
			Proxy proxyHere = ApnUtil.getApnProxy(mContext);
			// With the switch on, the proxy route is tried first when a proxy exists; the other
			// route is tried only if the first returned null.
			if (apnSwitch) {		
				if (null == proxyHere) {
					// With no proxy, the fallback passes the same null proxy, so both attempts go
					// direct.
					_resultBytes = getHttpData(null);
					if (null == _resultBytes) {
						 _resultBytes = getHttpData(proxyHere);
					}
					
				} else {
					_resultBytes = getHttpData(proxyHere);
					if (null == _resultBytes) {
						_resultBytes = getHttpData(null);
					}					
				}
			} else {
				_resultBytes = getHttpData(null);
			}
		}
		return _resultBytes;
	}
	
	private byte[] getHttpData(Proxy aProxy) {
		mResponesCode = 0;
		byte[] resultBytes = null;
		int retryCnt = 0;
		int redirectCnt = 0;
		String headerContentLocation = null;
		byte[] data = new byte[BUFFER_SIZE];
		// Redirects and retries are counted separately, and retryCnt is not reset by a redirect.
		// Three redirects end the loop with null. Retries allow up to four non-redirect requests.
		// For example, with four 503 replies in a row, the first three raise retryCnt to 3 through
		// the 503 branch; the fourth falls to the final else, which raises it to 4 and ends the
		// loop.
		while (redirectCnt < MAX_REDIRECT_CNT && retryCnt <= MAX_RETRY_CNT) {
			URL url;
			try {
				// After a redirect the next request goes to the Location target. If the redirect
				// had no Location header, headerContentLocation is null again and the original URL
				// is requested.
				if (headerContentLocation == null) {
					url = new URL(mTargetUrl);
				} else {
					url = new URL(headerContentLocation);
				}
			} catch (MalformedURLException e) {
				// An unparsable URL ends the loop and returns null without sending anything.
				break;
			}
			
			try {
				if (null == aProxy) {
					mHttpurlconnection = (HttpURLConnection) url.openConnection();
				} else {
					mHttpurlconnection = (HttpURLConnection) url.openConnection(aProxy);	
				}	
				// Content-Length is set from the body length before the output stream is opened.
				if (mRequestData != null) {
					mHttpurlconnection.setRequestMethod("POST");
					mHttpurlconnection.setRequestProperty("Content-Length", ""
							+ Integer.toString(mRequestData.length));
					mHttpurlconnection.setDoOutput(true);
				} else {
					mHttpurlconnection.setRequestMethod("GET");
					mHttpurlconnection.setDoOutput(false);
				}
				mHttpurlconnection.setDoInput(true);
				mHttpurlconnection.setConnectTimeout(K_CONNECT_TIME_OUT);
				mHttpurlconnection.setReadTimeout(K_CONNECT_TIME_OUT);
				if (mRequestData != null) {
					mHttpurlconnection.setUseCaches(false);
					mHttpurlconnection.setRequestProperty("Content-Type",
							"application/octet-stream");
					// Opening the output stream starts the connection and sends the body before
					// connect() and getResponseCode read the reply.
					DataOutputStream dos = new DataOutputStream(
							mHttpurlconnection.getOutputStream());
					dos.write(mRequestData);
					dos.flush();
					dos.close();
				}
				mHttpurlconnection.connect();
				int httpStatusCode = mHttpurlconnection.getResponseCode();
				
				mResponesCode = httpStatusCode;
				if (httpStatusCode == RESCODE_503 && retryCnt < MAX_RETRY_CNT) {
					retryCnt++;
					mHttpurlconnection.disconnect();
				} else if (httpStatusCode == RESCODE_301
						|| httpStatusCode == RESCODE_302
						|| httpStatusCode == RESCODE_303
						|| httpStatusCode == RESCODE_307) {
					headerContentLocation = mHttpurlconnection
							.getHeaderField("Location");
					if (headerContentLocation != null)
						headerContentLocation = new URL(mHttpurlconnection.getURL(), headerContentLocation).toString();
					redirectCnt++;
					
					mHttpurlconnection.disconnect();
				} else if (httpStatusCode == RESCODE_200) {
					String cType = mHttpurlconnection.getContentType();
					// A 200 reply whose content type contains wml is not taken as data; it counts
					// as a redirect, and the same URL is requested again.
					if (cType != null && cType.contains("wml")
							&& httpStatusCode == RESCODE_200
							&& redirectCnt <= MAX_REDIRECT_CNT) {
						redirectCnt++;
						mHttpurlconnection.disconnect();
					} else {
						InputStream indataStream = mHttpurlconnection
								.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Reads in BUFFER_SIZE chunks until read returns -1; an empty body gives a
						// zero-length array, not null.
						int bytesRead = indataStream.read(data);
						while (-1 != bytesRead) {
							baos.write(data, 0, bytesRead);
							bytesRead = indataStream.read(data);
							retryCnt = 0;
						}
						resultBytes = baos.toByteArray();
						baos.close();
						mHttpurlconnection.disconnect();
						break;
					}
				} else {
					mHttpurlconnection.disconnect();
					retryCnt++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mHttpurlconnection != null) {
					mHttpurlconnection.disconnect();
				}
				resultBytes = null;
				break;
			}
		}
		return resultBytes;
	}
}
