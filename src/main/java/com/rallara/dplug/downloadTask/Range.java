package com.rallara.dplug.downloadTask;

/**
 * A parsed Content-Range response header. "bytes 100-199/1000" gives start 100, end 199 (the
 * last byte sent, inclusive, as in the header) and total 1000. An unknown total ("*") gives -1.
 */
public class Range {
	public int start;
	public int end;
	public int total;

	public Range(int start, int end, int total) {
		this.start = start;
		this.end = end;
		this.total = total;
	}

	/**
	 * Size of the whole file, -1 when the server did not tell it.
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * Accepts "bytes 100-199/1000", "bytes=100-199/1000" and "100-199/1000". Returns null for a
	 * null header or one that does not have this form, such as the answer to an unsatisfiable range
	 * (a star in place of "start-end"), so the caller falls back to Content-Length.
	 */
	public static Range parseContentRange(String header) {
		if (header == null)
			return null;
		String value = header.trim();
		if (value.regionMatches(true, 0, "bytes", 0, 5)) {
			value = value.substring(5).trim();
			if (value.startsWith("="))
				value = value.substring(1).trim();
		}
		int slash = value.indexOf('/');
		int dash = value.indexOf('-');
		if (slash == -1 || dash == -1 || dash > slash)
			return null;
		try {
			int start = Integer.parseInt(value.substring(0, dash).trim());
			int end = Integer.parseInt(value.substring(dash + 1, slash).trim());
			String totalStr = value.substring(slash + 1).trim();
			int total = "*".equals(totalStr) ? -1 : Integer.parseInt(totalStr);
			if (start < 0 || end < start)
				return null;
			return new Range(start, end, total);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
