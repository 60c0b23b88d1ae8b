package com.rallara.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化工具. All times are epoch milliseconds shown in the device's time zone.
 */
public class DateTimeUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	/**
	 * Month, day and time of day, e.g. "03-18 14:05:09".
	 */
	public static String getMonthDayHourSecond(long timeMillis) {
		return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(timeMillis));
	}

	/**
	 * A time as a person says it, measured from now: "刚刚" under a minute ago, "5分钟前" under an
	 * hour, "3小时前" earlier today, "昨天 09:30" yesterday, "03-18 09:30" earlier this year and
	 * "2011-03-18 09:30" before that. A time in the future is shown as a date.
	 */
	public static String getHumanDisplayTime(long timeMillis) {
		long now = System.currentTimeMillis();
		long diff = now - timeMillis;
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeMillis);
		Calendar today = startOfDay(now);
		if (diff >= 0 && !time.before(today)) {
			if (diff < MINUTE) {
				return "刚刚";
			}
			if (diff < HOUR) {
				return (diff / MINUTE) + "分钟前";
			}
			return (diff / HOUR) + "小时前";
		}
		Date date = new Date(timeMillis);
		Calendar yesterday = (Calendar) today.clone();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		if (diff >= 0 && !time.before(yesterday)) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(now);
		if (time.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 签到是否已过期: a sign-in counts for the calendar day it was made on, so this is true once
	 * today has begun after the day of signTimeMillis (and false for a sign-in made today).
	 */
	public static boolean getSignEndTiem(long signTimeMillis) {
		return signTimeMillis < startOfDay(System.currentTimeMillis()).getTimeInMillis();
	}

	private static Calendar startOfDay(long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
