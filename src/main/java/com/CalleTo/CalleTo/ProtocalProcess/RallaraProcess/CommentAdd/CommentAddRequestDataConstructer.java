/*
 * Builds the JSON request string for the comment/add command from a CommentAddRequestData passed
 * to the constructor. getProtocolStr sets the command value, takes a head object from the
 * inherited helpers, and adds the clientInfo, mobileInfo, serviceInfo and properties nodes. It
 * then adds the commandInfo node, which getCommandInfo fills from the held request fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

/**
 * <p>
 * 请求参数JSON构建类
 * </p>
 * 
 */
public class CommentAddRequestDataConstructer extends JsonContructorBase {
	
	/**
	 * Key under which the five comment fields are nested inside commandInfo.
	 */
	protected final String						TAG_COMMANDINFO_COMMENT							= "comment";
	
	// 商品ID
	protected final String						LABEL_COMMANDINFO_COMMENT_ITEMID				= "itemId";
	// 评论内容
	protected final String						LABEL_COMMANDINFO_COMMENT_CONTENT				= "content";
	// 用户头像链接
	protected final String						LABEL_COMMANDINFO_COMMENT_LOGOURL				= "logourl";
	// 用户等级别
	protected final String						LABEL_COMMANDINFO_COMMENT_LEVEL					= "level";
	// 用户昵称
	protected final String						LABEL_COMMANDINFO_COMMENT_NAME					= "name";
	
	// 请求参数 实体类
	private CommentAddRequestData	commentAddRequestData	= null;
	
	/**
	 * 
	 * 请求参数构造
	 * 
	 * @param dataSource
	 * @param commentAddRequestData 请求参数
	 */
	public CommentAddRequestDataConstructer(DataCollection dataSource, CommentAddRequestData commentAddRequestData) {
		super(dataSource);
		// Only the reference is kept, and its fields are read when getProtocolStr runs, so edits
		// made to the request object before that call still reach the output.
		this.commentAddRequestData = commentAddRequestData;
	}
	
	/**
	 * 请求报文JSON构建
	 */
	@Override
	public String getProtocolStr() throws Exception {
		
		setCommandValue("comment/add");
		// 创建Head节点
		JSONObject tem = new JSONObject();
		// The object returned by getHead replaces the empty one, so every later node goes into
		// whatever getHead hands back.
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
		
		// 构造Content子节点
		JSONObject content = new JSONObject();
		// 构造Content节点里面的子节点itemId
		content.put(LABEL_COMMANDINFO_COMMENT_ITEMID, commentAddRequestData.itemId);
		// 构造Content节点里面的子节点content
		content.put(LABEL_COMMANDINFO_COMMENT_CONTENT, commentAddRequestData.content);
		// 构造Content节点里面的子节点logourl
		content.put(LABEL_COMMANDINFO_COMMENT_LOGOURL, commentAddRequestData.logourl);
		// 构造Content节点里面的子节点level
		content.put(LABEL_COMMANDINFO_COMMENT_LEVEL, commentAddRequestData.level);
		// 构造Content节点里面的子节点name
		content.put(LABEL_COMMANDINFO_COMMENT_NAME, commentAddRequestData.name);
		// 将content节点添加到CommandInfo节点里
		tem.put(TAG_COMMANDINFO_COMMENT, content);
		// The result has the shape
		// {"comment":{"itemId":…,"content":…,"logourl":…,"level":…,"name":…}}. A field set to null
		// drops its key, because org.json put removes a key when the value is null.
		return tem;
	}
	
}
