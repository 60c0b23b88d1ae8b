/*
 * Parses the user/feedback response into a UserFeedbackResponseData during construction. parseData
 * runs the command, result and serviceInfo steps, then copies code and tips from the result and
 * the uid from the data source's service info. No command-specific fields are read.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserFeedbackResponseJsonParser  extends JsonParserBase{

		public UserFeedbackResponseData userFeedbackResponseData = new UserFeedbackResponseData();
		
		/**
		 * @function 构造函数
		 * @param iDataCollection
		 * @param byteData
		 * @throws Exception
		 */
		public UserFeedbackResponseJsonParser(DataCollection iDataCollection,byte[] byteData) throws Exception{
			// Parsing happens here, so a response that fails any step makes the constructor throw.
			super(iDataCollection,byteData);
			parseData();
		}
		
		@Override
		public void parseData() throws Exception {
			// 判断command
			this.fetchCommand();
			// 解析result项
			fetchResult();
			// 解析ServiceInfo节点
			fetchServiceInfo();			
			userFeedbackResponseData.commonResult.code = this.result.code;
			userFeedbackResponseData.commonResult.tips = this.result.tips;
			userFeedbackResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
			
		}

		public UserFeedbackResponseData getUserFeedbackResult()
		{
			return userFeedbackResponseData;
		}
}
