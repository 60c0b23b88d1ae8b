package com.rallara.dplug;

import static org.junit.Assert.assertEquals;

import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.testing.StandInTest;
import com.rallara.ui.info.SoftHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Job: the download plug-in's test screen binds the service and downloads its demo file. */
public class TestServiceInProcessActivityTest extends StandInTest {
	@Test
	public void screenDownloadsItsDemoFile() {
		TestServiceInProcessActivity screen = Robolectric.buildActivity(TestServiceInProcessActivity.class).setup().get();
		waitFor("download/end", () -> server.count("download/end") == 1);

		DatabaseHelper db = new DatabaseHelper(screen);
		DownTaskInfo task = db.getTaskInfo("1234567");
		db.close();
		assertEquals(200, task.mRunningStatus);
		assertEquals(task.mTotalSize, new File(task.mHitFileName).length());
		assertEquals("com.example.demo", SoftHandler.getPackageName(screen, task.mHitFileName));
	}
}
