/*
 * Holds a parsed cover/get reply: the shared result status and one Cover made of begin and end
 * times and picture fields, all strings that default to empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class CoverGetResponseData
{
	public class Cover
	{
		public String beginTime 	= "";
		public String endTime		= "";
		public String bgPicType 	= "";
		public String bgPic 		= "";
		public String textPicType 	= "";
		public String textPic 		= "";
		public String logoPicType 	= "";
		public String logoPic 		= "";
	}
	
	//-----------------------------------------------------------------------------
	public CommonResult   	   commonResult 	= new CommonResult();
	
	/**
	 * Created up front, so the parser fills it in place and a reply without a cover still leaves a
	 * non-null Cover.
	 */
	public Cover           	   cover			= new Cover();

}
