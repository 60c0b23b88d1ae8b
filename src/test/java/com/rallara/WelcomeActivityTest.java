package com.rallara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.rallara.application.App;
import com.rallara.service.CoverService;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.info.CoverControl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: splash, activation, the cover for a later start, and the guide before the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeActivityTest extends StandInTest {

	/** The launcher activity, as the launcher starts it. */
	private static WelcomeActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
	}

	private static Intent nextScreen(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstStartActivatesThenGuideLeadsToTheMainScreen() {
		WelcomeActivity welcome = launch();
		Intent guide = nextScreen(welcome);

		// The uid the stand-in gave is stored where the other screens read it, and only one screen follows.
		assertEquals(1, server.count("user/active"));
		assertTrue(server.data.devices.containsKey(App.getPre("active").getString("uid")));
		assertEquals(HelpActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("fl_guide", guide.getAction());
		assertTrue(welcome.isFinishing());
		shadowOf(welcome.getMainLooper()).idle();
		assertNull(shadowOf(welcome).getNextStartedActivity());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, guide).setup().get();
		help.findViewById(R.id.help_close_image).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLaterStartShowsTheCoverFetchedOnTheFirst() throws Exception {
		JSONObject cover = server.data.market.getJSONArray("covers").getJSONObject(0);
		cover.put("startDate", "2000-01-01").put("endDate", "2999-12-31");
		WelcomeActivity first = launch();
		// No cover yet, so the splash starts CoverService; the system runs it.
		Intent service = shadowOf(first).getNextStartedService();
		while (!CoverService.class.getName().equals(service.getComponent().getClassName()))
			service = shadowOf(first).getNextStartedService();
		Robolectric.buildService(CoverService.class, service).create().startCommand(0, 1);
		waitFor("the cover pictures", () -> new CoverControl().isNeedShowCover()
				&& new File(CoverControl.COVER_PATH).list((d, n) -> !n.endsWith(".tmp")).length == 3);
		nextScreen(first);

		WelcomeActivity second = launch();
		View background = second.findViewById(R.id.fl_cover_bg);
		assertTrue(background.getBackground() instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) background.getBackground()).getBitmap();
		// The stand-in paints each picture in a colour of its own name.
		assertEquals(0xff000000 | "cover1.png".hashCode() | 0x404040, picture.getPixel(0, 0));
		assertEquals(View.VISIBLE, second.findViewById(R.id.fl_cover_logo).getVisibility());
		assertTrue(second.findViewById(R.id.fl_cover_logo).getBackground() instanceof BitmapDrawable);
		// With a uid stored, the splash uploads the action log instead of activating again.
		nextScreen(second);
		assertEquals(1, server.count("user/active"));
	}
}
