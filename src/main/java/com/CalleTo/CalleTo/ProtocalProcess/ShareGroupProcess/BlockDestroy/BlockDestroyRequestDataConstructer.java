/*
 * Builds the JSON text of the block/destroy request. It has the same common sections as the
 * block/create builder, and its commandInfo holds only the uuid from the BlockDestroyRequestData
 * passed to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * @category 取消拉黑
 *
 */
public class BlockDestroyRequestDataConstructer extends JsonContructorBase{
	protected final String LABEL_COMMANDINFO_UUID	=	"uuid";
	
	protected final String LABEL_COMMANDINFO_TEXT	=	"text";
	
	private BlockDestroyRequestData blockDestroyRequestData = null;
	
	public BlockDestroyRequestDataConstructer(DataCollection dataSource , BlockDestroyRequestData blockDestroyRequestData) {
		super(dataSource);
		this.blockDestroyRequestData = blockDestroyRequestData;
	}	
	
	@Override
	public String getProtocolStr() throws Exception {
		// Sets the command name first, before the head and the sections are put together.
		setCommandValue("block/destroy");
		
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
	 * Sends just the uuid. If it is null, org.json leaves the key out and commandInfo is sent
	 * empty.
	 */
	protected final JSONObject getCommandInfo() throws Exception{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(LABEL_COMMANDINFO_UUID , blockDestroyRequestData.uuid);
		return jsonObject;
	}
}
