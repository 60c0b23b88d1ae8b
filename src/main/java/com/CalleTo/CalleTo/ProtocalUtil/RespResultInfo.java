package com.CalleTo.CalleTo.ProtocalUtil;

/**
 * 服务器返回的结果：code stays -1 and tips "" until a reply's "result" sets them.
 */
public class RespResultInfo {
	public int code = -1;
	public String tips = "";
}
