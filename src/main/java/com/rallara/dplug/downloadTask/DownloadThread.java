/*
 * Downloads one task's URL into a local file on its own thread, resuming from a partial file with
 * HTTP byte Range requests. begin() marks the shared DownTaskInfo as running and starts the
 * thread, and pause() drops the live connection and sets a control flag that run() checks after
 * each buffer it writes. run() holds a partial wake lock and loops: it opens a connection through
 * initConnection, handles retries, redirects and error codes, reads headers to size and name the
 * file, then appends the body and reports progress to the observer. When it ends, it releases
 * resources, sets the final status, saves the task through DatabaseHelper and notifies the
 * observer.
 */
package com.rallara.dplug.downloadTask;

import android.content.Context;
import android.os.PowerManager;

import com.CalleTo.CalleTo.ProtocalUtil.ApnSettingCfgEngine;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.dplug.util.ApnUtils;
import com.rallara.dplug.util.StorePathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

public class DownloadThread extends Thread{
	static final String TAG = "DownloadThread";

	/**
	 * Shared with other threads: run(), begin() and pause() change its status fields inside
	 * synchronized(taskInfo), and the constructor links the task back to this thread.
	 */
	private DownTaskInfo taskInfo;
	private DownloadObserver observer;  		
	private Context context = null;

	final int MAX_RETRY_CNT = 1;   //单次超时时，重试次数
	final int MAX_REDIRECT_CNT = 5; //重定向次数
	private HttpURLConnection httpurlconnection = null;

	/**
	 * Starting span of each Range request past the bytes already written, 819,200 bytes; every 413
	 * reply cuts it by a third, e.g. 819200 - 819200/3 = 546134.
	 */
	private static final int FRAGMENT_MAX_SIZE_GPRS = 100 * 8192;    //断点续传，分块大小(byte)
	
	public static final int RETRY_FIRST_DELAY = 5;

	/**
	 * The minimum amount of progress that has to be done before the progress
	 * bar gets updated
	 */
	public static final int MIN_PROGRESS_STEP = 2048;

	/**
	 * The minimum amount of time that has to elapse before the progress bar
	 * gets updated, in ms
	 */
	public static final long MIN_PROGRESS_TIME = 1000;

	public static final int MAX_REDIRECTS = 5;
	public static final int BUFFER_SIZE = 1024;

	/**
	 * One counter, taskInfo.mNumFailed, counts connect failures, 503 and other non-2xx replies,
	 * body-stream failures and read errors alike; it is reset to 0 once a good response arrives.
	 */
	private int MAX_RETRIES = 4;

	public DownloadThread(Context context, DownTaskInfo taskInfo) {
		this.context = context;
		this.taskInfo = taskInfo;
		this.taskInfo.setmDThread(this);
	}
	
	public void setObserver(DownloadObserver observer){
		this.observer = observer;
	}

	/**
	 * Any connection left over from an earlier run is closed first, and the flags are set under
	 * the task lock so readers see them together; as with any Thread, start() may be called only
	 * once per instance.
	 */
	public void begin() {
		synchronized (taskInfo) {
			if (httpurlconnection != null)
				httpurlconnection.disconnect();

			taskInfo.hasActiveThread = true;
			taskInfo.mRunningStatus = 192;
			taskInfo.mControlStatus = 0;
		}
		start();
	}

	/**
	 * The connection is copied to a local because run() sets the field to null without the lock;
	 * run() sees the control flag only after it next writes a buffer.
	 */
	public void pause() {
		synchronized (taskInfo) {
			HttpURLConnection conn = httpurlconnection;
			if (conn != null)
				conn.disconnect();
			
			taskInfo.mRunningStatus = 490;
			taskInfo.mControlStatus = 1;
		}
	}
	
	@Override
	public void run() {
		// A negative value gives this thread a slightly higher priority than the default of 0.
		android.os.Process.setThreadPriority(-1);
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Keeps the CPU awake for the whole download; the finally block releases it on every exit
		// path.
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PL_DOWNLOAD_THREAD");
		wakeLock.acquire();
        
		// Stays in effect if an exception escapes before any status is chosen.
		int finalStatus = 491;

		boolean resuming = false;
		
		String mimeType_temp = null;
		String contentDisposition_temp = null;
		String contentLocation_temp = null;
		String transferEncoding_temp = null;
		String extra_etag = null;
		String extra_contentLength = null;
		Range contentRange_temp = null;
		int statusCode_temp = -1;

		long lastDownloadSpeedNotifyTime = 0l;
		int lastDownloadSpeedNotifySize = 0;
        
		InputStream _HttpIn = null;
		FileOutputStream stream_temp = null;
        byte[] data = new byte[1024];
        int written = 0;

		try {
			taskInfo.mNumFailed = 0;
			taskInfo.redirectCount = 0;
			String endUrl = taskInfo.mUrl;
			// /////////// Resuming a download
			if (taskInfo.mHitFileName != null) {  // if filename already found
				File fupdate_temp = new File(taskInfo.mHitFileName);
				if (fupdate_temp.exists()) {
					
					long length = fupdate_temp.length();
					if (length == 0) {
						fupdate_temp.delete();
					} else {
						resuming = true;
	                    stream_temp = new FileOutputStream(taskInfo.mHitFileName, true);
	                    written = (int) length;
	                    // -1 marks an unknown total, so no earlier length is carried over.
	                    if (taskInfo.mTotalSize != -1) {
	                    	extra_contentLength = Integer.toString(taskInfo.mTotalSize);
	                    }    		                    
	                    extra_etag = taskInfo.mETag;
					}
				}
			}

			//--------------按策略逐次降低断点续传的分块大小-----------------------	
			int isFragment = FRAGMENT_MAX_SIZE_GPRS;

			// ////// Retry loop
			retry:
			while (true) {
				// Open connection and initialize the HTTP parameters
				try {
					// Once a redirect or a Content-Location header has set this, every later
					// request goes there instead of the task URL.
					if(contentLocation_temp == null){
						initConnection(new URL(endUrl), resuming ,extra_etag, written ,isFragment);
					} else{
						initConnection(new URL(contentLocation_temp), resuming ,extra_etag ,written ,isFragment);
					}	

					httpurlconnection.setUseCaches(false);
					httpurlconnection.setRequestProperty("Content-Type",  "application/octet-stream");
					httpurlconnection.setConnectTimeout(10 * 1000);
					httpurlconnection.setReadTimeout(10 * 1000);
					httpurlconnection.connect();
					statusCode_temp = httpurlconnection.getResponseCode();							
				} catch (IOException e) {
					if(null !=httpurlconnection){
						httpurlconnection.disconnect();
						httpurlconnection = null;
					}

						taskInfo.mNumFailed += 1;
						if (taskInfo.mNumFailed < MAX_RETRIES) {
							finalStatus = 193;
							continue;
						} else {
							finalStatus = 496;
							taskInfo.mNumFailed = 0;
							break;
						}
				}
				// Retry after 503 error
				if (statusCode_temp == 503
						&& taskInfo.mNumFailed < MAX_RETRIES) {
					taskInfo.mNumFailed++;
					httpurlconnection.disconnect();
					httpurlconnection = null;
					
					if(taskInfo.mNumFailed <= MAX_RETRIES){
						finalStatus = 193;
						continue;
					}else{
						finalStatus = 495;
						taskInfo.mNumFailed = 0;							
						break;
				 	}
				}
				
				// Redirect
				if (statusCode_temp == 301 || statusCode_temp == 302
						|| statusCode_temp == 303 || statusCode_temp == 307) {
					taskInfo.redirectCount++;
					
					String location = httpurlconnection.getHeaderField("Location");
					if (location != null)
						location = new URL(httpurlconnection.getURL(), location).toString();
					httpurlconnection.disconnect();
					httpurlconnection = null;
					
					if (taskInfo.redirectCount >= 5) {
						finalStatus = 497;
						taskInfo.redirectCount = 0;								
						break;
					} 
					if (location == null) {
						finalStatus = 497;
						taskInfo.redirectCount = 0;									
						break;
					}

					contentLocation_temp = location;
					finalStatus = 193;
					continue;
				}
				// ////// Handles the response
				if (statusCode_temp != 200 && statusCode_temp != 206) {
					httpurlconnection.disconnect();
					httpurlconnection = null;
					
					taskInfo.mNumFailed += 1; // fail but continue
					if (413 == statusCode_temp
							&& taskInfo.mNumFailed < MAX_RETRIES) {

						finalStatus = 193;
						isFragment = isFragment - isFragment / 3;
						continue;		
					}
					
					if (Downloads.isStatusError(statusCode_temp)) {
						finalStatus = statusCode_temp;
					} else if (statusCode_temp >= 300 && statusCode_temp < 400) {
						finalStatus = 493;
					} else if (resuming && statusCode_temp == 200) {
						finalStatus = 412;
					} else {
						finalStatus = 494;
					}
					break;									
				}
	
				// //////// Headers

				taskInfo.mNumFailed = 0;
				
				// When ApnUtils.isWap accepts the connection, the response is dropped and the
				// request repeated, using up the same five-step redirect budget.
				if (!ApnUtils.isWap(httpurlconnection)) {
					// A 200 carries the whole body, so the saved part is truncated and counting
					// restarts at 0; a 206 continues from the current offset.
					if (statusCode_temp == 200) {
						if (written > 0) {
							// The server sent the whole file, so the saved part is discarded.
							new FileOutputStream(taskInfo.mHitFileName).close();
							written = 0;
							lastDownloadSpeedNotifySize = 0;
						}
						taskInfo.noIntegrity = false;
					} else {
						resuming = true;
					}
				} else {							// 移动联通CMWAP网络：重新请求
					httpurlconnection.disconnect();
					httpurlconnection = null;
					taskInfo.redirectCount++;
					if (taskInfo.redirectCount >= 5) {
						finalStatus = 497;
						break;
					}
					finalStatus = 193;
					continue;
				}
				httpurlconnection.getHeaderField("Accept-Ranges");

				// On a 206, Content-Length covers only this piece, so the total is taken from
				// Content-Range when present.
				String contentDisposition_temp2 = httpurlconnection.getHeaderField("Content-Range");
				if(contentDisposition_temp2 != null){
					contentRange_temp = Range.parseContentRange(contentDisposition_temp2);
				}

				// Three spellings of the header are tried in turn; the first non-null one is kept.
				contentDisposition_temp2 = httpurlconnection.getHeaderField("Content-Disposition");
				if(contentDisposition_temp2 == null){
					contentDisposition_temp2 = httpurlconnection.getHeaderField("content-disposition");
				} 
				if(contentDisposition_temp2 == null){
					contentDisposition_temp2 = httpurlconnection.getHeaderField("Content-disposition");
				} 
				if (contentDisposition_temp2 != null) {
					contentDisposition_temp = contentDisposition_temp2;
				}

				// Resolved against the current URL; it also becomes the target of the next
				// request.
				String contentLocation_temp2 = httpurlconnection.getHeaderField("Content-Location");
				if (contentLocation_temp2 != null) {
					contentLocation_temp = new URL(httpurlconnection.getURL(), contentLocation_temp2).toString();
				}
				
	
				// Only the first response that carries a Content-Type sets the MIME type.
				if (mimeType_temp == null) {
					String mimeType_temp2 = httpurlconnection.getHeaderField("Content-Type");
					if (mimeType_temp2 != null) {
						mimeType_temp = sanitizeMimeType(mimeType_temp2);
					}
				}
				String etag = httpurlconnection.getHeaderField("ETag");
				if(etag != null ){
					extra_etag = etag;
				}
				String transferEncoding = httpurlconnection.getHeaderField("Transfer-Encoding");
				if(transferEncoding != null){
					transferEncoding_temp = transferEncoding;
				}
				
		
				// Content-Length is read only while no Transfer-Encoding has been seen.
				if(transferEncoding_temp == null){
					String contentLength = httpurlconnection.getHeaderField("Content-Length");
					if(contentLength != null){
						extra_contentLength = contentLength;
					}
				}
							
				
				if(contentRange_temp != null){
					taskInfo.mTotalSize = contentRange_temp.getTotal();
				}
				else{
					taskInfo.mTotalSize = Integer.parseInt(extra_contentLength);
				}
				// Without a length and without chunked encoding, completeness can't be checked, so
				// the run stops unless the task sets noIntegrity.
				if ((taskInfo.noIntegrity == false) && (extra_contentLength == null) &&
						( transferEncoding_temp == null ||!transferEncoding_temp.equalsIgnoreCase("chunked")) ) {								
					finalStatus = 411;
					httpurlconnection.disconnect();
					httpurlconnection = null;
					break;
				}
								
				// The file is named once, on the first good response; later requests append to the
				// same file.
				if(taskInfo.mHitFileName == null){
					// A task given a folder of its own (a download by link) is saved there, under
					// its title when it has one.
					String _hint = taskInfo.mStorPath == null || taskInfo.mStorPath.length() == 0 ? null
							: taskInfo.mStorPath + File.separator + (taskInfo.mTitle == null ? "" : taskInfo.mTitle.replace(File.separatorChar, '_'));
					// Returns either a file name with an open stream or, when filename is null, a
					// status to end the run with.
					DownloadFileInfo fileinfo = StorePathUtils.generateSaveFile(context, taskInfo.mUrl, _hint, contentDisposition_temp,
							contentLocation_temp, mimeType_temp, 0 , taskInfo.mTotalSize);
					if (fileinfo.filename == null) {
						finalStatus = fileinfo.status;
						httpurlconnection.disconnect();
						httpurlconnection = null;
						break;
					} else {
						taskInfo.mHitFileName = fileinfo.filename;
						stream_temp = fileinfo.stream;
					}
				}

				final String filename = taskInfo.mHitFileName; // rename for convenience
				taskInfo.mContentType = mimeType_temp;
				
				// Whatever stream is open is replaced by one in append mode on the chosen file.
				if (stream_temp != null) {
					stream_temp.close();
				}
				stream_temp = new FileOutputStream(filename, true);

				// Get the body
				int len = 0;

				// Failing to get the body counts as a retry, like a failed connect.
				try {
					_HttpIn = httpurlconnection.getInputStream();
				}
				catch (IOException ex) {
					httpurlconnection.disconnect();
					httpurlconnection = null;

					taskInfo.mNumFailed += 1; // fail but continue
					if (taskInfo.mNumFailed < MAX_RETRIES) {
						finalStatus = 193;
						continue;
					} else {
						finalStatus = 496;
						break;
					}
				}

				// Reads up to 1024 bytes at a time and appends them to the file until the stream
				// ends or an error stops it.
				while (-1 != len) {

					try {
						len = _HttpIn.read(data);
						// With len at -1, continue leaves this read loop and the retry loop asks
						// for the next range from written. Example: total 2,000,000; the inclusive
						// range 0-819200 yields 819,201 bytes, so the next request starts at
						// 819201. Success is reached only when written equals mTotalSize.
						if (len == -1) {
							// 分块已下载完 (httpRange.end不为0且等于已下载大小) OR
							// 已下载大小不等于总大小：重新请求
							if (contentRange_temp != null
									&& contentRange_temp.end != 0
									&& contentRange_temp.end == written
									|| written != taskInfo.mTotalSize) {
								continue; // request again
							}
							finalStatus = 200;
							taskInfo.mRunningStatus = finalStatus;
							taskInfo.mEndTime = System.currentTimeMillis();
							break retry;
						}

						try {
							// The file is opened, written and closed for each buffer, so every
							// chunk is on disk before the counters move; a write failure ends the
							// run.
							if (stream_temp == null) {
								stream_temp = new FileOutputStream(taskInfo.mHitFileName,true);
							}
							stream_temp.write(data, 0, len);
						} catch (IOException ex) {
							// // ////// Disk full?????
							httpurlconnection.disconnect();
							httpurlconnection = null;

							finalStatus = 492;
							taskInfo.mNumFailed = 0;
							break retry;
						}
						
						try {
							stream_temp.close();
							stream_temp = null;
						} catch (IOException ex) {

						}
						// 记录下载大小
						written += len;
	
						/**
						 * 记录数据库下载大小
						 * 速度刷新不是实时的，因此略过不一定会更新数据库，但界面一定会刷新
						 */
						synchronized (taskInfo) {
							taskInfo.mDownloadSize = written;
						}
	
						/**
						 * 计算下载速度并通知
						 */
						long timesnow = System.currentTimeMillis();
						// Reports at most about once a second, and only after more than 2048 new
						// bytes. Example: 51,200 bytes over 1,600 ms gives 51200 * 1000 / 1600 =
						// 32,000 bytes per second.
						if (written - lastDownloadSpeedNotifySize > DownloadThread.MIN_PROGRESS_STEP
								&& timesnow - lastDownloadSpeedNotifyTime > DownloadThread.MIN_PROGRESS_TIME) {
							int speed = (int) ((written - lastDownloadSpeedNotifySize)
											* 1000L / (timesnow - lastDownloadSpeedNotifyTime));
							synchronized (taskInfo) {
								taskInfo.mSpeed = speed;
							}
	
							if (observer != null) {
								observer.process(this.taskInfo);
							}
	
							lastDownloadSpeedNotifyTime = timesnow;
							lastDownloadSpeedNotifySize = written;
						}
	
						// This is where pause() takes effect: the flag is checked after each
						// buffer is saved, so no received data is lost.
						synchronized (taskInfo) {
							if (taskInfo.mControlStatus != 0) {
								finalStatus = 490;
								httpurlconnection.disconnect();
								httpurlconnection = null;
								break retry;
							}
						}
						
						if(taskInfo.mRunningStatus == 490){
							finalStatus = 490;
							break retry;
						}

					} catch (IOException ex) {
						len = -1;
						taskInfo.mNumFailed += 1; // fail!
						if(httpurlconnection != null){
							httpurlconnection.disconnect();
							httpurlconnection = null;
						}
						
						if (!taskInfo.noIntegrity && extra_etag == null) {
								// If the server response doesn't give the
								// ETAG, then the
								// range request result may be incorrect
								// when we fetch
								// it again
								finalStatus = 412;
						}
	
						if (taskInfo.mNumFailed < MAX_RETRIES) {
							finalStatus = 193;
							continue;
						} else {
							finalStatus = 496;
							break retry;
						}
					}
				} // end write loop, request again
			}

		} catch (FileNotFoundException ex) {
			finalStatus = 492;
		} catch (Exception ex) {
			finalStatus = 491;
		} finally {
			// ///////// Cleanup and notification ////////////////
			if(wakeLock != null){
				wakeLock.release();
			}
			
			if(httpurlconnection != null){
				httpurlconnection.disconnect();
				httpurlconnection = null;
			}
			
			if (stream_temp != null) {
				try {
					stream_temp.close();
				} catch (IOException e) {
				}
			}
			if (_HttpIn != null) {
				try {
					_HttpIn.close();
				} catch (IOException e) {
				}
			}
			
			// Reaching the full size counts as success whatever status was chosen, e.g. when a
			// pause lands right after the last byte.
			if(written > 0 && written == taskInfo.mTotalSize)
				finalStatus = 200;
			
			taskInfo.mRunningStatus = finalStatus;
			// Set the status in the download task					
			/**记录更新到数据库中*/
			DatabaseHelper _dbHelper = new DatabaseHelper(context);
			_dbHelper.update(taskInfo);
			_dbHelper.close();
			
			taskInfo.hasActiveThread = false;
			if (observer != null) {
				observer.process(this.taskInfo);
			}					

			taskInfo.hasActiveThread = false;
		}
	}

	/**
	 * Opens the HttpURLConnection, through the APN proxy when needed, and sets
	 * the request headers.
	 */
	private void initConnection(URL url, boolean resuming,String etag , int written ,int isFragment) throws IOException {
		// The APN proxy is used only off Wi-Fi and only when ApnSettingCfgEngine's switch is on;
		// otherwise a direct connection is opened.
		Proxy _proxy = ApnUtils.getApnProxy(context);
		
		if(null != _proxy 	&& (!ApnUtils.isWifi(context))){
			if(ApnSettingCfgEngine.getApnSwitch(context)){
				httpurlconnection = (HttpURLConnection) url.openConnection(_proxy);
			} else {
				httpurlconnection = (HttpURLConnection) url.openConnection();	
			}			
		} else{
			httpurlconnection = (HttpURLConnection) url.openConnection();
		}
		
		if (null != taskInfo.mCookies) { // init http.header cookie
			httpurlconnection.addRequestProperty("Cookie", taskInfo.mCookies);
		}
		if (null != taskInfo.mRefere) { // init http.header refere  "Referer"
			httpurlconnection.addRequestProperty("Referer", taskInfo.mRefere);
		}
		
		// If-Match makes the server serve the range only while the file still has that ETag, so
		// appended bytes come from the same version.
		if(etag != null)
				httpurlconnection.addRequestProperty("If-Match", etag);
		
		if(_proxy == null) {
			// Range ends are inclusive, so each request asks for isFragment + 1 bytes starting at
			// written.
			httpurlconnection.addRequestProperty("Range", "bytes=" + written + "-" +(written+isFragment) );
		} else {
			httpurlconnection.addRequestProperty("Range", "bytes=" + written + "-" +(written+isFragment));
		}
		
		httpurlconnection.setRequestMethod("GET");
		httpurlconnection.setDoOutput(false);
		httpurlconnection.setDoInput(true);
		// Automatic redirects are off so run() can count and resolve them.
		httpurlconnection.setInstanceFollowRedirects(false);
	}

	/**
	 * Keeps only the lowercased type before any parameters, e.g. " Text/HTML; charset=UTF-8" gives
	 * "text/html"; a null argument yields null.
	 */
	private String sanitizeMimeType(String mimeType) {
		try {
			mimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);

			final int semicolonIndex = mimeType.indexOf(';');
			if (semicolonIndex != -1) {
				mimeType = mimeType.substring(0, semicolonIndex);
			}
			return mimeType;
		} catch (NullPointerException npe) {
			return null;
		}
	}

	private void notifyDownloading() {
	}

	/**
	 * Passes every argument on to notifyThroughDatabase, then calls notifyThroughIntent only when
	 * Downloads.isStatusCompleted accepts the status.
	 */
	private void notifyDownloadCompleted(int status, boolean countRetry,
			int retryAfter, int redirectCount, boolean gotData, String filename,
			String uri, String mimeType) {
		notifyThroughDatabase(status, countRetry, retryAfter, redirectCount, gotData, filename, uri, mimeType);
		if (Downloads.isStatusCompleted(status)) {
			notifyThroughIntent();
		}
	}

	private void notifyThroughDatabase(int status, boolean countRetry,
			int retryAfter, int redirectCount, boolean gotData, String filename,
			String uri, String mimeType) {
	}

	private void notifyThroughIntent() {
	}
}
