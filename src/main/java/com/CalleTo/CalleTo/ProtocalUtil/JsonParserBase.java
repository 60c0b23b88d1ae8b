/*
 * Base for response parsers. The byte constructor stores the shared DataCollection, creates an
 * empty RespResultInfo and decodes the bytes as UTF-8 JSON; a subclass's parseData then calls the
 * fetch helpers it needs, which read the common command, result, serviceInfo and properties blocks
 * and, for the last two, copy the values into the DataCollection and persist them.
 */
package com.CalleTo.CalleTo.ProtocalUtil;

import org.json.JSONObject;

public abstract class JsonParserBase {
	protected JSONObject jsonObject = null;
	protected DataCollection iDataSource =null;
	
	protected String command="";
	/**
	 * Created by initData before any parsing so fetchResult can write into it; it keeps whatever
	 * RespResultInfo starts with when the reply has no result block.
	 */
	protected RespResultInfo result = null;

	/**
	 * 数据解析公共字段
	 */
	protected final String LABEL_COMMAND = "command";
	protected final String TAG_RESULT = "result";
	protected final String LABEL_RESULT_CODE = "code";
	protected final String LABEL_RESULT_TIPS = "tips";

	protected final String TAG_SERVICEINFO = "serviceInfo";
	protected final String LABEL_SERVICEINFO_ACTIVETIME = "activeTime";
	protected final String LABEL_SERVICEINFO_RESOURCEUPDATETIME = "resourceUpdateTime";
	protected final String LABEL_SERVICEINFO_UID = "uid";
	
	protected final String TAG_PROPERTIESINFO = "properties";
	protected final String LABEL_PROPERTIESINFO_USERNAME = "username";
	protected final String LABEL_PROPERTIESINFO_PASSWORD = "password";
	protected final String LABEL_PROPERTIESINFO_UUID = "uuid";
	
	
	/**
	 * 具体的数据解析
	 *
	 * @throws Exception 
	 */
	public abstract void parseData() throws Exception;

	public RespResultInfo getResult() {
		return result;
	}
	
	protected JsonParserBase(DataCollection dataSource,byte[] datas){
		iDataSource = dataSource;
		// initData runs before decoding so that result exists even when the bytes fail to parse.
		initData();
		initJsonObject(datas);
	} 
	
	/**
	 * This constructor sets no data source, so only fetchCommand and fetchResult are usable; the
	 * other fetch methods dereference iDataSource.
	 */
	protected JsonParserBase(JSONObject jsonObject){
		super();
		initData();
		this.jsonObject = jsonObject;
	}
 
	/**
	 * 提取command的信息
	 */
	protected void fetchCommand() {
		try {
			// Any failure here, a missing key or a null jsonObject, is only logged and command
			// stays "".
			command = jsonObject.getString(LABEL_COMMAND);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * 解析Result的信息
	 *
	 * @throws Exception 
	 */
	protected void fetchResult() throws Exception {
		if (jsonObject.has(TAG_RESULT)) {
			JSONObject resultObject = jsonObject.getJSONObject(TAG_RESULT);
			if (resultObject != null) {
				// Once the result block exists both keys are required; a missing one throws
				// JSONException out of fetchResult.
				result.code = resultObject.getInt(LABEL_RESULT_CODE);
				result.tips = resultObject.getString(LABEL_RESULT_TIPS);
			}
		}
	}
	
	/**
	 * 解析ServiceInfo的信息
	 *
	 * @throws Exception 
	 */
	protected void fetchServiceInfo() throws Exception  {
		if (jsonObject.has(TAG_SERVICEINFO)) {
			JSONObject resultObject = jsonObject.getJSONObject(TAG_SERVICEINFO);
			iDataSource.getServiceInfo().resourceUpdateTime    = resultObject.getString(LABEL_SERVICEINFO_RESOURCEUPDATETIME);
			iDataSource.getServiceInfo().activeTime            = resultObject.getString(LABEL_SERVICEINFO_ACTIVETIME);
			iDataSource.getServiceInfo().uid                    = resultObject.getString(LABEL_SERVICEINFO_UID);
			// An empty uid is stored as "0": a reply with "uid":"" leaves "0" in the service info
			// before it is written out.
			if (iDataSource.getServiceInfo().uid.length() ==0)
			{
				iDataSource.getServiceInfo().uid="0";
			}
			// Persisted through ServiceInfoCfgEngine so the received values outlast this parser.
			ServiceInfoCfgEngine.writeServiseInfo(iDataSource.Context(), iDataSource.getServiceInfo());
		}
	}
	
	/**
	 * 解析PropertiesInfo的信息
	 * @throws Exception
	 */
	protected void fetchPropertiesInfo() throws Exception {
		if(jsonObject.has(TAG_PROPERTIESINFO)){
			JSONObject resultObject = jsonObject.getJSONObject(TAG_PROPERTIESINFO);
			iDataSource.getPropertiesInfo().username           = resultObject.getString(LABEL_PROPERTIESINFO_USERNAME);
			iDataSource.getPropertiesInfo().password           = resultObject.getString(LABEL_PROPERTIESINFO_PASSWORD);
			iDataSource.getPropertiesInfo().uuid               = resultObject.getString(LABEL_PROPERTIESINFO_UUID);
			PropertiesInfoCfgEngine.writePropertiesInfo(iDataSource.Context(), iDataSource.getPropertiesInfo());
		}
	}

	/**
	 * 公共数据初始话
	 */
	protected void initData() { 
		result = new RespResultInfo();
	}
	
	
	
	/**
	 * 从JsonData构建JsonOblject
	 */
	protected void initJsonObject(byte[] datas) {
		try {
			// Invalid or null bytes are swallowed here, leaving jsonObject null; fetchCommand then
			// only logs, while fetchResult and the other fetch methods throw NullPointerException.
			jsonObject = new JSONObject(new String(datas, "utf-8"));
		} catch (Exception e) {
		


		}
	
	}

}
