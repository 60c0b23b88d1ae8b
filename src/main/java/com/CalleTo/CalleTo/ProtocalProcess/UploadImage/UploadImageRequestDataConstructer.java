/*
 * Turns an UploadImageRequestData into the JSON text of an "attach/upload" request. getProtocolStr
 * sets the command, then adds the shared head and the client, mobile, service and properties
 * blocks from JsonContructorBase, and last a commandInfo block holding only the file suffix.
 */
package com.CalleTo.CalleTo.ProtocalProcess.UploadImage;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class UploadImageRequestDataConstructer extends JsonContructorBase{

	protected final String LABEL_COMMANDINFO_SUFFIX="suffix" ;
	
	private UploadImageRequestData uploadImageRequestData = null;
	
	public UploadImageRequestDataConstructer(DataCollection dataSource,UploadImageRequestData _uploadImageRequestData) {
		super(dataSource);
		uploadImageRequestData =_uploadImageRequestData;
	}
	/**
	 * 组装Attach/upload的协议包
	 */
	@Override
	public String getProtocolStr() throws Exception {
		// The command has to be set before getHead runs, because getHead copies it into the
		// "command" key.
		setCommandValue("attach/upload") ;

		JSONObject jobj = new JSONObject();
		jobj = getHead(jobj);
		jobj.put("clientInfo",
				getClientJson());
		jobj.put("mobileInfo", getMobileJson());
		jobj.put("serviceInfo", getServiceJson());
		jobj.put("properties", getPropertiesJson());
		jobj.put("commandInfo", getCommandInfo());
		return jobj.toString();
	} 
	
	/**
	 * CommandInfo的构建
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject jobj =new JSONObject() ;
	 	jobj.put(LABEL_COMMANDINFO_SUFFIX, uploadImageRequestData.suffix);
		return jobj ;
	}
}
