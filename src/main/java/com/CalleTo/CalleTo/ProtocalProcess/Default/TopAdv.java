package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * Fields start as empty strings; not Serializable, unlike Resource.
 */
public class TopAdv {
	public String itemId = ""; // 是应用ID
	public String logourl = ""; // 是应用LOGO
	public String forward = ""; // 是点击LOGO图标的跳转地址
	public String source = ""; // 是点击第三方资源的跳转地址
	public String elementType = ""; // 是资源元素类型
	public String name = ""; // 是资源名称
}
