package com.rallara.ui.activitys.member.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.dplug.DownloadService;
import com.rallara.standin.MemberCommands;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.member.UserCenterActivityTest;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.FileUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Backing up the installed apps from the user centre, and restoring them. */
public class SoftBackupActivityTest extends StandInTest {
	/** A user app installed on the device, its APK holding the given bytes, and the system's broadcast. */
	private static void install(String pkg, String label, String apk) throws Exception {
		Files.write(installPackage(pkg, label, 2, "1.1").toPath(), apk.getBytes("UTF-8"));
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		for (BroadcastReceiver receiver : shadowOf(App.getContext()).getReceiversForIntent(added))
			receiver.onReceive(App.getContext(), added);
		assertNotNull(new AppInfoService(App.getContext()).getAppInfo(pkg));
	}

	/** Notes Pad and Road Rally installed. */
	private static void deviceWithTwoApps() throws Exception {
		install("com.example.notes", "Notes Pad", "notes apk");
		install("com.example.rally", "Road Rally", "rally apk");
	}

	/** The user logged in, the main screen's title bar's left button pressed: the user centre, loaded. */
	private UserCenterActivity userCentre(String username, String password, String name) {
		logIn(username, password);
		// The main screen binds the update service, which lists the installed apps when it starts.
		App app = App.getContext();
		waitFor("the installed apps", () -> App.isOK);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((TopTitleView) main.findViewById(R.id.top_title)).getLeftView().performClick();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		waitFor("the user centre", () -> name.equals(UserCenterActivityTest.name(centre)));
		return centre;
	}

	private static SoftRecoveryActivity recovery(Activity centre) {
		centre.findViewById(R.id.fl_user_center_top_goback).performClick();
		return Robolectric.buildActivity(SoftRecoveryActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	private static String button(ListView list, int row) {
		View view = list.getChildAt(row);
		View installed = view.findViewById(R.id.rc_name_hadinstalled);
		return installed.getVisibility() == View.VISIBLE ? ((TextView) installed).getText().toString()
				: ((TextView) view.findViewById(R.id.rc_btn_download)).getText().toString();
	}

	/** The position of the row whose text view shows the text. */
	private static int row(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (text.equals(((TextView) list.getChildAt(i).findViewById(id)).getText().toString()))
				return i;
		throw new AssertionError("no row " + text);
	}

	@Test
	public void backupSendsTheListCopiesTheApksAndReportsToTheUserCentre() throws Exception {
		UserCenterActivity centre = userCentre("ada@mail.example", "secret1", "Ada");
		deviceWithTwoApps();
		centre.findViewById(R.id.fl_user_center_top_backup).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(centre).getNextStartedActivityForResult();
		SoftBackupActivity backup = Robolectric.buildActivity(SoftBackupActivity.class, forResult.intent).setup().get();
		// Every installed app the update service listed (the market itself too), all selected.
		int installed = new AppInfoService(backup).getAllAppCount();
		UserCenterActivityTest.rows(backup, R.id.soft_list, installed);

		backup.findViewById(R.id.back_up).performClick();
		waitFor("the backup's reply", () -> shadowOf(backup).getResultIntent() != null);
		JSONArray apps = MemberCommands.of(server).state.optJSONObject("backups").optJSONObject("101").optJSONArray("apps");
		assertEquals(installed, apps.length());

		Intent copy = shadowOf(backup).getNextStartedService();
		while (!BackUpService.class.getName().equals(copy.getComponent().getClassName()))
			copy = shadowOf(backup).getNextStartedService();
		Robolectric.buildService(BackUpService.class, copy).create().startCommand(0, 1);
		File notes = new File(FileUtil.BACKUP_TO_SDCARD_PATH, "Notes Pad.apk");
		waitFor("the copies", () -> notes.length() > 0 && new File(FileUtil.BACKUP_TO_SDCARD_PATH, "Road Rally.apk").length() > 0);
		assertEquals("notes apk", new String(Files.readAllBytes(notes.toPath()), "UTF-8"));

		shadowOf(centre).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(backup).getResultIntent());
		String message = UserCenterActivityTest.text(centre, R.id.fl_user_center_backup_title);
		assertTrue(message, message.startsWith("Last backup ") && message.endsWith(": " + installed + " apps"));
	}

	@Test
	public void aRefusedBackupSaysWhyAndClosesTheLoading() throws Exception {
		UserCenterActivity centre = userCentre("ada@mail.example", "secret1", "Ada");
		centre.findViewById(R.id.fl_user_center_top_backup).performClick();
		SoftBackupActivity backup = Robolectric.buildActivity(SoftBackupActivity.class,
				shadowOf(centre).getNextStartedActivityForResult().intent).setup().get();
		UserCenterActivityTest.rows(backup, R.id.soft_list, new AppInfoService(backup).getAllAppCount());
		server.command("usersoft/backup", (request, reply) -> StandInServer.result(reply, 507, "No room for a backup"));
		backup.findViewById(R.id.back_up).performClick();
		waitFor("the refusal", () -> "No room for a backup".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(backup).getResultIntent());
	}

	@Test
	public void recoveryOffersEachAppByWhereItCanComeFrom() throws Exception {
		new File(FileUtil.BACKUP_TO_SDCARD_PATH).mkdirs();
		Files.write(new File(FileUtil.BACKUP_TO_SDCARD_PATH, "Road Rally.apk").toPath(), new byte[] { 1 });
		Files.deleteIfExists(new File(FileUtil.BACKUP_TO_SDCARD_PATH, "Card Table.apk").toPath());
		UserCenterActivity centre = userCentre("chen@mail.example", "secret3", "Chen");
		install("com.example.notes", "Notes Pad", "notes apk");
		SoftRecoveryActivity recovery = recovery(centre);
		ListView list = UserCenterActivityTest.rows(recovery, R.id.fl_res_list, 3);
		assertEquals("Last backup 2026-12-20: 3 apps", UserCenterActivityTest.text(recovery, R.id.fl_alpha));

		assertEquals(recovery.getString(R.string.fl_download_installed), button(list, 0));
		assertEquals(recovery.getString(R.string.fl_tip_install), button(list, 1));
		assertEquals(recovery.getString(R.string.fl_tip_download), button(list, 2));
		list.getChildAt(2).findViewById(R.id.rc_btn_download).performClick();
		waitFor("Card Table downloaded", () -> App.getContext().getDownloadService().getTaskInfo("r6") != null
				&& App.getContext().getDownloadService().getTaskInfo("r6").mRunningStatus == 200);
	}

	@Test
	public void anAppWhoseDownloadWasDeletedOffersItsDownloadAgain() throws Exception {
		Files.deleteIfExists(new File(FileUtil.BACKUP_TO_SDCARD_PATH, "Card Table.apk").toPath());
		UserCenterActivity centre = userCentre("chen@mail.example", "secret3", "Chen");
		UserCenterActivityTest.rows(recovery(centre), R.id.fl_res_list, 3).getChildAt(2).findViewById(R.id.rc_btn_download)
				.performClick();
		DownloadService service = App.getContext().getDownloadService();
		waitFor("Card Table downloaded", () -> service.getTaskInfo("r6") != null && service.getTaskInfo("r6").mRunningStatus == 200);
		assertTrue(new File(service.getTaskInfo("r6").mHitFileName).delete());
		ListView list = UserCenterActivityTest.rows(recovery(centre), R.id.fl_res_list, 3);
		assertEquals(centre.getString(R.string.fl_tip_download), button(list, 2));
	}

	@Test
	public void aBackupIsWhatTheRecoveryListsNext() throws Exception {
		UserCenterActivity centre = userCentre("dora@mail.example", "secret4", "Dora");
		deviceWithTwoApps();
		SoftRecoveryActivity none = recovery(centre);
		waitFor("no backup", () -> none.findViewById(R.id.fl_loading_empty).getVisibility() == View.VISIBLE);

		centre.findViewById(R.id.fl_user_center_top_backup).performClick();
		SoftBackupActivity backup = Robolectric.buildActivity(SoftBackupActivity.class,
				shadowOf(centre).getNextStartedActivityForResult().intent).setup().get();
		ListView apps = UserCenterActivityTest.rows(backup, R.id.soft_list, new AppInfoService(backup).getAllAppCount());
		int notes = row(apps, R.id.SoftTitle, "Notes Pad");
		backup.findViewById(R.id.select_all).performClick();
		apps.performItemClick(apps.getChildAt(notes), notes, notes);
		backup.findViewById(R.id.back_up).performClick();
		waitFor("the backup's reply", () -> shadowOf(backup).getResultIntent() != null);

		ListView list = UserCenterActivityTest.rows(recovery(centre), R.id.fl_res_list, 1);
		assertEquals("Notes Pad", ((TextView) list.getChildAt(0).findViewById(R.id.rc_name)).getText().toString());
	}
}
