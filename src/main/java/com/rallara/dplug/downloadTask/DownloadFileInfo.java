package com.rallara.dplug.downloadTask;

import java.io.FileOutputStream;

/**
 * Result of StorePathUtils.generateSaveFile: the full path of the file to write, or a null
 * filename and the failure status (see Downloads) when no file could be made.
 */
public class DownloadFileInfo {
	public String filename;
	/**
	 * An already opened stream on filename, or null when the caller opens the file itself.
	 */
	public FileOutputStream stream;
	public int status;

	public DownloadFileInfo(String filename, FileOutputStream stream, int status) {
		this.filename = filename;
		this.stream = stream;
		this.status = status;
	}
}
