/*
 * Builds the JSON text of the share/checkRes request from a ShareCheckResRequestData.
 * getProtocolStr sets the command on the base class, then adds the head and the clientInfo,
 * mobileInfo, serviceInfo, properties and commandInfo nodes, and returns the whole object as one
 * string. commandInfo holds an installedResource array with one object per list entry, in list
 * order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareCheckResRequestDataConstructer extends JsonContructorBase {

	//已安装资源				::commandInfo标签
	protected final String LABEL_COMMANDINFO_INDEXRECOMMEND	= "installedResource";
	
	/**
	 * Source of the list read by getCommandInfo; it is set only in the constructor, so entries
	 * added to it later still appear in the next message built.
	 */
	private ShareCheckResRequestData shareCheckResRequestData = null;
	
	/**
	 * @function 构造函数
	 * @param iDataCollection
	 * @param shareCheckResRequestData
	 */
	public ShareCheckResRequestDataConstructer(DataCollection iDataCollection,ShareCheckResRequestData shareCheckResRequestData){
		super(iDataCollection);
		this.shareCheckResRequestData    = shareCheckResRequestData;
	}
	
	/**
	 * The command is set before the head and the other nodes are built from base-class state. Any
	 * exception from a node builder reaches the caller, and no string is returned.
	 */
	@Override
	public String getProtocolStr() throws Exception {
		String retResult = null;
		// 设置Command
		this.setCommandValue("share/checkRes");
		
		JSONObject jsonObject = new JSONObject();
		// 添加头
		jsonObject = this.getHead(jsonObject);
		/// 添加各种子节点
		jsonObject.put("clientInfo",this.getClientJson());
		jsonObject.put("mobileInfo",this.getMobileJson());
		jsonObject.put("serviceInfo", this.getServiceJson());
		jsonObject.put("properties", this.getPropertiesJson());
		jsonObject.put("commandInfo", this.getCommandInfo());
		// 返回结果
		retResult = jsonObject.toString();
		return retResult;
	}
	
	// 获得commandInfo
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject commandJsonInfo = new JSONObject();
		JSONArray jsonInstalledResouceArray = new JSONArray();
		ArrayList<InstalledResource> installedResourceList = shareCheckResRequestData.installedResourceList;
		if (installedResourceList != null) {
			int _cnt = installedResourceList.size();
			for (int i = 0; i < _cnt; i++) {
				// 资源信息
				JSONObject jsonInstalledResourceInfo = new JSONObject();
				jsonInstalledResourceInfo.put("name",installedResourceList.get(i).name);
				jsonInstalledResourceInfo.put("packageName",installedResourceList.get(i).packageName);
				jsonInstalledResourceInfo.put("version",installedResourceList.get(i).version);
				jsonInstalledResourceInfo.put("suffix",installedResourceList.get(i).suffix);
				// put(i, ...) writes at index i, which here matches appending because i counts up
				// from 0 with no gaps.
				jsonInstalledResouceArray.put(i, jsonInstalledResourceInfo);
			}
		}
		// 添加installedResource节点
		commandJsonInfo.put(LABEL_COMMANDINFO_INDEXRECOMMEND, jsonInstalledResouceArray);
		return commandJsonInfo;
	}
}
