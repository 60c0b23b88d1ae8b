/*
 * Builds the HTML fragments inserted into composed weibo text: mention links, face images and
 * topic links, plus a clock string.
 */
package com.rallara.ui.activitys.weibo.util;

import java.util.Date;

public class WriteUtils {

	/**将用户格式化成链接的方式
	 * @param id
	 * @return
	 */
	public static String formatUserIdAndName(String id,String name) {
		StringBuffer sb = new StringBuffer();
		sb.append("<a href=\"flat://");
		sb.append(id);
		sb.append("\">");
		sb.append("@"+name);
		sb.append("</a>");
		sb.append("  ");
		return sb.toString();
	}
	
	
	/**格式化表情
	 * @param name
	 * @return
	 */
	public static String formatFaces(String name) {
		StringBuffer sb = new StringBuffer();
		sb.append("<img src=\"flexp://");
		sb.append(name);
		sb.append("\">");
		return sb.toString();
	}

	
	/**格式化话题为链接的方式
	 * @param themeName
	 * @return
	 */
	public static String formatTheme(String themeName,String id) {
		StringBuffer sb = new StringBuffer();
		sb.append("<a href=\"fltopic://");
		sb.append(id);
		sb.append("\">");
		sb.append("#");
		sb.append(themeName);
		sb.append("#");
		sb.append("</a>");
		sb.append("  ");
		return sb.toString();
	}
	
	/**
	 * 格式化时间
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String GetCurTime() {
		Date date = new Date();
		// Hours and minutes are local-time ints joined by a colon, so 14:30 gives "14:30".
		return date.getHours() + ":" + date.getMinutes();
	}


}
