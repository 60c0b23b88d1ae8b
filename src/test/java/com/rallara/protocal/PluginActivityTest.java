package com.rallara.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.rallara.testing.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The protocol plug-in's test screen: each button sends its request and the reply comes back. */
public class PluginActivityTest extends StandInTest {
	public static class Observed extends Rallara_Protocal_PluginActivity {
		final List<Object> replies = new ArrayList<Object>();

		@Override
		public void onProtocalSuccess(Object obj) {
			super.onProtocalSuccess(obj);
			replies.add(obj);
		}

		@Override
		public void onProtocalError(Object errorCode) {
			super.onProtocalError(errorCode);
			replies.add("error " + errorCode);
		}
	}

	@Test
	public void eachButtonSendsItsRequest() {
		Observed activity = Robolectric.setupActivity(Observed.class);
		Button first = (Button) activity.findViewById(R.id.button1);
		Button second = (Button) activity.findViewById(R.id.button2);
		assertTrue(first.isShown() && second.isShown());
		assertEquals("Rallara", first.getText().toString());
		first.performClick();
		waitFor("cover/get", () -> activity.replies.size() == 1);
		second.performClick();
		waitFor("user/login", () -> activity.replies.size() == 2);
		assertEquals(1, server.count("cover/get"));
		assertEquals(1, server.count("user/login"));
	}
}
