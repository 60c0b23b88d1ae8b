package com.rallara.ui.utils;

import java.io.UnsupportedEncodingException;

/**
 * 名称排序键: turns a name into the key that the installed-app list is sorted and sectioned by.
 */
public class ResourcesNameUtil {

	/**
	 * Start of each pinyin initial's run in GB2312's first level, whose characters are ordered by
	 * pinyin. Codes are (high byte - 160) * 100 + (low byte - 160); the last entry ends the level.
	 */
	private static final int[] GB2312_LETTER_START = { 1601, 1637, 1833, 2078,
			2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
			3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	/** Pinyin initials of those runs; no syllable starts with I, U or V. */
	private static final char[] GB2312_LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'W', 'X', 'Y', 'Z' };

	/**
	 * The name with each common Chinese character replaced by the upper-case initial of its
	 * pinyin, and everything else kept: "微博 Lite" gives "WB Lite", "QQ" stays "QQ". So the
	 * first letter of the key is the list section, and ComparatorUtil orders Chinese and Latin
	 * names together. Rare characters without a known reading are kept as they are. Null gives "".
	 */
	public static String getSortKey(String name) {
		if (name == null) {
			return "";
		}
		String trimmed = name.trim();
		StringBuilder key = new StringBuilder(trimmed.length());
		for (int i = 0; i < trimmed.length(); i++) {
			char c = trimmed.charAt(i);
			char initial = getInitial(c);
			key.append(initial != 0 ? initial : c);
		}
		return key.toString();
	}

	/**
	 * Upper-case pinyin initial of a first-level GB2312 character, or 0 for any other character.
	 */
	private static char getInitial(char c) {
		if (c < 0x4e00 || c > 0x9fa5) {
			return 0;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		if (bytes.length != 2) {
			return 0;
		}
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < GB2312_LETTERS.length; i++) {
			if (code >= GB2312_LETTER_START[i] && code < GB2312_LETTER_START[i + 1]) {
				return GB2312_LETTERS[i];
			}
		}
		return 0;
	}
}
