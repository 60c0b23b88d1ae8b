package com.rallara.dplug.downloadTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.rallara.application.App;
import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.utils.DownUtil;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** A paused download resumes from what its file holds: only the rest is asked for (Range) and appended. */
public class DownloadThreadTest extends StandInTest {
	@Test
	public void resumesFromTheContentRange() throws Exception {
		App app = App.getContext();
		DownTaskInfo task = new DownTaskInfo();
		task.m_itemid = "r6";
		task.mTitle = "Cards";
		task.mUrl = DownUtil.getDownUrl(app, "r6");
		byte[] whole;
		try (InputStream in = new URL(task.mUrl).openStream()) {
			whole = StandInServer.readAll(in);
		}
		File file = new File(app.getCacheDir(), "cards.apk");
		Files.write(file.toPath(), Arrays.copyOf(whole, 300));
		task.mHitFileName = file.getPath();
		task.mDownloadSize = 300;
		task.mRunningStatus = 490;
		DatabaseHelper db = new DatabaseHelper(app);
		db.insert(task);
		db.close();

		new DownloadThread(app, task).start();
		waitFor("the resumed run", () -> task.mRunningStatus == 200 && !task.hasActiveThread);

		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
		assertEquals(whole.length, task.mTotalSize);
	}
}
