/*
 * The result of a column list request: the common result fields plus the parsed columns. The list
 * is created in the constructor and starts empty; Column is a non-static inner class, so each one
 * is made through an owning instance.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

import java.util.ArrayList;

public class ColumeListResponseData {
	public class Column {
		public String name = ""; // 是专栏的名称
		public String logourl = ""; // 是专栏LOGO
		public String columnId = ""; // 是专栏ID
		public String count = ""; // 是顺序号
		public String keyWord = ""; // 是专栏关键字
		public String brief = ""; // 是专栏描述
		public String accessCount = ""; // 是访问次数
		public String updateDate = ""; // 是更新时间
	}

	public ArrayList<Column> columnList = null; // 专栏
	public CommonResult commonResult = new CommonResult();

	public ColumeListResponseData() {
		columnList = new ArrayList<Column>();
	}
}
