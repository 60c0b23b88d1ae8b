/*
 * Adds one level of retweet to StatusData; the retweeted copy is a plain StatusData, so it holds
 * no retweet of its own.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * 微话的结构
 */
public class Status extends StatusData {
	private static final long serialVersionUID = 1L;

	public boolean hasRetweetedStatus = false; // 是否有 转发 信息

	public StatusData retweetedStatus = new StatusData(); // 被转发的微话信息
}
