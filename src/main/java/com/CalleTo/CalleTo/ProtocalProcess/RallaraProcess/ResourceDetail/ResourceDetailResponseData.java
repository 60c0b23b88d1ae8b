/*
 * Collects the parsed resource detail reply. The constructor creates all three members so the
 * parser can fill them without null checks, and otherUserList stays empty when no users arrive.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.ResourceDetail;

import java.util.ArrayList;

public class ResourceDetailResponseData {
	
	public ResourceDetailResponseData()
	{
		commonResult = new CommonResult(); 
		resourceDetail = new ResourceDetail();
		otherUserList = new ArrayList<OtherUser>();
	}
	public CommonResult commonResult;
	public ResourceDetail resourceDetail;
	public ArrayList<OtherUser> otherUserList;
}
