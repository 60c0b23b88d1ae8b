/*
 * Parses a password-change response during construction, keeping only the common result: code and
 * tips from the base result and the uid from the data source's service info.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

/** 
 * UserChangePasswordResponseJsonParser.java 分享群组协议解析类
 * 修改密码
 */

public class UserChangePasswordResponseJsonParser extends JsonParserBase
{

	/**
	 * Field initializers run after the super constructor returns and before the constructor body,
	 * so this object exists when parseData is called.
	 */
	public UserChangePasswordResponseData userChangePasswordResponseData = new UserChangePasswordResponseData();

	public UserChangePasswordResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource,datas);
		
		parseData();
		
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		userChangePasswordResponseData.commonResult.code = result.code;
		userChangePasswordResponseData.commonResult.tips = result.tips;
		userChangePasswordResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
	}
	
	public UserChangePasswordResponseData getChangePasswordResult()
	{
		return userChangePasswordResponseData;
	}
	
}
