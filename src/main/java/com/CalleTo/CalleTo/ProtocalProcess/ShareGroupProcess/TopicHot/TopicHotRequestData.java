/*
 * Empty request data for hot topics, because the request sends no command parameters.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot;

public class TopicHotRequestData
{
	/**
	 * 无参
	 */
	public TopicHotRequestData()
	{
	}
}
