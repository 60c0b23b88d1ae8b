/*
 * Turns an index/recommend request into a JSON string. getProtocolStr sets the command value
 * first. It then fills the header and the client, mobile, service and properties sections from the
 * inherited builder, and adds a commandInfo section built from the request data's
 * installed-resource list. The request data object is kept by reference and read only when
 * getProtocolStr runs, so entries added to its list after construction still appear in the output.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexRecommendRequestDataConstructer extends JsonContructorBase {
	protected final String LABEL_COMMANDINFO_INDEXRECOMMEND = "installedResource";
	private IndexRecommendRequestData indexRecommendRequestData = null;
	
	public IndexRecommendRequestDataConstructer(DataCollection dataSource, IndexRecommendRequestData indexRecommendRequestData) {
		super(dataSource);
		this.indexRecommendRequestData = indexRecommendRequestData;
	}
	
	@Override
	public String getProtocolStr() throws Exception {
		setCommandValue("index/recommend");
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
	 * Builds {"installedResource":[...]} with one object holding name, packageName, version and
	 * suffix for each entry. A null or empty list gives an empty array; for example, two entries
	 * give a two-element array in list order.
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		JSONArray items = new JSONArray();
		ArrayList<InstalledResource> installedResourceList = indexRecommendRequestData.installedResourceList;
		if (installedResourceList != null) {
			int count = installedResourceList.size();
			for (int i = 0; i < count; i ++) {
				JSONObject item = new JSONObject();
				item.put("name", installedResourceList.get(i).name);
				item.put("packageName", installedResourceList.get(i).packageName);
				item.put("version", installedResourceList.get(i).version);
				item.put("suffix", installedResourceList.get(i).suffix);
				items.put(i, item);
			}
		}
		holder.put(LABEL_COMMANDINFO_INDEXRECOMMEND, items);
		return holder;
	}
	
	
}
