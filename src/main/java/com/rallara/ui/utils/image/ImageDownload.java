package com.rallara.ui.utils.image;

import com.rallara.application.App;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.HttpUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载: saves an image URL to a file named by the MD5 of the URL.
 * <p>
 * The download goes to a temporary file that is renamed only when complete, so readers never
 * see half an image under the final name. Runs on the calling thread: call it off the UI thread.
 */
public class ImageDownload {
	private static final int TIMEOUT = 20 * 1000;
	private static final int BUFFER_SIZE = 4 * 1024;

	/**
	 * Saves to FileUtil.getPhotoPath(url), the file the image loaders read.
	 */
	public static boolean save(String url) {
		return save(FileUtil.FILE_DIR, url);
	}

	/**
	 * Saves to dir + MD5(url). True when the file is there afterwards (an earlier copy counts).
	 * A null or empty url, no external storage, or a failed download gives false.
	 */
	public static boolean save(String dir, String url) {
		if (url == null || url.trim().length() == 0 || dir == null) {
			return false;
		}
		if (!FileUtil.isExistSdCard() || !FileUtil.createNewDir(dir)) {
			return false;
		}
		File target = new File(dir, MD5.toMd5(url.getBytes()));
		if (target.exists() && target.length() > 0) {
			return true;
		}
		File temp = new File(dir, target.getName() + ".tmp");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			connection = HttpUtil.getHttpURLConnection(App.getContext(), new URL(url));
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoInput(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = new BufferedInputStream(connection.getInputStream(), BUFFER_SIZE);
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			long total = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				total += n;
			}
			out.close();
			out = null;
			int length = connection.getContentLength();
			// A short read means the connection dropped; the partial file is thrown away.
			if (total > 0 && (length <= 0 || total >= length)) {
				ok = temp.renameTo(target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
			if (temp.exists()) {
				temp.delete();
			}
		}
		return ok;
	}
}
