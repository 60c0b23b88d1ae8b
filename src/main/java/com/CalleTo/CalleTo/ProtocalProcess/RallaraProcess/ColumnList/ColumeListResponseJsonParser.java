/*
 * Turns a column/list response into ColumeListResponseData, parsing in the constructor and letting
 * any exception propagate to the caller. parseData first runs the base class's command, result and
 * service-info steps, then copies the result code, the tips and the data source's service uid into
 * commonResult. If the response has a column key, each element becomes a Column in array order; a
 * response with two column objects yields two entries. org.json getString throws on a missing key,
 * so a single column lacking any of the eight fields aborts the whole parse.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json响应数据结构转换为Java
 */
public class ColumeListResponseJsonParser extends JsonParserBase {
	protected final String TAG_COLUMN = "column"; // 专栏列表的Tag

	protected final String LABEL_COLUMN_NAME = "name"; // 是专栏的名称
	protected final String LABEL_COLUMN_LOGOURL = "logourl"; // 是专栏LOGO
	protected final String LABEL_COLUMN_COLUMNID = "columnId"; // 是专栏ID
	protected final String LABEL_COLUMN_COUNT = "count"; // 是顺序号
	protected final String LABEL_COLUMN_KEYWORD = "keyWord"; // 是专栏关键字
	protected final String LABEL_COLUMN_BRIEF = "brief"; // 是专栏描述
	protected final String LABEL_COLUMN_ACCESSCOUNT = "accessCount"; // 是访问次数
	protected final String LABEL_COLUMN_UPDATEDATE = "updateDate"; // 是更新时间

	public ColumeListResponseData columeListResponseData;

	public ColumeListResponseJsonParser(DataCollection dataSource,
			byte[] commandStr) throws Exception {
		super(dataSource, commandStr);
		columeListResponseData = new ColumeListResponseData();
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		// These values are copied only after fetchResult and fetchServiceInfo have run, so the
		// reads follow those steps.
		columeListResponseData.commonResult.code = result.code;
		columeListResponseData.commonResult.tips = result.tips;
		columeListResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;

		if (jsonObject.has(TAG_COLUMN)) {
			JSONArray jColumnList = jsonObject.getJSONArray(TAG_COLUMN);
			if (jColumnList != null) {
				int _cnt = jColumnList.length();
				for (int i = 0; i < _cnt; i++) {
					JSONObject jColumn = jColumnList.getJSONObject(i);
					// Column is an inner class, so it must be created through the response-data
					// instance.
					ColumeListResponseData.Column column = columeListResponseData.new Column();
					column.name = jColumn.getString(LABEL_COLUMN_NAME);
					column.logourl = jColumn.getString(LABEL_COLUMN_LOGOURL);
					column.columnId = jColumn.getString(LABEL_COLUMN_COLUMNID);
					column.count = jColumn.getString(LABEL_COLUMN_COUNT);
					column.keyWord = jColumn.getString(LABEL_COLUMN_KEYWORD);
					column.brief = jColumn.getString(LABEL_COLUMN_BRIEF);
					column.accessCount = jColumn
							.getString(LABEL_COLUMN_ACCESSCOUNT);
					column.updateDate = jColumn
							.getString(LABEL_COLUMN_UPDATEDATE);
					columeListResponseData.columnList.add(column);
				}
			}
		}
	}

	public ColumeListResponseData getColumeListResult() {
		return columeListResponseData;
	}

}
