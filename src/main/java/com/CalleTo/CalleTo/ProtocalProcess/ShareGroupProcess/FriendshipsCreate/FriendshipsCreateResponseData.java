/*
 * Holds what a friendships/create response yields: the uuid sent back by the server and the shared
 * code, tips and uid result.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class FriendshipsCreateResponseData {
	public String uuid = "";//唯一码	
	public CommonResult commonResult = new CommonResult();
}
