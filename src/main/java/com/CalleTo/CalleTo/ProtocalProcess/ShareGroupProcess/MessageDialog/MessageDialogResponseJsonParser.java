/*
 * Parses the reply to message/dialog. Construction passes the raw bytes to the base parser,
 * creates the result holder and runs parseData at once. After the shared command, result and
 * service info, it walks the optional messages array and turns each entry into a PrivateMessage
 * appended to the result list. Any failure is thrown from the constructor.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog;

import com.CalleTo.CalleTo.ProtocalProcess.Default.PrivateMessage;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/************************************************************
 * 功   能：群组获取未完成临时对话列表应答解析器类
 ************************************************************/
public class MessageDialogResponseJsonParser extends JsonParserBase {
	/**
	 * Key names read from the reply; each message entry must carry all four.
	 */
	protected final String TAG_MESSAGES = "messages";
	protected final String LABEL_MESSAGES_ID = "id";
	protected final String LABEL_MESSAGES_TEXT = "text";
	protected final String LABEL_MESSAGES_CREATED_AT = "created_at";
	protected final String LABEL_MESSAGES_UUID = "uuid";
	public MessageDialogResponseData messageDialogResponseData;

	/**
	 * 功    能：创建获取未完成临时对话列表应答类对象
	 * 关联方法：parseData
	 * @throws 抛出错误提示
	 */
	public MessageDialogResponseJsonParser(DataCollection iDataSource,byte[] jsonData)throws Exception{
		super(iDataSource, jsonData);
		messageDialogResponseData = new MessageDialogResponseData();
		parseData();
	}

	/**
	 * 功    能：解析JSON类中的数据
	 * 关联方法：fetchCommand
	 *         fetchResult
	 *         fetchServiceInfo
	 * @throws 抛出错误提示
	 */
	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		messageDialogResponseData.commonResult.code = result.code;
		messageDialogResponseData.commonResult.tips = result.tips;
		messageDialogResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// A reply without messages leaves the list empty, with only the common result filled.
		if (jsonObject.has(TAG_MESSAGES)) {
			JSONArray jResourceList = jsonObject.getJSONArray(TAG_MESSAGES);
			if (jResourceList != null) {
				int resourceCount = jResourceList.length();
				for (int i = 0; i < resourceCount; i++) {
					JSONObject jResource = jResourceList.getJSONObject(i);
					PrivateMessage message = new PrivateMessage();
					// getString throws if a key is missing, which stops the parse; messages
					// already added stay in the list.
					message.id = jResource.getString(LABEL_MESSAGES_ID);
					message.text = jResource.getString(LABEL_MESSAGES_TEXT);
					message.created_at = jResource.getString(LABEL_MESSAGES_CREATED_AT);
					message.uuid = jResource.getString(LABEL_MESSAGES_UUID);
					// Entries keep array order: a messages array of three objects yields three
					// list items.
					messageDialogResponseData.messageList.add(message);
				}
			}
		}
	}
	
	/**
	 * 功    能：获取解析结果对象
	 * @return  未完成临时对话列表应答数据对象
	 */
	public MessageDialogResponseData getMessageDialogResult(){
		return messageDialogResponseData;
	}
}
