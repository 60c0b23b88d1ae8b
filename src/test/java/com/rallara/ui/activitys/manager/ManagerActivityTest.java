package com.rallara.ui.activitys.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.receiver.BootReceiver;
import com.rallara.testing.StandInTest;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.intf.DataCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The manager tab: installed apps, upgrades and the ignored list, downloads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerActivityTest extends StandInTest {
	/**
	 * The device's apps, there before the program starts: Notes Pad and Photo Frame older than the
	 * catalogue's, Quick Mail as new, Pocket Clock not in it (and the program itself).
	 */
	@Rule
	public final ExternalResource device = new ExternalResource() {
		@Override
		protected void before() throws Exception {
			install("com.example.notes", "Notes Pad", 1, 1000, 3000000L);
			install("com.example.photo", "Photo Frame", 3, 4000, 4000000L);
			install("com.example.mail", "Quick Mail", 3, 2000, 2000000L);
			install("org.other.clock", "Pocket Clock", 1, 3000, 1000000L);
		}
	};

	private static final String NOTES = "Notes Pad|Installed version: 1/1.0|New version: 2/1.1|Size: 207.37KB|Upgrade";
	private static final String PHOTO = "Photo Frame|Installed version: 3/3.0|New version: 4/1.3|Size: 597.99KB|Upgrade";

	private ManagerActivity manager;

	/** Until released, a download's file waits at the stand-in (then it is served as usual). */
	private final CountDownLatch gate = new CountDownLatch(1);

	@Before
	public void sameProcess() {
		// Counts and the chosen sort of an earlier test in this process.
		App.mAppUpdateTips = 0;
		ReflectionHelpers.setStaticField(SoftInstalledActivity.class, "sort_state", 0);
	}

	/** A user app as the device has it: label, version, and its APK of the given size and date. */
	private static void install(String pkg, String label, int code, int bytes, long modified) throws Exception {
		File apk = installPackage(pkg, label, code, code + ".0");
		try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
			f.setLength(bytes);
		}
		apk.setLastModified(modified);
	}

	/** The manager tab as the main screen hosts it, once the update service has stored the apps and their upgrades. */
	private void openManager() {
		AppInfoService db = new AppInfoService(RuntimeEnvironment.getApplication());
		waitFor("apps stored", () -> db.getAllAppCount() == 5);
		waitFor("upgrades counted", () -> App.mAppUpdateTips == 2);
		manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
	}

	/** A tab's screen; on a device its parent is the manager (Robolectric leaves that unset). */
	private Activity tab(String tag) {
		Activity screen = manager.getLocalActivityManager().getActivity(tag);
		shadowOf(screen).setParent(manager);
		return screen;
	}

	private ListView list(String tab, int id) {
		manager.getTabHost().setCurrentTabByTag(tab);
		return (ListView) tab(tab).findViewById(id);
	}

	/** The texts of a list's rows: each row's visible texts joined by "|". */
	private static String rows(ListView list, int count) {
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < count; i++)
			out.append(i == 0 ? "" : "\n").append(texts(adapter.getView(i, null, list)));
		// The program's own row: its APK's size changes with every build.
		return out.toString().replaceAll("\\|Installed version: 1/7\\.2\\.1\\|Size: [^|]*", "");
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (t.length() > 0)
					out.append(out.length() == 0 ? "" : "|").append(t);
			}
		return out.toString();
	}

	/** The row as drawn on screen. */
	private static View row(ListView list, int position) {
		waitFor("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void clickRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	@Test
	public void installedAppsListedByNameWithLetters() throws Exception {
		openManager();
		ListView byName = list("local", R.id.list_sort_name);
		assertEquals("N|Notes Pad|Installed version: 1/1.0|Size: 1000B|Uninstall\n"
				+ "P|Photo Frame|Installed version: 3/3.0|Size: 3.91KB|Uninstall\n"
				+ "Pocket Clock|Installed version: 1/1.0|Size: 2.93KB|Uninstall\n"
				+ "Q|Quick Mail|Installed version: 3/3.0|Size: 1.95KB|Uninstall\n"
				+ "R|Rallara|Uninstall", rows(byName, 5));
		row(byName, 4);
	}

	@Test
	public void sortButtonsOrderBySizeAndByDate() throws Exception {
		openManager();
		ListView byName = list("local", R.id.list_sort_name);
		Activity local = tab("local");
		rows(byName, 5);
		// A row's menu is open; sorting moves the rows, and closes it.
		clickRow(byName, 0);
		local.findViewById(R.id.sort_size).performClick();
		ListView bySize = (ListView) local.findViewById(R.id.list_sort_size);
		assertEquals(View.VISIBLE, bySize.getVisibility());
		assertEquals(View.GONE, byName.getVisibility());
		assertEquals("Apps (5)|Rallara|Uninstall\n"
				+ "Photo Frame|Installed version: 3/3.0|Size: 3.91KB|Uninstall\n"
				+ "Pocket Clock|Installed version: 1/1.0|Size: 2.93KB|Uninstall\n"
				+ "Quick Mail|Installed version: 3/3.0|Size: 1.95KB|Uninstall\n"
				+ "Notes Pad|Installed version: 1/1.0|Size: 1000B|Uninstall", rows(bySize, 5));
		local.findViewById(R.id.sort_time).performClick();
		ListView byDate = (ListView) local.findViewById(R.id.list_sort_time);
		String dates = rows(byDate, 5);
		// The program's own APK was written by this build, after all the others.
		assertEquals("Apps (5)|Rallara|Photo Frame|Notes Pad|Quick Mail|Pocket Clock",
				dates.replaceAll("\\|(Installed|Size|Uninstall)[^\n]*", "").replace('\n', '|'));

		// The manager opened again in the same process shows the sort chosen last.
		manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		ListView kept = (ListView) tab("local").findViewById(R.id.list_sort_time);
		assertEquals(View.VISIBLE, kept.getVisibility());
		assertEquals(dates, rows(kept, 5));
	}

	@Test
	public void rowButtonsHandTheAppToTheSystem() throws Exception {
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.notes";
		launcher.activityInfo.name = "com.example.notes.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), launcher);
		openManager();
		ListView byName = list("local", R.id.list_sort_name);
		Activity local = tab("local");
		rows(byName, 5);
		row(byName, 0).findViewById(R.id.update).performClick();
		Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.notes", uninstall.getDataString());

		clickRow(byName, 0);
		waitFor("the row's menu", () -> row(byName, 0).findViewById(R.id.menu_view).getVisibility() == View.VISIBLE);
		row(byName, 0).findViewById(R.id.fl_tip_left).performClick();
		assertEquals("com.example.notes.Main", shadowOf(local).getNextStartedActivity().getComponent().getClassName());
		row(byName, 0).findViewById(R.id.fl_tip_right).performClick();
		Intent info = shadowOf(local).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:com.example.notes", info.getDataString());
	}

	@Test
	public void upgradesListOnlyNewerCatalogueAppsAndMoveToAndFromIgnored() throws Exception {
		openManager();
		assertEquals("upgrade", manager.getTabHost().getCurrentTabTag());
		assertEquals("2", ((TextView) manager.getTabWidget().getChildAt(1).findViewById(R.id.fl_tips)).getText().toString());
		ListView upgrades = (ListView) tab("upgrade").findViewById(R.id.list_upgrade);
		assertEquals("Upgrades(2)\n" + NOTES + "\n" + PHOTO + "\nIgnored(0)", rows(upgrades, 4));
		row(upgrades, 3);

		clickRow(upgrades, 1);
		row(upgrades, 1).findViewById(R.id.fl_tip_left).performClick();
		assertEquals("Upgrades(1)\n" + PHOTO + "\nIgnored(1)\n"
				+ "Notes Pad|Installed version: 1/1.0|New version: 2/1.1|Size: 1000B|Restore", rows(upgrades, 4));
		assertEquals(1, new AppInfoService(manager).getUpdateCount());
		assertEquals("1", ((TextView) manager.getTabWidget().getChildAt(1).findViewById(R.id.fl_tips)).getText().toString());

		row(upgrades, 3).findViewById(R.id.update).performClick();
		assertEquals("Upgrades(2)\n" + PHOTO + "\n" + NOTES + "\nIgnored(0)", rows(upgrades, 4));
		assertEquals(2, new AppInfoService(manager).getUpdateCount());
	}

	/** Notes Pad's upgrade button, then the downloading tab showing it while its file is held. */
	private ViewGroup upgradeNotesHeldAtTheServer() {
		server.route("/BOSS_CS_FL_2/DownloadFileServlet", exchange -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.getResponseHeaders().set("Location",
					server.getBase() + "/store/DownloadFileServlet?" + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		openManager();
		ListView upgrades = (ListView) tab("upgrade").findViewById(R.id.list_upgrade);
		rows(upgrades, 4);
		row(upgrades, 1).findViewById(R.id.update).performClick();
		manager.getTabHost().setCurrentTabByTag("downloading");
		ViewGroup running = (ViewGroup) tab("downloading").findViewById(R.id.fl_layout_downloading);
		waitFor("a running download", () -> running.getChildCount() == 1);
		assertEquals("Notes Pad", ((TextView) running.getChildAt(0).findViewById(R.id.downloading_appName)).getText().toString());
		return running;
	}

	@Test
	public void upgradeShowsWhileDownloadingThenAmongTheFinished() throws Exception {
		ViewGroup running = upgradeNotesHeldAtTheServer();
		gate.countDown();
		waitFor("the finished download leaves the tab", () -> running.getChildCount() == 0);
		ListView done = list("downloaded", R.id.listView1);
		assertEquals("Notes Pad|Install", rows(done, 1).replaceAll("\\|Size: .*\\|", "|"));
		row(done, 0);
		// The upgrade row now offers to install the downloaded file.
		manager.getTabHost().setCurrentTabByTag("upgrade");
		ListView upgrades = (ListView) tab("upgrade").findViewById(R.id.list_upgrade);
		waitFor("the upgrade row offers to install", () -> rows(upgrades, 4).split("\n")[1].endsWith("|Install"));

		// The finished file: install it, then delete it.
		manager.getTabHost().setCurrentTabByTag("downloaded");
		clickRow(done, 0);
		row(done, 0).findViewById(R.id.fl_tip_left).performClick();
		Intent install = shadowOf((Activity) manager).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertTrue(file.exists());
		row(done, 0).findViewById(R.id.fl_tip_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the file deleted", () -> done.getAdapter().getCount() == 0 && !file.exists());
	}

	@Test
	public void cancelInTheDownloadingTabDropsTheTask() throws Exception {
		ViewGroup running = upgradeNotesHeldAtTheServer();
		running.getChildAt(0).findViewById(R.id.fl_download_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the row gone", () -> running.getChildCount() == 0);
		gate.countDown();
		assertEquals(0, App.getContext().getDownloadService().getTaskList().size());
	}

	@Test
	public void uninstallingAnUpgradableAppTakesItOffBothLists() throws Exception {
		openManager();
		// The upgrade tab stays in front; the installed tab's list is loaded behind it.
		ListView upgrades = (ListView) tab("upgrade").findViewById(R.id.list_upgrade);
		rows(upgrades, 4);
		ListView byName = (ListView) tab("local").findViewById(R.id.list_sort_name);
		rows(byName, 5);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"));
		// The device hands it to the screens' receivers and to the one the manifest declares.
		RuntimeEnvironment.getApplication().sendBroadcast(removed);
		new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), removed);
		waitFor("gone from the installed list", () -> byName.getAdapter().getCount() == 4);
		assertEquals("Upgrades(1)\n" + PHOTO + "\nIgnored(0)", rows(upgrades, 3));
		waitFor("the list drawn again", () -> upgrades.getChildCount() == 3);
		assertEquals("1", ((TextView) manager.getTabWidget().getChildAt(1).findViewById(R.id.fl_tips)).getText().toString());
	}

	private static DataCallBack counting(AtomicInteger calls) {
		return new DataCallBack() {
			public void callBack(Object apps) {
				calls.incrementAndGet();
			}

			public void update(Object obj) {
			}
		};
	}

	@Test
	public void twoAskingForTheInstalledAppsAtOnceEachGetThem() {
		// As the update service and the installed tab do when both start together.
		AtomicInteger service = new AtomicInteger(), tab = new AtomicInteger();
		AppHandler.getInstance().getData(counting(service));
		AppHandler.getInstance().getData(counting(tab));
		waitFor("one list each", () -> service.get() == 1 && tab.get() == 1);
	}
}
