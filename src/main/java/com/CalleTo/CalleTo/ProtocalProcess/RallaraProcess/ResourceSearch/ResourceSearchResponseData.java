/*
 * Result of parsing a resource search reply: the common code, tips and uid, and the matching
 * resources in reply order, empty until the parser adds any.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class ResourceSearchResponseData {
    public ArrayList<Resource> resourceList = null;
    public CommonResult commonResult = new CommonResult();

    public ResourceSearchResponseData(){
    	resourceList = new ArrayList<Resource>(); 
    }
}
