package com.rallara.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.rallara.dplug.DownloadService;

import org.robolectric.Robolectric;

/**
 * Robolectric takes this in place of App in the tests (its "Test" + application name rule). It is
 * App itself; only, as Robolectric runs no services, the binder that App's bindService receives is
 * set to the real DownloadService's, as the device would hand it over.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		DownloadService service = Robolectric.setupService(DownloadService.class);
		shadowOf(this).setComponentNameAndServiceForBindService(
				new ComponentName(this, DownloadService.class), service.onBind(null));
		super.onCreate();
	}
}
