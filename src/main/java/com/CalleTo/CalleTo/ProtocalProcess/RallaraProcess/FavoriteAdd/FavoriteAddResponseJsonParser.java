/*
 * Parses a favorite/add response inside the constructor, so a bad payload surfaces as an exception
 * from the constructor. The base parser's command, result and service-info steps run in that
 * order. Then the result code and tips, and the uid from the data source's service info, are
 * copied into the object that getFavoriteAddResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class FavoriteAddResponseJsonParser extends JsonParserBase
{
	public FavoriteAddResponseData favoriteAddResponseData=new FavoriteAddResponseData();
	public FavoriteAddResponseJsonParser(DataCollection dataSource,byte []datas) throws Exception
	{
		super(dataSource,datas);
		parseData();
	}

	@Override
	public void parseData()throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		favoriteAddResponseData.commonResult.code=result.code;
		favoriteAddResponseData.commonResult.tips=result.tips;
		favoriteAddResponseData.commonResult.uid=iDataSource.getServiceInfo().uid;
	}
	
	public FavoriteAddResponseData getFavoriteAddResult()
	{
		return favoriteAddResponseData;
	}

}
