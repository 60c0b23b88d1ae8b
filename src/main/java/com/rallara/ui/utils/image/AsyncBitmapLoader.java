package com.rallara.ui.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.rallara.application.App;
import com.rallara.ui.utils.FileUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Bitmap twin of AsyncImageLoader: loads images off the UI thread and hands them back through a
 * Handler. Images come from the same disk cache (FileUtil.getPhotoPath, filled by ImageDownload).
 * Decoded bitmaps are kept in a soft-reference cache until freeBitmap recycles them.
 */
public class AsyncBitmapLoader {
	protected static final String TAG = "AsyncBitmapLoader";
	private Map<String, SoftReference<Bitmap>> imageCache;
	private BlockingQueue<Runnable> workQueue;
	private ThreadPoolExecutor threadPool;

	public AsyncBitmapLoader() {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		workQueue = new LinkedBlockingQueue<Runnable>();
		// Same shape as AsyncImageLoader's pool: at most 5 threads, extra tasks wait in the queue.
		threadPool = new ThreadPoolExecutor(5, 10, 5l, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.CallerRunsPolicy());
	}

	/**
	 * Returns the cached bitmap at once when there is one; the callback is then not called.
	 * Otherwise returns null and loads in the background; the callback runs on the calling
	 * thread's Looper (call this from the UI thread) and only with a non-null bitmap.
	 */
	public Bitmap loadBitmap(final String imageUrl, final ImageCallback callback) {
		Bitmap cached = getCached(imageUrl);
		if (cached != null) {
			return cached;
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				if (callback != null) {
					callback.imageLoaded((Bitmap) message.obj, imageUrl);
				}
			}
		};
		try {
			threadPool.execute(new BitmapThread(handler, imageUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Recycles every cached bitmap and empties the cache. Views still showing one of them must not
	 * draw it afterwards.
	 */
	public void freeBitmap() {
		List<SoftReference<Bitmap>> references;
		synchronized (imageCache) {
			references = new ArrayList<SoftReference<Bitmap>>(imageCache.values());
			imageCache.clear();
		}
		for (SoftReference<Bitmap> reference : references) {
			Bitmap bitmap = reference.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private Bitmap getCached(String imageUrl) {
		synchronized (imageCache) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference != null) {
				Bitmap bitmap = softReference.get();
				// A cleared or recycled bitmap counts as a miss.
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				}
				imageCache.remove(imageUrl);
			}
		}
		return null;
	}

	/**
	 * Checks disk first: the file at FileUtil.getPhotoPath is decoded if present; otherwise the
	 * url is downloaded to that path and then decoded. Any failure, or a null url, yields null.
	 */
	protected Bitmap loadImageFromUrl(String imageUrl) {
		Bitmap bitmap = null;
		if (imageUrl != null) {
			try {
				String fileString = FileUtil.getPhotoPath(imageUrl);
				if (FileUtil.isEixstsFile(fileString) || ImageDownload.save(imageUrl)) {
					bitmap = FileUtil.getImageByFilePath(fileString, 1, App.getContext());
				}
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	class BitmapThread implements Runnable {
		private String imageUrl;
		private Handler handler;

		public BitmapThread(Handler handler, String imageUrl) {
			this.handler = handler;
			this.imageUrl = imageUrl;
		}

		public void run() {
			Bitmap bitmap = getCached(imageUrl);
			if (bitmap == null) {
				bitmap = loadImageFromUrl(imageUrl);
				if (bitmap == null) {
					// Nothing is posted on failure, so the callback never receives null.
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
			}
			handler.sendMessage(handler.obtainMessage(0, bitmap));
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}
}
