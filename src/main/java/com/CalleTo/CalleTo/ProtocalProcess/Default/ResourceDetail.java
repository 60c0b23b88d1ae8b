/*
 * Extends Resource with update time, comment count, pay info and two preview image lists. The
 * constructor creates both lists, so on a new instance they are empty rather than null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceDetail extends Resource implements Serializable {
	private static final long serialVersionUID = 1L;
	public String updateTime = ""; // 升级时间
	public String commentCount = ""; // 评论次数
	public String payInfo = ""; // 付费信息
	public ArrayList<String> preview; // 预览图
	public ArrayList<String> previewSmall;// 小预览图

	public ResourceDetail() {
		preview = new ArrayList<String>();
		previewSmall = new ArrayList<String>();
	}

}
