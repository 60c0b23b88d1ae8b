/*
 * Builds the JSON text of the block/create request. It has the same common sections as the log/adv
 * builder, and its commandInfo holds only the uuid from the BlockCreateRequestData passed to the
 * constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * @category 拉黑
 *
 */
public class BlockCreateRequestDataConstructer extends JsonContructorBase{
protected final String LABEL_COMMANDINFO_UUID	=	"uuid";
	
	protected final String LABEL_COMMANDINFO_TEXT	=	"text";
	
	private BlockCreateRequestData blockCreateRequestData = null;
	
	public BlockCreateRequestDataConstructer(DataCollection dataSource , BlockCreateRequestData blockCreateRequestData) {
		super(dataSource);
		this.blockCreateRequestData = blockCreateRequestData;
	}	
	
	@Override
	public String getProtocolStr() throws Exception {
		// Sets the command name first, before the head and the sections are put together.
		setCommandValue("block/create");
		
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
	 * Only the uuid goes into commandInfo. org.json drops a null value, so a null uuid gives an
	 * empty commandInfo object.
	 */
	protected final JSONObject getCommandInfo() throws Exception{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(LABEL_COMMANDINFO_UUID , blockCreateRequestData.uuid);
		return jsonObject;
	}
}
