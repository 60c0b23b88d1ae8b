package com.rallara.testing;

import java.util.List;
import java.util.ArrayList;
import java.io.File;
import com.rallara.application.App;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.content.BroadcastReceiver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginResponseData;
import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.service.UpdateSercice;
import com.rallara.standin.StandInServer;
import com.rallara.ui.activitys.weibo.login.LoginActivity;
import com.rallara.ui.control.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the program against the server stand-in: the stand-in on a free
 * loopback port, rallara.server pointing at it, and the device on Wi-Fi with its storage mounted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class, HostShadows.RealTabActivity.class,
		HostShadows.RealParent.class, HostShadows.SandboxAuthority.class })
public abstract class StandInTest {
	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("rallara.server", server.getBase());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric runs no services: the one MainActivity starts and binds is made here, as the
		// device would make it, and its binder is what the binding receives.
		Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateSercice.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(update,
				update.getComponent(), Robolectric.setupService(UpdateSercice.class).onBind(update));
	}

	@After
	public void stopStandIn() {
		// The work still running on the program's thread pool lands in this test, not the next.
		ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolFactory.getInstance(), "executor");
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty())
				break;
			sleep();
		}
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		System.clearProperty("rallara.server");
	}

	/**
	 * Logs in as the login screen does: user/login through the engine (whose parser stores the
	 * session in "properties"), then UserData.loginSuccess with source "0". Seed accounts:
	 * ada@mail.example/secret1 (uuid 101), ben@mail.example/secret2 (102),
	 * chen@mail.example/secret3 (103), dora@mail.example/secret4 (104).
	 */
	protected void logIn(String username, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
		UserLoginRequestData request = new UserLoginRequestData();
		request.propertiesInfo.username = username;
		request.propertiesInfo.password = password;
		AtomicReference<Object> reply = new AtomicReference<Object>();
		new CalleTo(activity).request(new ProtocalObserver() {
			public void onProtocalProcess(Object obj) {
			}

			public void onProtocalSuccess(Object obj) {
				reply.set(obj);
			}

			public void onProtocalError(Object obj) {
				reply.set("error " + obj);
			}
		}, 1536, request);
		waitFor("user/login", () -> reply.get() != null);
		assertTrue(String.valueOf(reply.get()), reply.get() instanceof UserLoginResponseData);
		UserLoginResponseData login = (UserLoginResponseData) reply.get();
		assertEquals(login.commonResult.tips, 0, login.commonResult.code);
		UserData.loginSuccess(login.fShareUser, login.propertiesInfoDate, "0", activity);
	}

	/**
	 * An app on the device as the system keeps it, its package file (handed back, empty) in the
	 * cache folder.
	 */
	protected static File installPackage(String pkg, String label, int versionCode, String versionName)
			throws Exception {
		File apk = new File(App.getContext().getCacheDir(), pkg + ".apk");
		apk.createNewFile();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(App.getContext().getPackageManager()).installPackage(info);
		return apk;
	}

	/**
	 * A package broadcast as the system sends it: to a new instance of each receiver the manifest
	 * declares for it (Robolectric's own delivery leaves out the receivers' data filters). Hands
	 * back the receivers' names.
	 */
	protected static List<String> packageBroadcast(String action, String pkg) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		List<String> names = new ArrayList<String>();
		for (ResolveInfo receiver : App.getContext().getPackageManager().queryBroadcastReceivers(intent, 0)) {
			names.add(receiver.activityInfo.name);
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance())
					.onReceive(App.getContext(), intent);
		}
		return names;
	}

	/** Makes the stand-in fail a command (an HTTP 500) and returns its handler, to put back. */
	protected StandInServer.Command breakCommand(String command) {
		Map<String, StandInServer.Command> commands = ReflectionHelpers.getField(server, "commands");
		StandInServer.Command real = commands.get(command);
		server.command(command, (request, reply) -> {
			throw new IllegalStateException("down");
		});
		return real;
	}

	/** A scroll to a list's last row, which then comes to rest. */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Runs the main looper until the condition holds: background work posts its results there. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			sleep();
		}
		fail("timed out waiting for " + what);
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
