package com.rallara.ui.utils.image;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.info.ShowDownTaskInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.FileUtil;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads images off the UI thread and hands them back through a Handler. Decoded drawables are kept
 * in a soft-reference cache that the garbage collector may empty under memory pressure.
 */
public class AsyncImageLoader {
    protected static final String TAG = "AsyncImageLoader";
    private Map<String, SoftReference<Drawable>> imageCache;
    private BlockingQueue<Runnable> workQueue;
    private ThreadPoolExecutor threadPool;

    public AsyncImageLoader() {
        imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
        workQueue = new LinkedBlockingQueue<Runnable>();
        // The queue is unbounded and never fills, so at most 5 threads run and extra tasks wait.
        // The maximum of 10 and CallerRunsPolicy do not come into play while the pool is running.
        threadPool = new ThreadPoolExecutor(5, 10, 5l, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public void setViewImage(final ImageView imageView, final String imageUrl) {
        loadDrawable(imageUrl, new ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String sourceUrl) {
                if (imageDrawable != null && imageDrawable.getIntrinsicWidth() > 0) {
                    try {
                        imageView.setImageDrawable(imageDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }

    public void setViewImage(final ImageView imageView, final FShareUser fShareUser) {
        loadDrawable(fShareUser.profile_image_url, new ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String sourceUrl) {
                // ImageThread posts only non-null drawables, so the default boy or girl icon
                // appears only for a drawable without intrinsic width. On a failed load the view
                // keeps its current image.
                if (imageDrawable != null && imageDrawable.getIntrinsicWidth() > 0) {
                    imageView.setImageDrawable(imageDrawable);
                } else {
                    if (UserInfoUtils.isMan(fShareUser.gender)) {
                        imageView.setImageResource(R.drawable.fl_default_icon_boy);
                    } else {
                        imageView.setImageResource(R.drawable.fl_default_icon_gril);
                    }
                }
            }
        }, true);
    }

    private Drawable loadDrawable(final String imageUrl, final ImageCallback callback, boolean isRound) {
        // The Handler binds to the calling thread's Looper, so call this from the UI thread; the
        // callback then runs there and can touch views.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                callback.imageLoaded((Drawable) message.obj, imageUrl);
            }

        };
        try {
            threadPool.execute(new ImageThread(handler, imageUrl, isRound));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null; the drawable arrives only through the callback.
        return null;
    }

    /**
     * Checks disk first: the file at FileUtil.getPhotoPath is decoded if present; otherwise the
     * url is downloaded to that path and then decoded. Any exception, or a null url, yields null.
     */
    protected Drawable loadImageFromUrl(String imageUrl, boolean isRound) {
        Drawable drawable = null;
        if (imageUrl != null) {
            try {
                String fileString = FileUtil.getPhotoPath(imageUrl);
                if (FileUtil.isEixstsFile(fileString)) {
                    drawable = isRound ? getRoundedDrawable(fileString) : Drawable.createFromPath(fileString);
                } else if (ImageDownload.save(imageUrl)) {
                    drawable = isRound ? getRoundedDrawable(fileString) : Drawable.createFromPath(fileString);
                }
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    private BitmapDrawable getRoundedDrawable(String fileString) {
        return AppUtil.BitmapToDrawable(AppUtil.getRoundedCornerBitmap(BitmapFactory.decodeFile(fileString), 7f));
    }

    public void setSoftDownloadImageView(final ImageView imageView, final String imageUrl) {
        loadSoftDownloadDrawable(imageUrl, new ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String sourceUrl) {
                if (imageDrawable != null && imageDrawable.getIntrinsicWidth() > 0) {
                    try {
                        imageView.setImageDrawable(imageDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private Drawable loadSoftDownloadDrawable(final String imageUrl, final ImageCallback callback) {
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                callback.imageLoaded((Drawable) message.obj, imageUrl);
            }

        };
        try {
            threadPool.execute(new DownloadImageThread(handler, imageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    class ImageThread implements Runnable {
        private boolean isRound = false;
        private String imageUrl;
        private Handler handler;

        public ImageThread(Handler handler, String imageUrl, boolean isRound) {
            this.handler = handler;
            this.imageUrl = imageUrl;
            this.isRound = isRound;
        }

        public void run() {
            // A cleared soft reference counts as a miss, and the image is loaded again.
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                if (softReference.get() != null) {
                    Message message = handler.obtainMessage(0, softReference.get());
                    handler.sendMessage(message);
                    return;
                }
            }
            // 缓存未命中或已被回收时重新加载
            Drawable drawable = loadImageFromUrl(imageUrl, isRound);
            // Nothing is posted on failure, so the callback never receives null from here.
            if (drawable != null) {
                imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    public class DownloadImageThread implements Runnable {
        private boolean isRound = false;
        private String imageUrl;

        private Handler handler;

        public DownloadImageThread(Handler handler, String imageUrl) {
            this.handler = handler;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                if (softReference.get() != null) {
                    Message message = handler.obtainMessage(0, softReference.get());
                    handler.sendMessage(message);
                    return;
                }
            }
            Drawable drawable = null;
            if (imageUrl != null && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                drawable = SoftHandler.getInstallIcon(App.getContext(), imageUrl);
            } else {
                drawable = loadImageFromUrl(imageUrl, isRound);
            }
            if (drawable != null) {
                imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Runs on ThreadPoolFactory, not this loader's pool, and sends no message; the result only
     * lands in downTaskInfo.mDrawable for the caller to read later.
     */
    public void loadDownloadIcon(ShowDownTaskInfo downTaskInfo) {
        ThreadPoolFactory.getInstance().execute(new DownloadImageTask(downTaskInfo));
    }

    public class DownloadImageTask implements Runnable {
        private boolean isRound = false;
        private String imageUrl;
        private ShowDownTaskInfo downTaskInfo;

        public DownloadImageTask(ShowDownTaskInfo downTaskInfo) {
            this.downTaskInfo = downTaskInfo;
            imageUrl = downTaskInfo.mDownTaskInfo.mIconUrl;
        }

        @Override
        public void run() {
            if (imageUrl != null && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                // A non-http(s) icon url is replaced by the package name, which then serves as both
                // the cache key and the installed-icon lookup.
                imageUrl = downTaskInfo.mDownTaskInfo.mPkgName;
            }
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                if (softReference.get() != null) {
                    downTaskInfo.mDrawable = softReference.get();
                    return;
                }
            }
            Drawable drawable = null;
            if (imageUrl == null || imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                drawable = loadImageFromUrl(imageUrl, isRound);
            } else {
                drawable = SoftHandler.getInstallIcon(App.getContext(), imageUrl);
            }
            if (drawable != null) {
                imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                downTaskInfo.mDrawable = drawable;
            }
        }

    }
}
