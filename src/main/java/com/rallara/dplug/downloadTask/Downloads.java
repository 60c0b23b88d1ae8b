package com.rallara.dplug.downloadTask;

/**
 * Groups the status codes kept in DownTaskInfo.mRunningStatus. They follow HTTP status numbers:
 * 1xx while a task is pending or running (192 running, 193 waiting to retry), 2xx on success
 * (200 done), 4xx and 5xx on failure. Besides the HTTP codes themselves the download engine uses
 * 411 (no length), 412 (cannot resume), 490 (paused or cancelled), 491 (unknown error),
 * 492 (file error), 493 (unhandled redirect), 494 (unhandled HTTP code), 495 (server kept
 * answering 503), 496 (network error) and 497 (too many redirects).
 */
public class Downloads {

	/**
	 * 200..299.
	 */
	public static boolean isStatusSuccess(int status) {
		return (status >= 200 && status < 300);
	}

	/**
	 * 400..599, the HTTP error ranges and the engine's own 4xx codes.
	 */
	public static boolean isStatusError(int status) {
		return (status >= 400 && status < 600);
	}

	/**
	 * A task is completed, for better or worse, when it succeeded or failed; running, waiting
	 * (1xx) and redirect (3xx) codes are not completed.
	 */
	public static boolean isStatusCompleted(int status) {
		return isStatusSuccess(status) || isStatusError(status);
	}
}
