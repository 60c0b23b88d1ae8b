/*
 * Loads images off the UI thread into the shared drawable cache. addTask wraps a key string in a
 * runnable and hands it to a thread pool. The runnable downloads keys that start with http or
 * https and looks up an installed-app icon for any other key. It stores a non-null result in
 * DrawableStation under the same key and then asks HandlerUpdateUI to refresh the list.
 */
package com.rallara.ui.cache;

import android.graphics.drawable.Drawable;

import com.rallara.application.App;
import com.rallara.ui.info.SoftHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownTask {
	private static DownTask mDownTask = null;
	
	/**
	 * ============================================
	 *  线程池参数设置 
	 * ============================================
	 */
	// 缓存队列
	private BlockingQueue<Runnable> workQueue = null;
	// 线程池
	private ThreadPoolExecutor threadPool = null;
	
	private DrawableStation mStation = null;
	
	static {
		mDownTask = new DownTask();
	}
	
	private DownTask() {
		mStation = DrawableStation.getDataStation();
		
		workQueue = new LinkedBlockingQueue<Runnable>();
		// With an unbounded LinkedBlockingQueue the pool never grows past its five core threads,
		// and extra tasks wait in the queue; CallerRunsPolicy only applies if the executor rejects
		// a task.
		threadPool = new ThreadPoolExecutor(5, 10, 5, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.CallerRunsPolicy());
	}
	
	public static DownTask getDownTask() { return mDownTask; }
	
	/**
	 * 添加下载项
	 */
	public void addTask(String imageUrl) { 
		// Each call queues a separate task, so a key added twice is loaded twice.
		threadPool.execute(new DownTaskThread(imageUrl)); 
	}
	
	
	private class DownTaskThread implements Runnable {
		private String imageUrl = null;
		private boolean isRound = false;
		private Drawable drawable = null;
		
		public DownTaskThread(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		
		@Override
		public void run() {
		    if (imageUrl != null) {
    			if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
    				drawable = DownloadFile.loadImageFromUrl(imageUrl, isRound);
    			else 
    				drawable = SoftHandler.getInstallIcon(App.getContext(), imageUrl);
    			
    			// A failed load stores nothing and skips the refresh, so the list keeps what it
    			// showed before.
    			if (drawable != null) {
    				mStation.setDrawable(imageUrl, drawable);
    				HandlerUpdateUI.updateUI();
    			}
		    }
		}
	}
	
}
