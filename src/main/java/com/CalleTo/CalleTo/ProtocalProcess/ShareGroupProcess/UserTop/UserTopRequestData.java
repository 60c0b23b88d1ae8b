/*
 * Holds the user identifier sent as the uuid in the user/top request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop;

/**
 * 用户推送内容的数据类
 */

public class UserTopRequestData {

    public String uuid = "";

    public UserTopRequestData(){
    }

}
