/*
 * Serializes a top-share request to a JSON string. getProtocolStr sets the command to
 * resource/topshare and adds the shared head, client, mobile, service and properties sections
 * built by the base class. It then appends commandInfo, which getCommandInfo fills from the paging
 * fields of the supplied request data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class TopShareRequestDataConstructer extends JsonContructorBase
{
	protected final String	LABEL_COMMANDINFO_CURRENT_PAGE	= "current_page";//当前页
	protected final String	LABEL_COMMANDINFO_COUNT	= "count";//每页显示的条数
	
	private TopShareRequestData topShareRequestData=null;		//交换数据
	
	public TopShareRequestDataConstructer(DataCollection dataSource,TopShareRequestData topShareRequestData)
	{
		super(dataSource);
		// The request data is kept by reference, so changes made to its fields before
		// getProtocolStr is called appear in the output.
		this.topShareRequestData=topShareRequestData;
	}
	
	@Override
	public String getProtocolStr () throws Exception
	{
		setCommandValue("resource/topshare");
		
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
	 * Copies both paging strings as given, so the empty defaults go out as empty strings instead
	 * of being left out.
	 */
	protected final JSONObject getCommandInfo () throws Exception
	{
		JSONObject holder = new JSONObject();
		
		holder.put(LABEL_COMMANDINFO_CURRENT_PAGE, topShareRequestData.current_page);
		holder.put(LABEL_COMMANDINFO_COUNT, topShareRequestData.count);
		
		return holder;
	}
}
