/*
 * Builds the JSON text of the common/recommend_user request. It has the common head and sections
 * shared with the other builders, and a commandInfo holding the uuid from the
 * CommonRecommendUserRequestData passed to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class CommonRecommendUserRequestDataConstructer extends JsonContructorBase{
	
	protected final String LABEL_COMMANDINFO_UUID	=	"uuid";
	
	private CommonRecommendUserRequestData commonRecommendUserRequestData = null;
	
	public CommonRecommendUserRequestDataConstructer(DataCollection dataSource , CommonRecommendUserRequestData commonRecommendUserRequestData) {
		super(dataSource);
		this.commonRecommendUserRequestData = commonRecommendUserRequestData;
	}	
	
	@Override
	public String getProtocolStr() throws Exception {
		// Sets the command name first, before the head and the sections are put together.
		setCommandValue("common/recommend_user");
		
		JSONObject jsonObject = new JSONObject();
		jsonObject = getHead(jsonObject);
		jsonObject.put("clientInfo" , getClientJson());
		jsonObject.put("mobileInfo" , getMobileJson());
		jsonObject.put("serviceInfo" , getServiceJson());
		jsonObject.put("properties" , getPropertiesJson());
		jsonObject.put("commandInfo" , getCommandInfo());
		
		
		return jsonObject.toString();
	}
	
	/**
	 * Only the uuid is sent. A null uuid is dropped by org.json, giving an empty commandInfo.
	 */
	protected final JSONObject getCommandInfo() throws Exception{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(LABEL_COMMANDINFO_UUID , commonRecommendUserRequestData.uuid);
		return jsonObject;
	}
}
