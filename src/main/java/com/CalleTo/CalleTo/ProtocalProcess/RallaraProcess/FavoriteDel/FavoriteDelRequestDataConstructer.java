/*
 * Builds the favorite/del request JSON. getProtocolStr sets the command, adds the head, then the
 * client, mobile, service, properties and command sections from the shared DataCollection, and
 * returns the serialized text. The commandInfo section holds one field, the item id from the
 * FavoriteDelRequestData passed to the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class FavoriteDelRequestDataConstructer extends JsonContructorBase
{
	protected final String LABEL_COMMANDINFO_ITEMID="itemId";
	private FavoriteDelRequestData favoriteDelRequestData=null;
	
	public FavoriteDelRequestDataConstructer(DataCollection dataSource,FavoriteDelRequestData favoriteDelRequestData) 
	{
		super(dataSource);
		this.favoriteDelRequestData=favoriteDelRequestData;
	}

	@Override
	public String getProtocolStr() throws Exception
	{
		setCommandValue("favorite/del");
		
		JSONObject holder = new JSONObject();
		
		holder=getHead(holder);

		holder.put("clientInfo", getClientJson());
		holder.put("mobileInfo", getMobileJson());
		holder.put("serviceInfo", getServiceJson());
		holder.put("properties" , getPropertiesJson());
		holder.put("commandInfo", getCommandInfo());
		return holder.toString();
	}
	
	protected final JSONObject getCommandInfo() throws Exception {
		JSONObject holder = new JSONObject();
		
		// Sends "1" if the caller never set itemId; a null data object throws NullPointerException
		// here.
		holder.put(LABEL_COMMANDINFO_ITEMID, favoriteDelRequestData.itemId);

		return holder;
	}

}
