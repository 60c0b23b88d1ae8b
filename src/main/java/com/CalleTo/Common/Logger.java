package com.CalleTo.Common;

public class Logger {

	private static final boolean LOGVV = false;

	// Logging is disabled in this build.
	public static void log(String tag, String msg) {
	}

}
