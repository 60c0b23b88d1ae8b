/*
 * Result of a repost call: only the common code, tips and uid, filled in by
 * StatusRepostResponseJsonParser.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class StatusRepostResponseData {
	public CommonResult commonResult = new CommonResult();
	
    public StatusRepostResponseData() 
    {
                                   
    }
}
