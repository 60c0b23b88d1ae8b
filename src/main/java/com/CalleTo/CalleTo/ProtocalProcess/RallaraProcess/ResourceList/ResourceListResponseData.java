/*
 * Result of parsing a resource list reply: the common code, tips and uid, and the resources in
 * reply order, an empty list until the parser adds any.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class ResourceListResponseData {
    public ArrayList<Resource> resourceList = null;	
    public CommonResult commonResult = new CommonResult();

    public ResourceListResponseData(){
    	resourceList = new ArrayList<Resource>(); 
    }
}
