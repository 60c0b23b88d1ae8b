/*
 * Parses the reply to comment/add as soon as it is constructed. After the inherited fetch steps
 * run, code and tips are copied from the parsed result, and uid from the data source's service
 * info, into the object that getCommentAddResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/**
 * <p>
 * 响应状态JSON解析类
 * </p>
 * 
 */
public class CommentAddResponseJsonParser extends JsonParserBase {
	
	public CommentAddResponseData	commentAddResponseData	= new CommentAddResponseData();	// 响应结果POJO类
	
	/**
	 * 响应结果解析构造函数
	 * 
	 * @param dataSource
	 * @param datas
	 * @throws Exception
	 */
	public CommentAddResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// Field initializers have already run here, so commentAddResponseData exists before
		// parseData writes into it.
		parseData();
	}
	
	/**
	 * JSON解析
	 */
	@Override
	public void parseData() throws Exception {
		fetchCommand();			// 解析Command节点
		fetchResult();			// 解析Result节点
		fetchServiceInfo();		// 解析Service节点
		commentAddResponseData.commonResult.code = result.code;
		commentAddResponseData.commonResult.tips = result.tips;
		commentAddResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
	}
	
	/**
	 * 获取响应状态
	 * 
	 * @return 响应状态POJO类
	 */
	public CommentAddResponseData getCommentAddResult() {
		return commentAddResponseData;
	}
	
}
