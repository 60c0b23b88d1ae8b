package com.rallara.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.utils.NotificationUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The update service as the program starts it: upgrades of installed apps, its own new version, notices. */
public class UpdateSerciceTest extends StandInTest {
	/** The device's apps, there before the program starts: two older than the catalogue's, one as new. */
	@Rule
	public final ExternalResource device = new ExternalResource() {
		@Override
		protected void before() throws Exception {
			installPackage("com.example.notes", "Notes Pad", 1, "1.0");
			installPackage("com.example.photo", "Photo Frame", 4, "4.0");
			installPackage("com.example.tiles", "Tile Match", 2, "2.0");
		}
	};

	private NotificationManager notifications;

	@Before
	public void sameProcess() {
		// Counts of an earlier test in this process.
		App.mAppUpdateTips = 0;
		App.mWeiboUpdateTips = 0;
		notifications = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification shown(int id) {
		waitFor("notification " + id, () -> shadowOf(notifications).getNotification(id) != null);
		return shadowOf(notifications).getNotification(id);
	}

	/** The counts a notice names, "|" between them. */
	private static String counts(Notification notice) {
		return notice.tickerText.toString().trim().replaceAll("\\.\\s*(?=\\S)", ".|");
	}

	@Test
	public void startStoresTheAppsAndNotifiesTheUpgrades() throws Exception {
		Notification upgrades = shown(NotificationUtils.RESOURSE_UPGRADE);
		assertEquals("2 apps can be updated", upgrades.tickerText.toString());
		assertEquals(2, App.mAppUpdateTips);
		AppInfoService db = new AppInfoService(App.getContext());
		assertEquals(4, db.getAllAppCount());
		assertEquals("com.example.notes 5/1.4", db.getUpgradeApps().get(0).packageName + " "
				+ db.getUpgradeApps().get(1).newVersion);
	}

	@Test
	public void aNewerProgramVersionIsOfferedOnTheMainScreen() {
		Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class)).setup();
		waitFor("the upgrade offer", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("A newer version of the market.",
				((TextView) offer.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void noticesCountWhatIsNewSinceTheLastPoll() throws Exception {
		logIn("ada@mail.example", "secret1");
		// Every five minutes, while someone is logged in, the service asks what is new.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// The first poll counts all there is for Ada in the stand-in's data.
		String first = counts(shown(NotificationUtils.WEIBO_MESSAGE));
		assertTrue(first, first.startsWith("Comments: 2.|New followers: 3.|Private messages: 2.|Friends' updates: "));
		int sum = 0;
		for (String n : first.replaceAll("[^0-9|]", "").split("\\|"))
			sum += Integer.parseInt(n);
		assertEquals(sum, App.mWeiboUpdateTips);

		synchronized (server.data) {
			server.data.weibo.getJSONArray("messages").put(new JSONObject()
					.put("id", "4").put("from", "104").put("to", "101").put("text", "Hello").put("created_at", "2026-12-17 10:00:00"));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		waitFor("the second poll", () -> App.mWeiboUpdateTips == 1);
		assertEquals("Private messages: 1.", counts(shadowOf(notifications).getNotification(NotificationUtils.WEIBO_MESSAGE)));
	}
}
