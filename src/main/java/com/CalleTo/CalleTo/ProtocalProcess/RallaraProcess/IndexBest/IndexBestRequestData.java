package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest;

/**
 * index/best 请求包信息
 */

public class IndexBestRequestData{
	
	/**
	 * 构造方法
	 */
	public IndexBestRequestData(){

	}
}
