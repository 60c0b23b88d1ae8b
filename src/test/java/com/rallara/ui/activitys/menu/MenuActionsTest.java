package com.rallara.ui.activitys.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.standin.MemberCommands;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.control.FeedbackData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The menu's actions: feedback, a new version of the program, sharing it, help, about. */
public class MenuActionsTest extends StandInTest {
	/** The main screen as the program starts it, its update service bound. */
	static MainActivity main() {
		App app = App.getContext();
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
	}

	/** Opens the menu as the screens' onMenuOpened does and picks the item; the screen it starts, shown. */
	static <T extends Activity> T menuItem(MainActivity main, int position, Class<T> screen) {
		MenuHandler.menu.showOrCancelForBottom();
		PopupWindow popup = shadowOf(App.getContext()).getLatestPopupWindow();
		((GridView) ((ViewGroup) popup.getContentView()).getChildAt(0)).performItemClick(null, position, position);
		if (screen == null)
			return null;
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void feedbackNeedsTextThenSendsItWithTheContacts() {
		FeedbackActivity feedback = menuItem(main(), 1, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_qq)).setText("12345");
		feedback.findViewById(R.id.okbut).performClick();
		assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_message)).setText("Search is slow");
		feedback.findViewById(R.id.okbut).performClick();
		waitFor("the reply", feedback::isFinishing);
		JSONObject sent = MemberCommands.of(server).state.optJSONArray("feedback").optJSONObject(0);
		assertEquals("Search is slow", sent.optString("content"));
		assertEquals("12345", sent.optString("qq"));
		assertEquals("12345", FeedbackData.isQQ(feedback));
	}

	@Test
	public void aNewVersionIsDownloadedThroughTheDownloadService() throws Exception {
		MainActivity main = main();
		waitFor("download service", () -> App.getContext().getDownloadService() != null);
		DownloadService service = App.getContext().getDownloadService();
		AtomicReference<DownTaskInfo> done = new AtomicReference<DownTaskInfo>();
		service.setObserver(info -> {
			if (info.mRunningStatus == 200)
				done.set(info);
		});

		menuItem(main, 2, null);
		waitFor("the new version", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.okbut) != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the download", () -> done.get() != null);

		assertEquals(server.url("/download/rallara-7.3.0.apk"), done.get().m_itemid);
		byte[] apk = Files.readAllBytes(new File(done.get().mHitFileName).toPath());
		assertEquals("PK", new String(apk, 0, 2, "US-ASCII"));
	}

	@Test
	public void shareHelpAndAboutOpenFromTheMenu() {
		MainActivity main = main();
		menuItem(main, 3, null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(main.getString(R.string.fl_recommend_message) + ServiceInfoCfgEngine.getUid(main),
				send.getStringExtra(Intent.EXTRA_TEXT));

		HelpActivity help = menuItem(main, 4, HelpActivity.class);
		assertEquals(4, ((ViewGroup) help.findViewById(R.id.help_image)).getChildCount());

		AboutActivity about = menuItem(main, 5, AboutActivity.class);
		about.findViewById(R.id.fl_alert_dialog_about_button).performClick();
		assertTrue(about.isFinishing());
	}
}
