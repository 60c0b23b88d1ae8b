package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * 关于 与 我相关 界面中 下载列表 的 下载 资源拥有者 项
 */
public class DownloadResourceUser {
	/**
	 * Fields start as empty strings, not null, until assigned.
	 */
	public String uuid = ""; // 用户下载的资源的用户名称
	public String screen_name = ""; // 用户下载的资源的用户显示名称

	public DownloadResourceUser() {
		super();
	}

}
