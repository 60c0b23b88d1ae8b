/*
 * Result of a favorite/list call: the common code, tips and uid, plus the favorite resources in
 * the order the response listed them. The list starts empty and is never null.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class FavoriteListResponseData
{
	public CommonResult commonResult= new CommonResult();
	public ArrayList<Resource> favoriteList=new ArrayList<Resource>();
    public FavoriteListResponseData()
    {
    }
}
