package com.rallara.protocal;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The protocol plug-in's test screen. */
@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
	@Test
	public void opensWithItsTwoButtons() {
		Rallara_Protocal_PluginActivity activity = Robolectric.setupActivity(Rallara_Protocal_PluginActivity.class);
		Button first = (Button) activity.findViewById(R.id.button1);
		Button second = (Button) activity.findViewById(R.id.button2);
		assertEquals("Rallara", first.getText().toString());
		assertEquals("Share", second.getText().toString());
		first.performClick();
		second.performClick();
	}
}
