package com.rallara.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.rallara.application.App;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Random;

/**
 * 通用工具类: sizes, ratings, percentages, screen metrics and small bitmap helpers.
 */
public class AppUtil {

	/**
	 * Downloads finished since the notification was last opened. NotificationUtils counts it up,
	 * the notification screen resets it to 0.
	 */
	public static int messageNum = 0;
	/** File of the first finished download, opened when only one is waiting. */
	public static String filepath = "";
	/** Package name of the first finished download. */
	public static String packagename = "";

	private static final Random RANDOM = new Random();

	/**
	 * Star level text as a float for a RatingBar, e.g. "3.5" gives 3.5. Null, blank or
	 * non-numeric text gives 0.
	 */
	public static float getRating(String level) {
		if (level == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(level.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * Human size with two decimals: 512 gives "512B", 2048 gives "2.00KB", 13107200 gives
	 * "12.50MB". The number always uses '.' so DownControl.isMore5M can parse the "MB" form.
	 */
	public static String formatFileSize(long size) {
		if (size < 0) {
			size = 0;
		}
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
	}

	/**
	 * Screen width in pixels.
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dip to pixels, rounded: 4dp on a density of 1.5 gives 6.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Random int from min inclusive to max exclusive: numRandom(0, 2) gives 0 or 1. When max is
	 * not above min, min is returned.
	 */
	public static int numRandom(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + RANDOM.nextInt(max - min);
	}

	/**
	 * Copy of the bitmap with its corners rounded by roundPx pixels; outside the corners it is
	 * transparent. A null bitmap gives null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Wraps the bitmap in a drawable with the application's density. A null bitmap gives null.
	 */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable BitmapToDrawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Context context = App.getContext();
		if (context != null) {
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Whole percent done as text, e.g. 512 of 2048 gives "25%". A total of 0 or less gives "0%".
	 */
	public static String getPercentage(int downloadSize, int totalSize) {
		return getProgress(downloadSize, totalSize) + "%";
	}

	/**
	 * Whole percent done, 0 to 100, for a progress bar. Computed in long so sizes over 20 MB do
	 * not overflow.
	 */
	public static int getProgress(int downloadSize, int totalSize) {
		if (totalSize <= 0 || downloadSize <= 0) {
			return 0;
		}
		long progress = (long) downloadSize * 100L / totalSize;
		return (int) Math.min(100L, progress);
	}

	/**
	 * The whole bitmap as JPEG bytes at full quality. A null bitmap gives null.
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
