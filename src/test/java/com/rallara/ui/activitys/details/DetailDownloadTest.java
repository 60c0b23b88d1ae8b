package com.rallara.ui.activitys.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.testing.StandInTest;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.SkipDetailUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;

/** Job: the detail screen's download button fetches the whole APK, records the task and offers to install it. */
public class DetailDownloadTest extends StandInTest {
	@Test
	public void downloadButtonFetchesTheApkAndOffersInstall() throws Exception {
		waitFor("the application's download service", () -> App.getContext().getDownloadService() != null);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SkipDetailUtil.forwardToDetail(from, "r1", "Notes Pad");
		DetailTabHost host = Robolectric.buildActivity(DetailTabHost.class, shadowOf(from).getNextStartedActivity()).setup().get();
		host.getTabHost().setCurrentTabByTag("detail");
		DetailActivity detail = (DetailActivity) host.getLocalActivityManager().getActivity("detail");
		View download = detail.findViewById(R.id.fl_tip_download);
		waitFor("the download button", () -> download.getVisibility() == View.VISIBLE);

		download.performClick();
		View install = detail.findViewById(R.id.fl_tip_install);
		waitFor("the install button", () -> install.getVisibility() == View.VISIBLE);

		DatabaseHelper db = new DatabaseHelper(detail);
		DownTaskInfo task = db.getTaskInfo("r1");
		db.close();
		assertEquals(200, task.mRunningStatus);
		File file = new File(task.mHitFileName);
		assertEquals(task.mTotalSize, file.length());
		HashMap<String, String> apk = SoftHandler.getUninatllApkInfo(detail, file.getPath());
		assertNotNull("not a whole APK: " + file, apk);
		assertEquals("com.example.notes", apk.get(SoftHandler.KEY_PACKAGE_NAME));
		assertEquals("2", apk.get(SoftHandler.KEY_VERSION_CODE));
		waitFor("download/end", () -> server.count("download/end") == 1);
		assertEquals(1, server.count("download/begin"));
	}
}
