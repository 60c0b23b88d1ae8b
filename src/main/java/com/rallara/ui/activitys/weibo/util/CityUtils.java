package com.rallara.ui.activitys.weibo.util;

import android.content.Context;

import com.rallara.R;
import com.rallara.application.App;

/**
 * 城市名称与编号的转换，城市列表即地区修改页面显示的 R.array.fl_hot_city。
 * 
 * Two numberings are in use, and the callers rely on both:
 * <ul>
 * <li>The profile's city and province fields, and getCityById, use the 0-based position in
 * fl_hot_city.</li>
 * <li>getCityIdByName returns that position plus one, so 0 is never a valid name id and -1 means
 * unknown. WeiboEditAreaActivity passes this id back as the "area" extra, and
 * WeiboEditInfoActivity subtracts one both before showing it and before sending it as the profile's
 * city.</li>
 * </ul>
 * The list is read from App's resources, so these methods answer "" or -1 before App has started.
 */
public class CityUtils {

	private static String[] getCities() {
		Context context = App.getContext();
		if (context == null) {
			return new String[0];
		}
		return context.getResources().getStringArray(R.array.fl_hot_city);
	}

	/**
	 * 根据编号取城市名称
	 * 
	 * @param index 0-based position in fl_hot_city, as stored in the profile
	 * @return the name, or "" for a position outside the list
	 */
	public static String getCityById(int index) {
		String[] cities = getCities();
		if (index < 0 || index >= cities.length) {
			return "";
		}
		return cities[index];
	}

	/**
	 * 根据资料中的 city 或 province 字段取城市名称
	 * 
	 * @param id the field as the server sends it: a 0-based position in decimal. A value that is not
	 *            a number is taken to be a place name already (a third-party login may store one)
	 *            and is returned as it is; null or blank gives "".
	 */
	public static String getCityById(String id) {
		if (id == null || id.trim().equals("")) {
			return "";
		}
		try {
			return getCityById(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return id.trim();
		}
	}

	/**
	 * 根据城市名称取编号
	 * 
	 * @param name a name from fl_hot_city, compared after trimming
	 * @return its position plus one (1 for the first city), or -1 when the name is not in the list
	 */
	public static int getCityIdByName(String name) {
		if (name == null) {
			return -1;
		}
		String _name = name.trim();
		String[] cities = getCities();
		for (int i = 0; i < cities.length; i++) {
			if (cities[i].equals(_name)) {
				return i + 1;
			}
		}
		return -1;
	}
}
