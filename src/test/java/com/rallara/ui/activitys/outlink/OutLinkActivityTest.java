package com.rallara.ui.activitys.outlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Job: a search result's link downloaded into the folder picked with FolderSelect. */
public class OutLinkActivityTest extends StandInTest {
	@Test
	public void linkIsDownloadedIntoThePickedFolder() throws Exception {
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		assertTrue(music.isDirectory() || music.mkdirs());
		waitFor("the application's download service", () -> App.getContext().getDownloadService() != null);
		String link = server.getBase() + "/BOSS_CS_FL_2/DownloadFileServlet?itemId=r7";
		// As the search list opens it for a result with an outLinkurl.
		Intent intent = new Intent().setData(Uri.parse(link)).putExtra("outlink_name", "Pop Radio");
		intent.setClass(App.getContext(), OutLinkActivity.class);
		OutLinkActivity screen = Robolectric.buildActivity(OutLinkActivity.class, intent).setup().get();
		waitFor("download service", () -> screen.mDownloadService != null);
		assertEquals(link, ((EditText) screen.findViewById(R.id.outlink_URL)).getText().toString());
		assertEquals("Pop Radio", ((EditText) screen.findViewById(R.id.outlink_rename)).getText().toString());

		screen.findViewById(R.id.outlink_path).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		FolderSelect folders = Robolectric.buildActivity(FolderSelect.class, pick.intent).setup().get();
		ListView list = (ListView) folders.findViewById(android.R.id.list);
		int row = ((FolderAdapter) list.getAdapter()).getCount() - 1;
		while (!music.getPath().equals(list.getAdapter().getItem(row)))
			row--;
		shadowOf(list).performItemClick(row);
		folders.findViewById(R.id.outlinkPathbuttonConfirm).performClick();
		shadowOf(screen).receiveResult(pick.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
		assertEquals(music.getPath(), ((EditText) screen.findViewById(R.id.outlink_path)).getText().toString());

		screen.findViewById(R.id.outlink_okbut).performClick();
		File file = new File(music, "Pop Radio.mp3");
		byte[] served = fetch(link);
		waitFor("download/end", () -> server.count("download/end") == 1);
		assertEquals(screen.getString(R.string.fl_add_down_task_success), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(served, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void okWithoutALinkSaysNothingWasAdded() {
		OutLinkActivity screen = Robolectric.buildActivity(OutLinkActivity.class).setup().get();
		waitFor("download service", () -> screen.mDownloadService != null);
		screen.findViewById(R.id.outlink_okbut).performClick();
		assertEquals(screen.getString(R.string.fl_add_down_task_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return StandInServer.readAll(in);
		}
	}
}
