/*
 * Maps an error code to a string resource id: 1, 2 and 4 get specific texts, and any other code
 * gets the generic one.
 */
package com.rallara.ui.utils;

import com.rallara.R;

public class ErrorTextUtils {
	
	// 根据错误类型码返回对应的提示文字资源
	public static int getErrorText(Object type){
		// The code is read through toString, so Integer 2 and String "2" both give fl_error_http;
		// null or non-numeric text throws.
		int msgType = Integer.parseInt(type.toString());
		int errorID = 0;
		switch (msgType) {
		case 1:
			errorID = R.string.fl_error_request;
			break;
		case 2:
			errorID = R.string.fl_error_http;
			break;
		case 4:
			errorID = R.string.fl_error_file;
			break;
		default:
			errorID = R.string.fl_error;
			break;
		}
		return errorID;
	}

}
