/*
 * Carries the result of one exchange back to the observer: the HTTP status, the body bytes and the
 * schema copied from the request.
 */
package com.CalleTo.HttpUtil;

/***
 * Http层的返回实体
 * 
 * <pre>
 *  包含返回的数据，方式，是否有数据
 * </pre>
 */
public class ResponsePkg {
	private int responseCode;
	private byte[] responseData;
	private int schema;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public byte[] getResponseData() {
		return responseData;
	}
	
	/**
	 * Reports data only for a non-null, non-empty array; HttpThread uses a false result to decide
	 * whether to send a second request.
	 */
	public boolean isHaveGetData() {
		boolean _haveGetData = true;
		
		try {
			if (null == responseData) {
				_haveGetData = false;
			} else if (responseData.length == 0) {
				_haveGetData = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return _haveGetData;
	}
	
	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}

	public int getScheme() {
		return schema;
	}

	public void setScheme(int schema) {
		this.schema = schema;
	}
}
