package com.rallara.dplug.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.rallara.dplug.downloadTask.DownloadFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where downloads are stored and how their file names are chosen.
 */
public class StorePathUtils {

	/**
	 * The download folder. DownloadService replaces it with the stored path on start and when the
	 * user picks another folder; this default is the same as StorePathCfgEngine's.
	 */
	public static String DEFAULT_DL_SUBDIR = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "Downloads";

	/** Shared random source, e.g. for the retry delay in DownTaskInfo.restartTime. */
	public static final Random randNum = new Random(SystemClock.uptimeMillis());

	/** DownTaskInfo.getType() codes. */
	public static final int OTHER_TYPE = 0;
	public static final int APK_TYPE = 1;

	public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/** generateSaveFile destination: the download folder DEFAULT_DL_SUBDIR. */
	public static final int DESTINATION_STORE_PATH = 0;

	/** Status for a file that cannot be created (see Downloads). */
	private static final int STATUS_FILE_ERROR = 492;

	private static final String DEFAULT_FILENAME = "downloadfile";
	private static final int MAX_NAME_LENGTH = 100;

	private static final Pattern DISPOSITION_EXT_NAME = Pattern.compile(
			"filename\\*\\s*=\\s*(?:[\\w!#$&+.^`|~-]+'[^']*')?\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
	private static final Pattern DISPOSITION_NAME = Pattern.compile(
			"filename\\s*=\\s*(?:\"([^\"]*)\"|([^;]+))", Pattern.CASE_INSENSITIVE);

	/**
	 * APK_TYPE for the Android package type (parameters and case ignored), OTHER_TYPE for any
	 * other type or null.
	 */
	public static int getFileType(String mimeType) {
		if (mimeType == null)
			return OTHER_TYPE;
		String type = mimeType.trim().toLowerCase(Locale.ENGLISH);
		int semicolon = type.indexOf(';');
		if (semicolon != -1)
			type = type.substring(0, semicolon).trim();
		return APK_MIME_TYPE.equals(type) ? APK_TYPE : OTHER_TYPE;
	}

	/**
	 * Chooses and creates an empty, not yet existing file for a new download.
	 * The name comes from the first of: hint, Content-Disposition filename, last segment of
	 * Content-Location, last segment of the URL, "downloadfile". Without an extension one is taken
	 * from the MIME type, and the APK type always ends in ".apk". A taken name gets "-1", "-2"...
	 * before the extension. Destination DESTINATION_STORE_PATH puts the file in DEFAULT_DL_SUBDIR,
	 * any other value in the app's cache folder. A hint holding a path is used as the full path;
	 * one ending in the separator names only the folder.
	 * <p>
	 * On success filename is the full path and stream is null: DownloadThread opens the file in
	 * append mode itself. When the folder cannot be made, lacks room for contentLength bytes
	 * (checked when above 0) or no file can be created, filename is null and status is 492.
	 */
	public static DownloadFileInfo generateSaveFile(Context context, String url, String hint,
			String contentDisposition, String contentLocation, String mimeType,
			int destination, int contentLength) {
		File dir;
		String name = null;
		if (hint != null && hint.indexOf(File.separatorChar) != -1) {
			File hintFile = new File(hint);
			boolean folderOnly = hint.endsWith(File.separator);
			dir = folderOnly ? hintFile : hintFile.getParentFile();
			name = folderOnly ? null : hintFile.getName();
		} else {
			if (destination == DESTINATION_STORE_PATH)
				dir = new File(DEFAULT_DL_SUBDIR);
			else
				dir = context.getCacheDir();
			name = hint;
		}

		if (dir == null || (!dir.isDirectory() && !dir.mkdirs()) || !dir.canWrite()) {
			return new DownloadFileInfo(null, null, STATUS_FILE_ERROR);
		}
		if (contentLength > 0 && dir.getUsableSpace() < contentLength) {
			return new DownloadFileInfo(null, null, STATUS_FILE_ERROR);
		}

		if (isEmpty(name))
			name = nameFromDisposition(contentDisposition);
		if (isEmpty(name))
			name = lastSegment(contentLocation);
		if (isEmpty(name))
			name = lastSegment(url);
		name = sanitize(name);
		if (isEmpty(name))
			name = DEFAULT_FILENAME;

		String base = name;
		String ext = "";
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			base = name.substring(0, dot);
			ext = name.substring(dot);
		}
		if (getFileType(mimeType) == APK_TYPE) {
			if (!".apk".equalsIgnoreCase(ext)) {
				base = name;
				ext = ".apk";
			}
		} else if (ext.length() == 0 && mimeType != null) {
			String plainType = mimeType.trim().toLowerCase(Locale.ENGLISH);
			int semicolon = plainType.indexOf(';');
			if (semicolon != -1)
				plainType = plainType.substring(0, semicolon).trim();
			String mimeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(plainType);
			if (mimeExt != null)
				ext = "." + mimeExt;
		}
		if (base.length() > MAX_NAME_LENGTH)
			base = base.substring(0, MAX_NAME_LENGTH);

		File file = new File(dir, base + ext);
		for (int seq = 1; seq <= 1000; seq++) {
			try {
				if (file.createNewFile())
					return new DownloadFileInfo(file.getAbsolutePath(), null, 0);
			} catch (IOException e) {
				return new DownloadFileInfo(null, null, STATUS_FILE_ERROR);
			}
			file = new File(dir, base + "-" + seq + ext);
		}
		return new DownloadFileInfo(null, null, STATUS_FILE_ERROR);
	}

	/**
	 * filename*=charset''name (percent-decoded) wins over filename="name" or filename=name.
	 */
	private static String nameFromDisposition(String contentDisposition) {
		if (contentDisposition == null)
			return null;
		Matcher m = DISPOSITION_EXT_NAME.matcher(contentDisposition);
		if (m.find())
			return baseName(Uri.decode(m.group(1).trim()));
		m = DISPOSITION_NAME.matcher(contentDisposition);
		if (m.find()) {
			String name = m.group(1) != null ? m.group(1) : m.group(2);
			return baseName(name.trim());
		}
		return null;
	}

	/** Decoded last path segment of a URL, without its query; null when there is none. */
	private static String lastSegment(String url) {
		if (url == null)
			return null;
		try {
			return Uri.parse(url).getLastPathSegment();
		} catch (Exception e) {
			return null;
		}
	}

	/** Drops any folders a server put in front of the name. */
	private static String baseName(String name) {
		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return cut == -1 ? name : name.substring(cut + 1);
	}

	/** Replaces characters that file systems refuse and removes leading dots and spaces. */
	private static String sanitize(String name) {
		if (name == null)
			return null;
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || "\\/:*?\"<>|".indexOf(c) != -1)
				sb.append('_');
			else
				sb.append(c);
		}
		String result = sb.toString().trim();
		while (result.startsWith("."))
			result = result.substring(1).trim();
		return result;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
