package com.rallara.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.testing.StandInTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.List;

/** The package broadcasts, as the system sends them, keep the stored apps in step with the device. */
public class BootReceiverTest extends StandInTest {
	private static PackageInfo app(String pkg, String label) throws Exception {
		File apk = new File(App.getContext().getCacheDir(), pkg + ".apk");
		apk.createNewFile();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		return info;
	}

	/**
	 * Sent as the system does: to each receiver the manifest declares for it, a new instance.
	 * (Robolectric's own delivery to manifest receivers leaves out their data filters.)
	 */
	private static void systemBroadcast(String action, String pkg) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = App.getContext().getPackageManager().queryBroadcastReceivers(intent, 0);
		String names = "";
		for (ResolveInfo receiver : receivers) {
			names += receiver.activityInfo.name + " ";
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(App.getContext(), intent);
		}
		assertTrue(names, names.contains(BootReceiver.class.getName()));
	}

	@Rule
	public final ExternalResource device = new ExternalResource() {
		@Override
		protected void before() throws Exception {
			shadowOf(App.getContext().getPackageManager()).installPackage(app("com.example.notes", "Notes Pad"));
		}
	};

	@Test
	public void addedAndRemovedPackagesAreStoredAndDropped() throws Exception {
		AppInfoService db = new AppInfoService(App.getContext());
		// The program's start has stored the apps there are: Notes Pad and the program itself.
		waitFor("apps stored", () -> db.getAllAppCount() == 2);

		shadowOf(App.getContext().getPackageManager()).installPackage(app("com.example.photo", "Photo Frame"));
		systemBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.photo");
		assertEquals(3, db.getAllAppCount());
		assertEquals("Photo Frame", db.getAppInfo("com.example.photo").appName);
		assertEquals("1/1.0", db.getAppInfo("com.example.photo").version);

		shadowOf(App.getContext().getPackageManager()).deletePackage("com.example.notes");
		systemBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
		assertEquals(2, db.getAllAppCount());
		assertNull(db.getAppInfo("com.example.notes"));
		assertNotNull(db.getAppInfo("com.rallara"));
	}
}
