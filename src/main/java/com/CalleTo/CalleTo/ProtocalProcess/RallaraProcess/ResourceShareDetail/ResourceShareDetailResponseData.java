/*
 * Result of parsing a share-detail reply: the common result, a resource detail object created up
 * front that the parser fills in place, and the other sharing users, empty until added.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.ResourceDetail;

import java.util.ArrayList;

public class ResourceShareDetailResponseData {
    public CommonResult commonResult = new CommonResult();
    public ResourceDetail resourceDetail = new ResourceDetail();//资源分享详情
    public ArrayList<OtherUser> otherUserList = new ArrayList<OtherUser>();//其他分享用户列表
}
