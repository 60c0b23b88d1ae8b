/*
 * Holds the topic id, page number and page size, all as strings, for the user/top_detail request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail;

/**
 * 用户推送内容详情的数据类
 */

public class UserTopDetailRequestData {

    public String topid = "";
    public String current_page = "";
    public String count = "";

    public UserTopDetailRequestData(){
    }

}
