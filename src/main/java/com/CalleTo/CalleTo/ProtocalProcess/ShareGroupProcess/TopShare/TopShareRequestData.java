/*
 * Carries the two paging strings that a top-share request sends in its command info.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare;

public class TopShareRequestData
{
	public String current_page="";//当前页
	public String count="";//每页显示的条数
	
	
	public TopShareRequestData()
	{
	}
}
