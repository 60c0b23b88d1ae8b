package com.rallara.application;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局Toast
 * <p>
 * One short toast on the application context (App.getContext()), shared by every screen. A new
 * message replaces the one on screen instead of queueing behind it, and show may be called from
 * any thread: the toast is always built and shown on the main thread.
 */
public class AppToast {
	private static AppToast instance;
	private final Handler mHandler;
	private Toast mToast;

	private AppToast() {
		mHandler = new Handler(Looper.getMainLooper());
	}

	public static synchronized AppToast getToast() {
		if (instance == null) {
			instance = new AppToast();
		}
		return instance;
	}

	/**
	 * Shows the text. A null text shows nothing.
	 */
	public void show(final String text) {
		if (text == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showNow(text);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showNow(text);
				}
			});
		}
	}

	/**
	 * Shows a string resource of the application.
	 */
	public void show(int resId) {
		App context = App.getContext();
		if (context == null) {
			return;
		}
		show(context.getString(resId));
	}

	/** Main thread only. */
	private void showNow(String text) {
		App context = App.getContext();
		if (context == null) {
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
}
