package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexLatest;

/**
 * index/latest 请求包信息
 */

public class IndexLatestRequestData{
	
	/**
	 * 构造方法
	 */
	public IndexLatestRequestData(){

	}
}
