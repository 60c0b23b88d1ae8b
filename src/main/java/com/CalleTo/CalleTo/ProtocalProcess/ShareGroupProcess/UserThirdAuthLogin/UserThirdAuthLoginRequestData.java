/*
 * Plain holder for third-party login request fields. Every field starts as an empty string, so
 * unset values are sent as empty strings rather than left out.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin;

public class UserThirdAuthLoginRequestData {

	public String oauth_token = "";
	public String oauth_token_secret = "";
	public String unique_identification = "";
	public String source = "";
	public String screen_name = "";
	public String profile_image_url = "";
	public String province = "";
	public String city = "";
	public String description = ""; 
	public String gender = "";
}
