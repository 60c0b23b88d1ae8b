/*
 * Orders AppInfo items by one of three rules fixed at construction: name ascending, size
 * descending, or newest time first. compare dispatches on the rule; an unknown rule value makes
 * every pair compare equal, which leaves a stable sort's order unchanged.
 */
package com.rallara.ui.utils;

import com.rallara.ui.info.AppInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorUtil implements Comparator<AppInfo> {

	public static final int SORT_NAME = 0;
	public static final int SORT_SIZE = 1;
	public static final int SORT_TIME = 2;

	private int rule = SORT_NAME;

	public ComparatorUtil(int sortRule) {
		this.rule = sortRule;
	}

	public int compare(AppInfo r1, AppInfo r2) {
		int result = 0;
		switch (rule) {
		case SORT_NAME:
			result = nameSort(r1, r2);
			break;
		case SORT_SIZE:
			result = sizeSort(r1, r2);
			break;
		case SORT_TIME:
			result = timeSort(r1, r2);
			break;
		}
		return result;
	}

	private int nameSort(AppInfo r1, AppInfo r2) {
		int result = 0;
		// Uses an English collator. Any exception, such as one from a null target, is printed and
		// the pair is treated as equal.
		try {
			Collator myCollator = Collator.getInstance(Locale.ENGLISH);
			if (myCollator.compare(r1.target, r2.target) < 0) {
				result = -1;
			} else if (myCollator.compare(r1.target, r2.target) > 0) {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private int sizeSort(AppInfo r1, AppInfo r2) {
		// 降序
		return (int) (r2.sort_size - r1.sort_size);
	}

	/**
	 * Example: r1.sort_time 5 and r2.sort_time 3 give -1, so r1, the larger time, sorts first.
	 */
	private int timeSort(AppInfo r1, AppInfo r2) {
		// 时间近的排前
		return r2.sort_time < r1.sort_time ? -1 : (r2.sort_time == r1.sort_time ? 0 : 1);
	}
}
