/*
 * Holds only the shared result of a friendships/tagname response; no uuid or tag name is returned.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * 标签绑定
 */
public class FriendshipsTagnameResponseData {
    public CommonResult commonResult = new CommonResult();
}
