/*
 * Holds the status code, tip text and user ID taken from a server response.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

public class CommonResult {
	public int code = -1; // 服务器端返回状态的编码
	public String tips = ""; // 服务器端返回的提示信息
	public String uid = ""; // 用户ID
}
