package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter;

/** 
 * UserCenterRequestData.java 用户中心请求数据类定义
 */

public class UserCenterRequestData
{
	        
}
