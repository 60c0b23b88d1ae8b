/*
 * Parses the reply to destroy_dialog. Construction hands the raw bytes to the base parser, builds
 * the result holder and runs parseData at once, so errors surface from the constructor. Only the
 * command, result and service info are read; no dialog data is taken from the reply.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/************************************************************
 * 功   能：群组删除已完成临时对话应答解析器类
 ************************************************************/
public class MessageDestroyDialogResponseJsonParser extends JsonParserBase {
	public MessageDestroyDialogResponseData messageDestroyDialogResponseData;

	/**
	 * 功    能：创建删除临时对话应答类对象
	 * 关联方法：parseData
	 * @throws 抛出错误提示
	 */
	public MessageDestroyDialogResponseJsonParser(DataCollection iDataSource,byte[] jsonData)throws Exception{
		super(iDataSource, jsonData);
		// Must be created before parseData, which assigns into it.
		messageDestroyDialogResponseData = new MessageDestroyDialogResponseData();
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
		messageDestroyDialogResponseData.commonResult.code = result.code;
		messageDestroyDialogResponseData.commonResult.tips = result.tips;
		// The uid comes from the data source and is read after fetchServiceInfo.
		messageDestroyDialogResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
	}
	
	/**
	 * 功    能：获取解析结果对象
	 * @return  删除临时对话应答数据对象
	 */
	public MessageDestroyDialogResponseData getMessageDestroyDialogResult(){
		return messageDestroyDialogResponseData;
	}
}
