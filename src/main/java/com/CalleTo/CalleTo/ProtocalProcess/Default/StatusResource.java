/*
 * A serializable description of a resource attached to a status. hasResource starts false, so a
 * fresh record reads as having no resource until something sets it; the other fields are strings
 * defaulting to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

import java.io.Serializable;

/**
 * 呼出微话中的资源（信息）
 */
public class StatusResource implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean hasResource = false;
	public String itemid = ""; // 微话的资源ID
	public String icon = ""; // 微话的资源的icon地址
	public String starlevel = ""; // 微话的资源的星级
	public String downloadcount = ""; // 微话的资源的下载次数
	public String name = ""; // 微话的资源的名称
	public String description = ""; // 微话的资源的描述
	public String feetype = ""; // 微话的资源的类型
	public String icontype = ""; // 微话的资源是否需要询问密码
	public String uid = ""; // 微话的资源的用户id
	public String adaptive = ""; // 微话的资源是否自动下载（客户端根据该属性实现自动下载）
}
