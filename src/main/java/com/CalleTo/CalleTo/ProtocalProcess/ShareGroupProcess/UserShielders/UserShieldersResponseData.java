/*
 * Carries a shielders result: the shared result fields plus the list of users returned.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;

import java.util.ArrayList;

public class UserShieldersResponseData {
	
	public ArrayList<FShareUser>fShareUserList = null;
	public CommonResult         commonResult   = new CommonResult();

	public UserShieldersResponseData() {
		// The list starts empty, not null, so a response without a users array still yields an
		// iterable list.
		fShareUserList = new ArrayList<FShareUser>();
	}
}
