/*
 * Builds the JSON request text for the "resource/search" command. getProtocolStr sets the command
 * value, puts the base class's head and the client, mobile, service and properties sections, then
 * adds commandInfo with the four fields of the ResourceSearchRequestData passed to the
 * constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceSearchRequestDataConstructer extends JsonContructorBase{
	// 请求参数定义

		protected final String ABEL_COMMANDINFO_KEYWORD = "keyWord";

		protected final String LABEL_COMMANDINFO_PAGENUM = "pageNum";
		
		protected final String LABEL_COMMANDINFO_RESOURCETYPE = "resourceType";
		
		protected final String LABEL_COMMANDINFO_SEARCHTYPE = "searchType";
		
		private ResourceSearchRequestData resourceSearchRequestData = null;
		
		public ResourceSearchRequestDataConstructer(DataCollection dataSource, ResourceSearchRequestData resourceSearchRequestData){
			super(dataSource);
			this.resourceSearchRequestData = resourceSearchRequestData;
		}
		
		@Override
		public String getProtocolStr() throws Exception {
			setCommandValue("resource/search");
			JSONObject holder = new JSONObject();
			holder = getHead(holder);
			holder.put("clientInfo", getClientJson());
			holder.put("mobileInfo", getMobileJson());
			holder.put("serviceInfo", getServiceJson());
			holder.put("properties", getPropertiesJson());
			holder.put("commandInfo", getCommandInfo());
			return holder.toString();
		}
		
		/**
		 * Values are read from the request data at call time and sent as strings exactly as held;
		 * fields left at their default still appear, as empty strings such as "keyWord":"", rather
		 * than being omitted.
		 */
		protected final JSONObject getCommandInfo() throws Exception {
			JSONObject holder = new JSONObject();
			holder.put(ABEL_COMMANDINFO_KEYWORD, resourceSearchRequestData.keyWord);
			holder.put(LABEL_COMMANDINFO_PAGENUM, resourceSearchRequestData.pageNum);
			holder.put(LABEL_COMMANDINFO_RESOURCETYPE, resourceSearchRequestData.resourceType);
			holder.put(LABEL_COMMANDINFO_SEARCHTYPE, resourceSearchRequestData.searchType);
			return holder;
		}
}
