package com.rallara.ui.activitys.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalUtil.ApnSettingCfgEngine;
import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.SerachSercive;
import com.rallara.dplug.DownloadService;
import com.rallara.standin.MemberCommands;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.outlink.FolderSelect;
import com.rallara.ui.control.SettingScreenData;
import com.rallara.ui.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's settings: each is stored where the code using it reads it; the referrer; the folder; the cache. */
public class SettingScreenTest extends StandInTest {
	private static SettingScreen settings() {
		MainActivity main = MenuActionsTest.main();
		waitFor("download service", () -> App.getContext().getDownloadService() != null);
		return MenuActionsTest.menuItem(main, 7, SettingScreen.class);
	}

	/** Taps the preference's row in the screen's list. */
	@SuppressWarnings("deprecation")
	private static void tap(SettingScreen screen, String key) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void eachSettingIsStoredWhereTheProgramReadsIt() {
		SettingScreen screen = settings();
		// The readers: the download notice (DownControl), the micro-blog notices (NotificationUtils),
		// the voice screens' sample rate, the network's proxy switch.
		PreferencesUtil readers = new PreferencesUtil(screen, App.getSettingName());

		tap(screen, "key_download_notice");
		assertFalse(readers.getBoolean("key_download_notice"));
		assertFalse(((CheckBoxPreference) screen.findPreference("key_download_notice")).isChecked());
		tap(screen, "key_weibo_sound_notify");
		tap(screen, "key_weibo_notify");
		assertFalse(SettingScreenData.getWeiboNotify(screen) || readers.getBoolean("key_weibo_sound_notify"));
		tap(screen, "key_wap_gateway");
		assertFalse(ApnSettingCfgEngine.getApnSwitch(screen));
		assertFalse(((CheckBoxPreference) screen.findPreference("key_wap_gateway")).isChecked());

		tap(screen, screen.getString(R.string.preference_key_iat_rate));
		AlertDialog rates = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(rates).clickOnItem(0);
		// The list dialog posts its dismissal to its window, which is not attached here.
		rates.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("rate8k", App.getSettingUtil(screen).getString(screen.getString(R.string.preference_key_iat_rate)));
		assertEquals("8 kHz", screen.findPreference(screen.getString(R.string.preference_key_iat_rate)).getSummary());

		tap(screen, "key_download_notice");
		assertTrue(readers.getBoolean("key_download_notice"));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void theReferrerIsEnteredOnceAndAFailureSaysSo() {
		SettingScreen screen = settings();
		System.setProperty("rallara.server", "http://127.0.0.1:1");
		refer(screen, "101");
		waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.fl_error_http), ShadowToast.getTextOfLatestToast());

		System.setProperty("rallara.server", server.getBase());
		refer(screen, "101");
		waitFor("the referrer", () -> "填写成功！".equals(ShadowToast.getTextOfLatestToast()));
		Preference entry = screen.findPreference("key_screen_setting_recommended_by");
		assertEquals(screen.getString(R.string.fl_setting_remmend_toast), entry.getSummary());
		assertFalse(entry.isEnabled());
		assertEquals("101", MemberCommands.of(server).state.optJSONObject("referrers").optString(ServiceInfoCfgEngine.getUid(screen)));
	}

	private static void refer(SettingScreen screen, String number) {
		tap(screen, "key_screen_setting_recommended_by");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theDownloadFolderReachesTheDownloadService() {
		SettingScreen screen = settings();
		DownloadService service = App.getContext().getDownloadService();
		tap(screen, "key_screen_setting_download_path");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(FolderSelect.class.getName(), chooser.getComponent().getClassName());
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("file", "/sdcard/Music"));
		assertEquals("/sdcard/Music", service.getDefaultStorePath());

		tap(screen, "key_screen_setting_download_path");
		ShadowAlertDialog paths = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		paths.clickOnItem(0);
		assertEquals(SettingScreen.DEFAULT_STORE_PATH, service.getDefaultStorePath());
	}

	@Test
	public void clearingTheCacheEmptiesTheSearchHistory() {
		SettingScreen screen = settings();
		new SerachSercive(screen).save("rally");
		tap(screen, "key_screen_setting_clear_cache");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(new SerachSercive(screen).getKeywordsAll());
	}
}
