/*
 * Holds the parsed user/top_detail reply: the result fields, a description and an operation
 * string, and the list of users the reply carries, in reply order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

/**
 * 推荐用户详情请求相应的数据类
 */

public class UserTopDetailResponseData {

    public String description = "";
    public String operation = "";

    public ArrayList<FShareUser> fShareUserList = null;

    public CommonResult commonResult = new CommonResult();

    public UserTopDetailResponseData(){
        fShareUserList = new ArrayList<FShareUser>();
    }
}
