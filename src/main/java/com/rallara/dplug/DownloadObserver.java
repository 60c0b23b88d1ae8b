package com.rallara.dplug;

import com.rallara.dplug.downlodInfo.DownTaskInfo;

/**
 * Receives the state of a download task. DownloadThread calls it from its own thread on each
 * progress step (at most about once a second) and once more when the run ends, and
 * DownloadService passes every call on to its own observers.
 */
public interface DownloadObserver {
	/**
	 * Called off the UI thread; implementations post to the UI themselves.
	 */
	void process(DownTaskInfo aTaskInfo);
}
