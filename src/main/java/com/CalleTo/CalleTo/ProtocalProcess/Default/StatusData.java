/*
 * A serializable record for one status: text, timestamps, reply targets, picture addresses,
 * counters and id, all strings defaulting to empty. It owns three nested objects created with each
 * instance, so none is null on a fresh record: a location holder, the posting user and an attached
 * resource. Status extends it, and a Status also embeds one as its retweeted copy.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

import java.io.Serializable;

/**
 * 简单的微话 数据结构
 */
public class StatusData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A non-static inner class, so each instance is tied to an enclosing StatusData and must be
	 * created through it; hasGeo starts false.
	 */
	public class StatusGeo implements Serializable {
		private static final long serialVersionUID = 1L;
		public boolean hasGeo = false; // 是否有 位置 信息

		public String location = ""; // 微话的位置信息（该微话发送时的位置信息）
		public String location_detail = ""; // 位置信息的详细值
	}

	public String text = ""; // 微话信息的内容
	public String created_at = ""; // 该微话发表的时间
	public String source = ""; // 该微话是从哪里发出的（网页，3G网络，第三方客户端，名称）
	public String favorited = ""; // 该微话的翻牌状态
	public String truncated = ""; // 该微话是否已经被删除（如果微话存在转发关系，该微话有转发信息，  但是底层转发的微话如果被删除，则该微话会显示为null）
	public String in_reply_to_status_id = ""; // 该微话发送时候的微话状态
	public String in_reply_to_user_id = ""; // 该微话发送时候的用户id
	public String in_reply_to_screen_name = ""; // 该微话发送时候的用户名称
	public String thumbnail_pic = ""; // 微话所带图片的缩略图地址
	public String bmiddle_pic = ""; // 微话所带图片的中等地址
	public String original_pic = ""; // 微话所带图片的原始地址
	public String retweeted_times = ""; // 微话被转发的次数
	public String replied_times = ""; // 微话被评论的次数
	public String id = ""; // 微话信息的Id

	public StatusGeo statusGeo = new StatusGeo(); // 微话信息里的位置指标
	public FShareUser fShareUser = new FShareUser(); // 微话信息的用户
	public StatusResource statusResource = new StatusResource(); // 微话的资源

}
