package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

/**
 * Result of a share/checkRes call as filled by ShareCheckResResponseJsonParser: the common code,
 * tips and uid, plus the resources the response lists. The resource list starts empty, so callers
 * can iterate it even when the response has no resource array.
 */
public class ShareCheckResResponseData {
	
	public ArrayList<Resource> resourceList = null;
	
	public CommonResult commonResult = new CommonResult();
	
    public ShareCheckResResponseData()
    {
    	resourceList = new ArrayList<Resource>();
    }
}
