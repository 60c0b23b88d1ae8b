/*
 * Holds the feedback text and the two contact values sent by a user/feedback request; each starts
 * as an empty string.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback;

/**
 * @function 用户反馈请求数据
 *
 */
public class UserFeedbackRequestData {

	public String content = "";
	public String qq = "";
	public String contact = "";
	
	public UserFeedbackRequestData() {
	}
}
