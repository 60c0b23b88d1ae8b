package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile;

/**
 * Request data for user/profile (修改用户资料); every field starts empty rather than null.
 */
public class UserProfileRequestData {
	public String city = "";
	public String description = "";
	public String screen_name = "";
	public String birthdate = "";
	public String gender = "";
	public String profile_image_url = "";
}
