/*
 * Parses a cover/get reply into a CoverGetResponseData. The constructor hands the bytes to the
 * base class, creates the result holder and parses at once, so getCoverGetResult is ready after
 * construction. parseData reads the command, result and service info through the base class and
 * copies the status into commonResult. When a "cover" object is present, it copies that object's
 * eight string fields into the existing Cover.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONObject;

public class CoverGetResponseJsonParser extends JsonParserBase
{
	protected final String TAG_COVER						= "cover";
	protected final String LABEL_COVER_BEGINTIME			= "beginTime";
	protected final String LABEL_COVER_ENDTIME				= "endTime";
	protected final String LABEL_COVER_BGPICTYPE			= "bgPicType";
	protected final String LABEL_COVER_BGPIC				= "bgPic";
	protected final String LABEL_COVER_TEXTPICTYPE			= "textPicType";
	protected final String LABEL_COVER_TEXTPIC				= "textPic";
	protected final String LABEL_COVER_LOGOPICTYPE			= "logoPicType";
	protected final String LABEL_COVER_LOGOPIC				= "logoPic";
	
	
	//-----------------------------------------------------------------------------
	public CoverGetResponseData    coverGetResponseData;
	
	//-----------------------------------------------------------------------------
	public CoverGetResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		coverGetResponseData = new CoverGetResponseData();
		
		parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		coverGetResponseData.commonResult.code = result.code;		
		coverGetResponseData.commonResult.tips = result.tips;		
		coverGetResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;	
		
		// Without a "cover" key, every Cover field keeps its empty-string default.
		if (jsonObject.has(TAG_COVER))
		{
			JSONObject jResourse = jsonObject.getJSONObject(TAG_COVER);
			
    		{
    			// Writes into the Cover already held instead of replacing it.
    			CoverGetResponseData.Cover cover = coverGetResponseData.cover;
    			
    			// getString throws on any missing key. Because the fields are set in order, a
    			// missing bgPic, for example, leaves beginTime, endTime and bgPicType set and the
    			// rest empty.
    			cover.beginTime = jResourse.getString(LABEL_COVER_BEGINTIME);
    			cover.endTime = jResourse.getString(LABEL_COVER_ENDTIME);
    			cover.bgPicType = jResourse.getString(LABEL_COVER_BGPICTYPE);
    			cover.bgPic = jResourse.getString(LABEL_COVER_BGPIC);
    			cover.textPicType = jResourse.getString(LABEL_COVER_TEXTPICTYPE);
    			cover.textPic = jResourse.getString(LABEL_COVER_TEXTPIC);
    			cover.logoPicType = jResourse.getString(LABEL_COVER_LOGOPICTYPE);
    			cover.logoPic = jResourse.getString(LABEL_COVER_LOGOPIC);
    		}	
		}
	}
	
	public CoverGetResponseData getCoverGetResult()
	{
		return coverGetResponseData;
	}

}
