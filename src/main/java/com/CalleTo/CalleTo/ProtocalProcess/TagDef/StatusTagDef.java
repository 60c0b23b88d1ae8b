/*
 * Holds the key strings for status records: TAG_STATUSES names the collection, TAG_STATUS one
 * entry and TAG_STATUS_GEO a location block, while the LABEL_STATUSES_ constants name individual
 * fields such as text, source, reply links, pictures and counters.
 */
package com.CalleTo.CalleTo.ProtocalProcess.TagDef;

/**
 * 微博的标签定义
 *
 */
public interface StatusTagDef {
	   String TAG_STATUSES                       = "statuses" ;   //微博的集合
	   String TAG_STATUS                       = "status" ;
	   String TAG_STATUS_GEO                   = "geo" ;
	   String LABEL_STATUSES_ID 				= "id";
	   String LABEL_STATUSES_CREATED_AT 	      = "created_at" ;
	   String LABEL_STATUSES_TEXT                  = "text";   //实际的微博内容
	   String LABEL_STATUSES_SOURCE                  = "source";   //什么平台上的
	   String LABEL_STATUSES_IN_REPLY_TO_SCREEN_NAME = "in_reply_to_screen_name";   //回复的screen_name
	   String LABEL_STATUSES_IN_REPLY_TO_STATUS_ID = "in_reply_to_status_id" ;
	   String LABEL_STATUSES_IN_REPLY_TO_USER_ID = "in_reply_to_user_id" ;
	   
	   String LABEL_STATUSES_GEO_LOCATION = "location";
	   String LABEL_STATUSES_GEO_LOCATION_DETAIL = "location_detail" ;
	   String LABEL_STATUSES_TRUNCATED = "truncated";
	   /**
	    * These three keys name the same picture at three sizes, thumbnail, medium and original, so
	    * one status can carry up to three picture values.
	    */
	   String LABEL_STATUSES_THUMBNAIL_PIC = "thumbnail_pic"; //缩略图
	   String LABEL_STATUSES_BMIDDLE_PIC = "bmiddle_pic"; //中型图
	   String LABEL_STATUSES_ORIGINAL_PIC = "original_pic"; //原图
	   
	   String LABEL_STATUSES_FAVORITED = "favorited";
	   String LABEL_STATUSES_REPLIED_TIMES = "replied_times"; //评论数
	   String LABEL_STATUSES_RETWEETED_TIMES = "retweeted_times"; //转发数
	   
}
