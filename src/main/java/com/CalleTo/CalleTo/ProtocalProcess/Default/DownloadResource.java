package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * 关于 与 我相关 界面中 下载列表 的 下载 资源 项
 */
public class DownloadResource {
	/**
	 * All fields start as empty strings, so they are never null until reassigned.
	 */
	public String itemid = ""; // 用户下载的资源id
	public String icon = ""; // 用户下载的资源的icon
	public String starlevel = ""; // 用户下载的资源的星级
	public String downloadcount = ""; // 用户下载的资源的下载次数
	public String name = ""; // 用户下载的资源的名称
	public String size = ""; // 用户下载的资源的size
	/**
	 * Created eagerly so callers can fill the owner without a null check.
	 */
	public DownloadResourceUser user = new DownloadResourceUser(); // 用户下载的资源的拥有者

	public DownloadResource() {
		super();
	}
}
