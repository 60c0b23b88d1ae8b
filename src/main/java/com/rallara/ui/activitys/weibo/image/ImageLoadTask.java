/*
 * Loads one image off the main thread and reports the outcome through an ImageLoader. loadImage
 * copies its arguments into a new task and hands it to the shared thread pool. run() either reads
 * an SD-card cache file named by MD5.toMd5 of the URL, or calls downloadImage and writes the bytes
 * to that file. It then passes a rounded-corner Bitmap to finish(). A failure is reported through
 * error(), either inside downloadImage (run then returns without another callback) or from run's
 * catch.
 */
package com.rallara.ui.activitys.weibo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.HttpUtil;
import com.rallara.ui.utils.image.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * 微博详细页面loading图片
 */
public class ImageLoadTask implements Runnable {
	private static ImageLoadTask _this;
	public static final int BUFFER_SIZE = 512;
	private Context mContext;
	private ImageLoader mImageLoader;
	private String mUrl;
	/**
	 * Running byte count and announced length of this task's download.
	 */
	int mDownloadSize;
	int mFileSize;
	boolean noProxy;

	private ImageLoadTask() {
	}

	public static ImageLoadTask getInstance() {
		if (_this == null) {
			_this = new ImageLoadTask();
		}
		return _this;
	}

	public void loadImage(Context mContext,ImageLoader mImageLoader,String mUrl) {
		// A fresh task per call keeps mContext, mImageLoader and mUrl separate for concurrent
		// loads, instead of overwriting the singleton's fields.
		ImageLoadTask task = new ImageLoadTask();
		task.mContext = mContext;
		task.mImageLoader = mImageLoader;
		task.mUrl = mUrl;
		ThreadPoolFactory.getInstance().execute(task);
	}	 

	@Override
	public void run() {
		System.gc();
		try {
			Bitmap headerIcon;
			if (FileUtil.isExistSdCard()) {
				FileUtil.createImageFolder(FileUtil.cacheImagePathDir);
				String fileName = MD5.toMd5(mUrl.getBytes());
				File imageFile = new File(FileUtil.cacheImagePathDir, fileName);
				// On a cache hit, progress jumps straight to 90 because no bytes are downloaded.
				if (imageFile.exists()) {// 文件存在
					mImageLoader.downloading(90);
					headerIcon = FileUtil.getImageByFilePath(FileUtil.cacheImagePathDir + fileName, 1, mContext);
				} else {
					byte[] buffer = downloadImage();
					// downloadImage has already called error(), so returning here avoids a second
					// callback and creates no cache file.
					if (buffer == null) {// 下载失败已通知，不写入缓存
						return;
					}
					// 写入本地
					imageFile.createNewFile();
					FileOutputStream fout = new FileOutputStream(imageFile);
					try {
						fout.write(buffer);
					} catch (IOException e) {
						// Removes the partly written file so a later run does not treat it as a
						// cache hit, then rethrows so the outer catch reports error().
						imageFile.delete();
						throw e;
					} finally {
						fout.close();
					}
					// Decodes from the bytes in memory rather than rereading the file just
					// written.
					headerIcon = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				}
			} else {// 无sd卡，直接联网
				byte[] buffer = downloadImage();
				if (buffer == null) {// 下载失败已通知
					return;
				}
				headerIcon = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			}
			// The 7.0F corner radius applies to cached and downloaded images alike.
			mImageLoader.finish(AppUtil.getRoundedCornerBitmap(headerIcon, 7.0F));
		} catch (Exception e) {
			e.printStackTrace();
			mImageLoader.error();
		}

	}

	/**
	 * 下载图片
	 */
	public  byte[] downloadImage() {
		int bytesRead = 0;
		int bytesSoFar = 0;
		byte[] data = new byte[BUFFER_SIZE];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		HttpURLConnection _httpCon = null;
		InputStream is = null;
		try {
			URL _imgPath = new URL(mUrl);
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null && port != -1) {
				new InetSocketAddress(host, port);
			}
			try {
				_httpCon = HttpUtil.getHttpURLConnection(mContext, _imgPath);
			} catch (IOException e1) {
				e1.printStackTrace();
				mImageLoader.error();
				return null;
			}
			// HttpURLConnection gives -1 for an unknown length; only a value of 0 triggers the
			// fallback read of the Content-length header.
			int _fileLength = _httpCon.getContentLength();
			if (_fileLength == 0){
				String _cLength = _httpCon.getHeaderField("Content-length");
				if (_cLength != null) {
					_fileLength = Integer.parseInt(_cLength.trim());
				}	
			}
			
			String cType = _httpCon.getContentType();
			int httpStatusCode = _httpCon.getResponseCode();
			// A content type containing wml or a non-200 status gets exactly one reconnect, and
			// the second response's status and length replace the first.
			if ( cType.contains("wml") || httpStatusCode != 200 ){
				 _httpCon.disconnect();
				try {
					_httpCon = HttpUtil.getHttpURLConnection(mContext, _imgPath);
				} catch (IOException e) {
					mImageLoader.error();
					return null;
				}
				httpStatusCode = _httpCon.getResponseCode();
				_fileLength = _httpCon.getContentLength();
				if (_fileLength == 0){
					String _cLength = _httpCon.getHeaderField("Content-length");
					if (_cLength != null) {
						_fileLength = Integer.parseInt(_cLength.trim());
					}	
				}
			}
			// After the optional reconnect, any status other than 200 ends the load.
			if( httpStatusCode != 200 ) {
				mImageLoader.error();
				return null;
			}
			mFileSize = _fileLength;
			is = _httpCon.getInputStream();
			while (-1 != bytesRead) {
				try {
					bytesRead = is.read(data);
				} catch (IOException e) {
					e.printStackTrace();
					mImageLoader.error();
					return null;
				}
				if (bytesRead == -1)
					break;
				try {
					bos.write(data, 0, bytesRead);
					bytesSoFar += bytesRead;
					mDownloadSize = bytesSoFar;
					// The percent is measured against the announced length and reported after each
					// read of up to BUFFER_SIZE bytes; for example, 256 of 1024 bytes gives 25.
					int _percent = (bytesSoFar * 100) / _fileLength;
					mImageLoader.downloading(_percent);
				} catch (Exception e) {
					e.printStackTrace();
					mImageLoader.error();
					return null;
				}
			}
			// The whole image is held in memory; run writes it to the cache and decodes it.
			byte[] iamges = bos.toByteArray();
			return iamges;
		} catch (Exception e) {
			e.printStackTrace();
			mImageLoader.error();
			return null;
		} finally {
			try {
				bos.close();
				_httpCon.disconnect();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
