/*
 * Parses a favorite/del response inside the constructor, so a bad payload surfaces as an exception
 * from the constructor. The base parser's command, result and service-info steps run in that
 * order. Then the result code and tips, and the uid from the data source's service info, are
 * copied into the object that getFavoriteDelResult returns.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class FavoriteDelResponseJsonParser extends JsonParserBase
{
	public FavoriteDelResponseData favoriteDelResponseData=new FavoriteDelResponseData();
	public FavoriteDelResponseJsonParser(DataCollection dataSource,byte []datas) throws Exception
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
		
		favoriteDelResponseData.commonResult.code=result.code;
		favoriteDelResponseData.commonResult.tips=result.tips;
		favoriteDelResponseData.commonResult.uid=iDataSource.getServiceInfo().uid;
	}
	
	public FavoriteDelResponseData getFavoriteDelResult()
	{
		return favoriteDelResponseData;
	}

}
