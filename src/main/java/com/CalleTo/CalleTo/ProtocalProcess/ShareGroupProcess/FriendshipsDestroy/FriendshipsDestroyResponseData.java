/*
 * Holds what a friendships/destroy response yields: the uuid sent back by the server and the
 * shared code, tips and uid result.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class FriendshipsDestroyResponseData {
    public String uuid = "";//唯一码
    public CommonResult commonResult = new CommonResult();
}
