/*
 * Builds the JSON request text for the column/list command from a ColumeListRequestData.
 * getProtocolStr sets the command first, then fills the head from the base class and adds the
 * client, mobile, service, properties and command sections under fixed keys. Only the command
 * section is built here, and it holds the columnType value; with the default request data it is
 * {"columnType":"1"}.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * json请求属性数据结构转换为JSON文档
 */
public class ColumeListRequestDataConstructer extends JsonContructorBase {
	protected final String LABEL_COMMANDINFO_COLUMNTYPE = "columnType";

	private ColumeListRequestData columeListRequestData = null;

	public ColumeListRequestDataConstructer(DataCollection dataSource,
			ColumeListRequestData columeListRequestData) {
		super(dataSource);
		this.columeListRequestData = columeListRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("column/list");
		JSONObject onlineRequestInfo = new JSONObject();
		onlineRequestInfo = getHead(onlineRequestInfo);
		onlineRequestInfo.put("clientInfo", getClientJson());
		onlineRequestInfo.put("mobileInfo", getMobileJson());
		onlineRequestInfo.put("serviceInfo", getServiceJson());
		onlineRequestInfo.put("properties", getPropertiesJson());
		onlineRequestInfo.put("commandInfo", getCommandInfo());
		return onlineRequestInfo.toString();
	}

	/**
	 * Needs a non-null request object from the constructor, or this throws NullPointerException.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject commandInfo = new JSONObject();
		commandInfo.put(LABEL_COMMANDINFO_COLUMNTYPE,
				columeListRequestData.columnType);
		return commandInfo;
	}

}
