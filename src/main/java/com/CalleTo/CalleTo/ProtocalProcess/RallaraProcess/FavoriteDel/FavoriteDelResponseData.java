/*
 * Result of a favorite/del call, holding the common code, tips and uid filled in by the parser.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class FavoriteDelResponseData
{
	public CommonResult commonResult= new CommonResult();
    public FavoriteDelResponseData()
    {
    }
}
