/*
 * Holds the parsed user/top reply: the result fields plus an ordered list of entries, each with an
 * id, title, description and icon string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

import java.util.ArrayList;

/**
 * 推荐用户请求相应的数据类
 */

public class UserTopResponseData {

    public class Topinfo {
        public String topid = "";
        public String title = "";
        public String description = "";
        public String icon = "";
    }

    public ArrayList<Topinfo> topinfoList = null;

    public CommonResult commonResult = new CommonResult();

    public UserTopResponseData(){
        topinfoList = new ArrayList<Topinfo>();
    }
}
