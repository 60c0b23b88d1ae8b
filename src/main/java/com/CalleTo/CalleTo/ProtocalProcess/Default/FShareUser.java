package com.CalleTo.CalleTo.ProtocalProcess.Default;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户
 */
public class FShareUser implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Inner (non-static) class: create it with user.new Honor(). Serializing a Honor also
	 * serializes its enclosing FShareUser.
	 */
	public class Honor implements Serializable {
		private static final long serialVersionUID = 1L;

		public String title = ""; // 用户勋章的标题
		public String type = ""; // 用户勋章的类型
		public String icon = ""; // 用户勋章的icon
		public String icon_url = "";// 用户勋章的icon地址
		public String quicklink = "";// 用户勋章的路径
		public String rank = ""; // 用户勋章的名次
	}

	public String remarks = ""; // 用户注册信息的备注值
	/**
	 * The constructor replaces this null with an empty list, so it is null only if reassigned
	 * later.
	 */
	public ArrayList<Honor> honorList = null; // 用户的勋章们

	public String screen_name = ""; // 用户注册信息的显示名
	public String name = ""; // 用户注册信息的名
	public String username = ""; // 用户注册信息的用户名
	public String tagname = ""; // 用户注册信息的标签名称

	public String province = ""; // 用户注册信息的省份
	public String city = ""; // 用户注册信息的城市
	public String location = ""; // 用户的位置

	public String description = ""; // 用户的自我描述
	public String url = ""; // 用户的url地址
	public String profile_image_url = ""; // 用户原始头像的地址
	public String domain = ""; // 用户的相册

	public String gender = ""; // 用户的性别
	/**
	 * Counts are held as strings; parse them before comparing or doing arithmetic.
	 */
	public String followers_count = ""; // 用户关注的潮友数量
	public String friends_count = ""; // 用户的潮友数量
	public String statuses_count = ""; // 用户被人提及的次数

	public String favourites_count = ""; // 用户的翻牌数量
	public String topics_count = ""; // 用户的话题数量
	public String shielders_count = ""; // 被用户的黑名单数量
	public String created_at = ""; // 用户的微话创建时间

	/**
	 * Flags such as following and verified are strings, not booleans.
	 */
	public String following = ""; // 用户是否已经关注了此用户
	public String verified = ""; // 用户的验证标志
	public String verified_info = ""; // 用户的验证信息

	public String uuid = ""; // 用户的uuid
	public String level = ""; // 用户的用户等级
	public String age = ""; // 用户的年龄
	public String phone_model = ""; // 用户的手机型号
	public String experience = ""; // 用户的体验
	public String birthdate = ""; // 用户的生日
	public String dislike_count = ""; // 用户的不喜欢数量
	public String resource_count = ""; // 用户的资源数量

	public FShareUser() {
		honorList = new ArrayList<Honor>();
	}

}
