package com.rallara.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallara.application.App;
import com.rallara.db.AppInfoService;
import com.rallara.testing.StandInTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;


/** The package broadcasts, as the system sends them, keep the stored apps in step with the device. */
public class BootReceiverTest extends StandInTest {
	@Rule
	public final ExternalResource device = new ExternalResource() {
		@Override
		protected void before() throws Exception {
			installPackage("com.example.notes", "Notes Pad", 1, null);
		}
	};

	@Test
	public void addedAndRemovedPackagesAreStoredAndDropped() throws Exception {
		AppInfoService db = new AppInfoService(App.getContext());
		// The program's start has stored the apps there are: Notes Pad and the program itself.
		waitFor("apps stored", () -> db.getAllAppCount() == 2);

		installPackage("com.example.photo", "Photo Frame", 1, null);
		assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.photo").contains(BootReceiver.class.getName()));
		assertEquals(3, db.getAllAppCount());
		assertEquals("Photo Frame", db.getAppInfo("com.example.photo").appName);
		assertEquals("1/1.0", db.getAppInfo("com.example.photo").version);

		shadowOf(App.getContext().getPackageManager()).deletePackage("com.example.notes");
		assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes").contains(BootReceiver.class.getName()));
		assertEquals(2, db.getAllAppCount());
		assertNull(db.getAppInfo("com.example.notes"));
		assertNotNull(db.getAppInfo("com.rallara"));
	}
}
