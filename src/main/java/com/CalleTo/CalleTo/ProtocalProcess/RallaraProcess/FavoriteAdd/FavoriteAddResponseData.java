/*
 * Result of a favorite/add call, holding the common code, tips and uid filled in by the parser.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class FavoriteAddResponseData
{
	public CommonResult commonResult= new CommonResult();

	public FavoriteAddResponseData()
	{

	}

}
