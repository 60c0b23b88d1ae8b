/*
 * Holds a status/comments_to_me reply: its operation_flag, the parsed statuses in array order and
 * the common result.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;

import java.util.ArrayList;

public class StatusCommentsToMeResponseData
{
	public  String                  operation_flag      = "";
	public  ArrayList<Status>       statusList          = null;
    public  CommonResult            commonResult        = new CommonResult();
    
    public StatusCommentsToMeResponseData()
    {
    	// Created here, so a reply without statuses still leaves an empty, non-null list.
    	statusList          = new ArrayList<Status>();
    }
}
