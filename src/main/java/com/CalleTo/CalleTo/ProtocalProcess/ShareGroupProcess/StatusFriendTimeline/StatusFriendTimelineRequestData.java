/*
 * Holds the paging and filter values for a friends-timeline request as strings that the request
 * builder copies unchanged into commandInfo; since_id starts at "1" and the other four start
 * empty.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline;

public class StatusFriendTimelineRequestData {

	/**
	 * 默认值为0时，返回最新的微博，不为0时，返回最新ID微博之后的数据（逆序排）
	 */
	public String since_id 		= "1";
	/**
	 * 默认值为0时，返回最新的微博，不为0时，返回最新ID微博之前的数据
	 */
	public String max_id 		= "";
	/**
	 * 返回结果的条数
	 */
	public String count 		= "";
	/**
	 * 1=仅返回有内容的微博 2=仅返回有图片的微博默认全部返回
	 */
	public String feature 		= "";
	/**
	 * 0：获取更新的数据 1：获取更多历史数据
	 */
	public String operation_flag 		= "";
	                            
}
