/*
 * Request parameters for the column list; columnType defaults to "1".
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList;

/**
 * json请求属性数据结构
 */
public class ColumeListRequestData {

	public String columnType = "1";// 资源的元素类型

	public ColumeListRequestData() {
	}

}
