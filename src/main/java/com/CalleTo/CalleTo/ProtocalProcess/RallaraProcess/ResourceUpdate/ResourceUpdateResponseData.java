/*
 * Holds a parsed resource/update reply: the common result and the resources returned. The list is
 * created empty in the constructor, so parsers can append without a null check.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class ResourceUpdateResponseData
{
	public ArrayList<Resource> resourceList = null;
	
	public CommonResult commonResult = new CommonResult();
	
	public ResourceUpdateResponseData()
	{
		resourceList = new ArrayList<Resource>();
	}
}
