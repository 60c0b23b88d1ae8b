package com.rallara.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.rallara.ui.utils.image.MD5;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类: the folders the app keeps on external storage, and small file helpers.
 * <p>
 * Every folder constant ends with a separator, so callers append a file name directly. Cached
 * images, whoever writes them (ImageDownload, ImageLoadTask), live in {@link #FILE_DIR} under
 * the MD5 of their URL, so {@link #getPhotoPath(String)}, {@link #cacheImagePathDir} + MD5 and
 * the share screen's FILE_DIR + MD5 all name the same file.
 */
public class FileUtil {

	/** external storage root, e.g. "/sdcard" */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

	/** 应用根目录 */
	public static final String ROOT_PATH = SDCARD_PATH + "/rallara/";

	/** 图片缓存目录, files named by the MD5 of the image URL */
	public static final String FILE_DIR = ROOT_PATH + "image/";

	/** 微博大图缓存目录; the same folder as FILE_DIR so every loader finds every cached URL */
	public static final String cacheImagePathDir = FILE_DIR;

	/** 用户保存的图片目录 */
	public static final String downLoadImagePathDir = ROOT_PATH + "picture/";

	/** 封面图片目录, files named by the MD5 of the cover picture URL */
	public static final String COVER_PATH = ROOT_PATH + "cover/";

	/** 默认下载目录, the same default as the download engine's */
	public static final String DEFAULT_STORE_PATH = SDCARD_PATH + File.separator + "Downloads";

	/** 软件备份目录: one name + ".apk" per backed-up app */
	public static final String BACKUP_TO_SDCARD_PATH = ROOT_PATH + "backup/";

	/** 备份记录目录, kept apart from the apks so clearing the backup keeps the record */
	public static final String BACKUPUSERINFO_SDCARD_PATH = ROOT_PATH + "backupinfo/";

	/** 备份记录文件 */
	public static final String BACKUP_TO_USERINFO = BACKUPUSERINFO_SDCARD_PATH + "userinfo.txt";

	/** 日志目录 */
	public static final String LOG_FILE_PATH = ROOT_PATH + "log/";

	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * True when a file or folder exists at the path. A null or empty path gives false.
	 */
	public static boolean isEixstsFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		return new File(path).exists();
	}

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isExistSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Where the image at this URL is cached: FILE_DIR + MD5(url).
	 */
	public static String getPhotoPath(String url) {
		return FILE_DIR + MD5.toMd5(url.getBytes());
	}

	/**
	 * The file dir/name, creating the folder and an empty file when missing. An existing file is
	 * kept as it is, so its content can be appended to. Returns the file even when creating it
	 * failed; writing to it will then fail.
	 */
	public static File createNewFile(String dir, String name) {
		createNewDir(dir);
		File file = new File(dir, name);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Creates the folder and its parents. True when the folder exists afterwards.
	 */
	public static boolean createNewDir(String dir) {
		File file = new File(dir);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return file.isDirectory();
	}

	/**
	 * Creates the image folder when missing.
	 */
	public static boolean createImageFolder(String dir) {
		return createNewDir(dir);
	}

	/**
	 * Deletes the file, or the folder with everything in it. True when nothing is left.
	 */
	public static boolean delFiles(String path) {
		if (path == null) {
			return false;
		}
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		return file.delete() || !file.exists();
	}

	/**
	 * Decodes an image file, keeping one pixel in sampleSize along each side (1 keeps all). The
	 * sample is raised further while the image would be more than twice the screen's longer side,
	 * and once more if memory runs out. Returns null when the file can't be decoded.
	 */
	public static Bitmap getImageByFilePath(String path, int sampleSize, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = Math.max(1, sampleSize);
		if (context != null && options.outWidth > 0 && options.outHeight > 0) {
			int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
					context.getResources().getDisplayMetrics().heightPixels);
			int longer = Math.max(options.outWidth, options.outHeight);
			while (screen > 0 && longer / sample > screen * 2) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			System.gc();
			options.inSampleSize = sample * 2;
			try {
				return BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError e2) {
				return null;
			}
		}
	}

	/**
	 * Copies the file into the folder destDir under its own name, creating the folder when
	 * missing. Throws when the source can't be read or the copy can't be written.
	 */
	public static void copyFile(String srcPath, String destDir) throws IOException {
		File src = new File(srcPath);
		if (!src.isFile()) {
			throw new IOException("no such file: " + srcPath);
		}
		if (!createNewDir(destDir)) {
			throw new IOException("can't create folder: " + destDir);
		}
		File dest = new File(destDir, src.getName());
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src), BUFFER_SIZE);
			out = new BufferedOutputStream(new FileOutputStream(dest), BUFFER_SIZE);
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				out.close();
			}
		}
	}
}
