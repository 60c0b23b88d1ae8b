/*
 * A serializable base record for a resource item, shared by IndexResource, InstalledResource and
 * ResourceDetail. Every string field starts as an empty string, so a new instance needs no null
 * checks, and isShow starts false.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

import java.io.Serializable;

public class Resource implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name = ""; // 名称
	public String logourl = ""; // LOGO
	public String itemId = ""; // 资源ID
	public String size = ""; // 资源大小
	public String level = ""; // 评星等级

	public String packageName = "";

	public String version = "";

	public String recommedState = ""; // 推荐等级

	public String elementType = ""; // 元素类型
	public String shareTip = ""; // 分享提醒
	public String downCount = ""; // 下载次数
	public String brief = ""; // 简单描述

	public String outLinkurl = ""; // 外链URL

	public String subjectPreview = "";

	public boolean isShow = false;// 标记是否显示 时间,默认为false，不显示

}
