package com.rallara.ui.activitys.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.rallara.application.App;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.testing.StandInTest;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.utils.DownUtil;
import com.rallara.ui.utils.NotificationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Job: the finished download's notice opens the installer on the file; the install clears the notice. */
public class OpenDownloadActivityTest extends StandInTest {
	@Test
	public void noticeOpensTheInstallerOnTheFile() throws Exception {
		App app = App.getContext();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		waitFor("download service", () -> app.getDownloadService() != null);
		DownTaskInfo task = new DownTaskInfo();
		task.m_itemid = "r2";
		task.mTitle = "Quick Mail";
		task.mPkgName = "com.example.mail";
		task.mUrl = DownUtil.getDownUrl(activity, "r2");
		DownControl.addToDownTask(app.getDownloadService(), task);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the finished notice", () -> shadowOf(nm).getNotification(NotificationUtils.DOWNLOAD_OK_MESSAGE) != null);

		Notification notice = shadowOf(nm).getNotification(NotificationUtils.DOWNLOAD_OK_MESSAGE);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		OpenDownloadActivity screen = Robolectric.buildActivity(OpenDownloadActivity.class, open).setup().get();
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(task.mHitFileName)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// The installer installs the file; the system's "package added" reaches the manifest's receivers.
		PackageInfo installed = app.getPackageManager().getPackageArchiveInfo(task.mHitFileName, 0);
		installed.applicationInfo.sourceDir = task.mHitFileName;
		installed.applicationInfo.publicSourceDir = task.mHitFileName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.mail");
		assertNull(shadowOf(nm).getNotification(NotificationUtils.DOWNLOAD_OK_MESSAGE));
	}
}
