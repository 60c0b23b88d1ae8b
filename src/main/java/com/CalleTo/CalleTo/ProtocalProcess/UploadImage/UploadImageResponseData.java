/*
 * Holds an upload's outcome: the shared result fields plus the attachid and attach strings sent
 * back.
 */
package com.CalleTo.CalleTo.ProtocalProcess.UploadImage;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

public class UploadImageResponseData {

	public UploadImageResponseData() {
		super();
		// Both parts are created here, after the null field initializers have run, so a parser can
		// fill their fields directly.
		commonResult = new CommonResult();
		attachInfo = new AttachInfo();
	}
	public CommonResult commonResult=null ;
	public AttachInfo attachInfo =null;
	
	public class AttachInfo {
		public String attachid="";
	    public String attach ="";
	}
}
