/*
 * Holds the key strings for user records: TAG_USER and TAG_USERS name one user and a list of
 * users, the LABEL_USER_ constants name profile and counter fields, and TAG_USERS_HONORS with its
 * LABEL_USERS_HONORS_ constants names an honors list and each entry's fields. Classes implement
 * the interface to use the keys unqualified, as UploadImageResponseJsonParser does.
 */
package com.CalleTo.CalleTo.ProtocalProcess.TagDef;

/**
 * UserTagDeifine
 * 定义了BaseInfo协议中的Tag
 * 
 *
 */
public interface UserTagDef {
	//key for UserInfo
	 
	String LABEL_USER_VERIFIED ="verified"; 
	String LABEL_USER_FRIENDS_COUNT ="friends_count"; 
	String LABEL_USER_FOLLOWERS_COUNT = "followers_count";
	String LABEL_USER_RESOURCE_COUNT = "resource_count";
	String LABEL_USER_FAVOURITES_COUNT = "favourites_count";
	String LABEL_USER_STATUSES_COUNT = "statuses_count";
	String LABEL_USER_DISLIKE_COUNT = "dislike_count";
	
	String LABEL_USER_PHONE_MODEL = "phone_model";
	String LABEL_USER_USERNAME = "username";
	String LABEL_USER_UUID = "uuid";
	String LABEL_USER_PROFILE_IMAGE_URL = "profile_image_url";
	/**
	 * "location" is also the value of StatusTagDef.LABEL_STATUSES_GEO_LOCATION, and "description"
	 * also appears in StatusResourceTagDef, so a class implementing several of these interfaces
	 * sees equal strings under different constant names.
	 */
	String LABEL_USER_LOCATION = "location";
	String LABEL_USER_URL = "url";
	String LABEL_USER_SCREEN_NAME = "screen_name";
	String LABEL_USER_NAME = "name";
	String LABEL_USER_GENDER = "gender";
	String LABEL_USER_AGE = "age";
	String LABEL_USER_BIRTHDATE = "birthdate";
	String LABEL_USER_SHIELDERS_COUNT = "shielders_count";
	String LABEL_USER_CITY = "city";
	String LABEL_USER_PROVINCE = "province";
	String LABEL_USER_TAGNAME = "tagname";
	String LABEL_USER_DESCRIPTION = "description";
	String LABEL_USER_REMARKS = "remarks";
	String LABEL_USER_CREATED_AT = "created_at";
	String LABEL_USER_FOLLOWING = "following";
	String TAG_USER                       = "user" ;   
	String TAG_USERS                       = "users" ;  
	
	String TAG_USERS_HONORS ="honors";
	String LABEL_USERS_HONORS_RANK ="rank";
	String LABEL_USERS_HONORS_ICON_URL ="icon_url";
	String LABEL_USERS_HONORS_TITLE ="title";
	String LABEL_USERS_HONORS_TYPE ="type";
	String LABEL_USERS_HONORS_ICON ="icon";
	String LABEL_USERS_HONORS_QUICKLINK ="quicklink";

	String LABEL_USER_VERIFIED_INFO ="verified_info" ;   
	String LABEL_USER_LEVEL ="level" ;   
	String LABEL_USER_EXPERIENCE ="experience" ;   
	String LABEL_USER_DOMAIN ="domain" ;   
	String LABEL_USER_TOPICS_COUNT ="topics_count" ;   
}
