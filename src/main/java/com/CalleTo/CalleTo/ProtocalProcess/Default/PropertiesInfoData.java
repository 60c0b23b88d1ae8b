package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * 是扩展信息
 */
public class PropertiesInfoData {
	/**
	 * Fields start as empty strings until the caller assigns them.
	 */
	public String password = ""; // 是密码
	public String username = ""; // 是用户名称
	public String uuid = ""; // 是用户uuid
}
