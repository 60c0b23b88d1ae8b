package com.rallara.ui.activitys.weibo.login.third.qq;

/**
 * 腾讯微博接口的类型定义
 */
public class QWeiboType {

	/**
	 * 接口返回的数据格式，作为 format 参数发送
	 */
	public enum ResultType {
		ResultType_Json("json");

		private final String format;

		ResultType(String format) {
			this.format = format;
		}

		public String getFormat() {
			return format;
		}
	}
}
