/*
 * Builds the JSON request string for the comment/friendList command. It takes the same steps as
 * the comment/add builder: set the command value, take the head object, add the client, mobile,
 * service and properties nodes, then add commandInfo from the held request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * <p>
 * 请求参数JSON构建类
 * </p>
 * 
 */
public class CommentFriendListRequestDataConstructer extends JsonContructorBase {
	
	// 商品ID
	protected final String						LABEL_COMMANDINFO_ITEMID			= "itemId";
	// 页码
	protected final String						LABEL_COMMANDINFO_PAGENUM			= "pageNum";
	// 获取类型
	protected final String						LABEL_COMMANDINFO_TYPE				= "type";
	
	// 请求参数 实体类
	private CommentFriendListRequestData	commentFriendListRequestData	= null;
	
	/**
	 * 
	 * 请求参数构造
	 * 
	 * @param dataSource
	 * @param commentFriendListRequestData 请求参数
	 */
	public CommentFriendListRequestDataConstructer(DataCollection dataSource, CommentFriendListRequestData commentFriendListRequestData) {
		super(dataSource);
		// Only the reference is kept, and its fields are read at build time.
		this.commentFriendListRequestData = commentFriendListRequestData;
	}
	
	/**
	 * 请求报文JSON构建
	 */
	@Override
	public String getProtocolStr() throws Exception {
		
		setCommandValue("comment/friendList");
		// 创建Head节点
		JSONObject tem = new JSONObject();
		tem = getHead(tem);
		// 添加ClientInfo节点
		tem.put("clientInfo", getClientJson());
		// 添加MobileInfo节点
		tem.put("mobileInfo", getMobileJson());
		// 添加ServiceInfo节点
		tem.put("serviceInfo", getServiceJson());
		// 添加Properties节点
		tem.put("properties", getPropertiesJson());
		// 添加Command节点
		tem.put("commandInfo", getCommandInfo());
		return tem.toString();
	}
	
	/**
	 * CommandInfo节点构造
	 * 
	 * @return
	 * @throws Exception
	 */
	protected final JSONObject getCommandInfo() throws Exception {
		// 创建CommandInfo节点
		JSONObject tem = new JSONObject();
		// 构造itemId子节点
		tem.put(LABEL_COMMANDINFO_ITEMID, commentFriendListRequestData.itemId);
		// 构造pageNum子节点
		tem.put(LABEL_COMMANDINFO_PAGENUM, commentFriendListRequestData.pageNum);
		// 构造type子节点
		tem.put(LABEL_COMMANDINFO_TYPE, commentFriendListRequestData.type);
		
		// Unlike comment/add, the fields sit directly in commandInfo with no wrapper. With the
		// default request values and item id X this gives {"itemId":"X","pageNum":"1","type":"0"},
		// with all values kept as strings.
		return tem;
	}
	
}
