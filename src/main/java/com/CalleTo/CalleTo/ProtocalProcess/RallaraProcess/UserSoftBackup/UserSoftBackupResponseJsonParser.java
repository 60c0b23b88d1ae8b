/*
 * Parses the usersoft/backup response into a UserSoftBackupResponseData during construction.
 * parseData runs the command, result and serviceInfo steps, then copies code and tips from the
 * result and the uid from the data source's service info. No other fields of the response are
 * read.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserSoftBackupResponseJsonParser  extends JsonParserBase{

		public UserSoftBackupResponseData userSoftBackupResponseData = new UserSoftBackupResponseData();
		
		/**
		 * @function 构造函数
		 * @param iDataCollection
		 * @param byteData
		 * @throws Exception
		 */
		public UserSoftBackupResponseJsonParser(DataCollection iDataCollection,byte[] byteData) throws Exception{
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
			userSoftBackupResponseData.commonResult.code = this.result.code;
			userSoftBackupResponseData.commonResult.tips = this.result.tips;
			userSoftBackupResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
			
		}

		public UserSoftBackupResponseData getUserSoftBackupResult()
		{
			return userSoftBackupResponseData;
		}
}
