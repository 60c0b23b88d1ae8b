/*
 * Keeps one shared instance that stores a user id string through its getter and setter, and
 * separately produces random eight-digit strings; getRandomId does not store its result in that
 * field.
 */
package com.rallara.ui.activitys.weibo.login;

import java.util.Random;

/**
 * 用户Id设置
 */
public class RandomId {
	private static final RandomId randomId = new RandomId();
	private String uniqeid;

	private RandomId() {

	}

	public static RandomId getInstance() {
		return randomId;
	}

	public String getUniqeid() {
		return uniqeid;
	}

	public void setUniqeid(String uniqeid) {
		this.uniqeid = uniqeid;
	}

	/**
	 * nextInt gives 0 to 99999998; zeros are prepended to reach 8 characters, e.g.
	 * 1234 becomes "00001234".
	 */
	public String getRandomId() {

		Random random = new Random();
		String num = "" + random.nextInt(99999999);
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < 8 - num.length(); i++) {
			sb.append(0);
		}

		return sb.toString() + num;

	}

}
