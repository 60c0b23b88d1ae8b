package com.rallara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.menu.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README, "The start"): the stand-in up and rallara.server pointing at it
 * (StandInTest), App created, the manifest's launcher activity launched, each screen the program
 * opens brought up in turn, and a PNG of each written to target/screens/. Not part of the test run:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends StandInTest {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File("target/screens");
		dir.mkdirs();

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
			settle(1500);
			File png = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
			write(screen.getWindow().getDecorView(), png);
			System.out.println("screen " + n + ": " + png);
			intent = next(screen);
			// The guide waits for the user to close it: its close button is pressed.
			if (intent == null && screen instanceof HelpActivity) {
				screen.findViewById(R.id.help_close_image).performClick();
				intent = next(screen);
			}
		}
	}

	/** The next screen the program starts, or null when none comes within a few seconds. */
	private static Intent next(Activity screen) {
		long end = System.currentTimeMillis() + 6000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null)
				return next;
			settle(50);
		}
		return null;
	}

	/** Lets background work land on the main looper for a while. */
	private static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}

	private static void write(View decor, File png) throws Exception {
		int w = decor.getResources().getDisplayMetrics().widthPixels;
		int h = decor.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
