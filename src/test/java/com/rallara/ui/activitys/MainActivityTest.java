package com.rallara.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.service.UpdateSercice;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.search.SearchActivity;
import com.rallara.ui.activitys.weibo.login.LoginActivity;
import com.rallara.ui.control.GuideHelp;
import com.rallara.ui.uicommon.viewBase.CellLayout;
import com.rallara.ui.uicommon.viewBase.DragTabView;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The main screen: its bottom tabs, title bar, and the first-use shortcut offer and guide tip. */
public class MainActivityTest extends StandInTest {
	/** The main screen, as the splash or the guide starts it. */
	private static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class)).setup();
	}

	/** The centre text of the title bar. */
	private static String title(MainActivity main) {
		TopTitleView bar = (TopTitleView) main.findViewById(R.id.top_title);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof TextView)
				return ((TextView) bar.getChildAt(i)).getText().toString();
		return null;
	}

	/** The guide tip's picture, when the latest popup window is the guide tip. */
	private static View tipImage() {
		PopupWindow latest = shadowOf(App.getContext()).getLatestPopupWindow();
		return latest == null ? null : latest.getContentView().findViewById(R.id.fl_tip_image);
	}

	@Test
	public void aTabClickShowsThatTabsScreen() {
		MainActivity main = start().get();
		DragTabView tabs = (DragTabView) main.findViewById(R.id.drag_tab_view);
		assertEquals(5, tabs.getChildCount());
		assertEquals("Home", title(main));

		CellLayout search = (CellLayout) tabs.getChildAt(3);
		search.performClick();
		Activity hosted = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(hosted instanceof SearchActivity);
		ViewGroup group = (ViewGroup) main.findViewById(R.id.view_group);
		assertSame(hosted.getWindow().getDecorView(), group.getChildAt(0));
		assertEquals("Search", title(main));
		assertTrue(search.isSelected());

		// Logged out, the title bar's left button opens the login screen.
		((TopTitleView) main.findViewById(R.id.top_title)).getLeftView().performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void firstUseOffersTheShortcutAndShowsTheGuideTip() {
		ActivityController<MainActivity> controller = start();
		controller.windowFocusChanged(true);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertNotNull(offer);
		offer.findViewById(R.id.okbut).performClick();

		List<Intent> sent = shadowOf(App.getContext()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Rallara", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.rallara.WelcomeActivity", target.getComponent().getClassName());
		assertFalse(GuideHelp.isNeedShowGuide(App.getContext()));

		// The guide tip over the main screen comes up a moment after the start.
		waitFor("the guide tip", () -> tipImage() != null);
		PopupWindow tip = shadowOf(App.getContext()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		tipImage().performClick();
		shadowOf(controller.get().getMainLooper()).idle();
		assertFalse(tip.isShowing());
	}

	@Test
	public void aLaterStartOffersTheShortcutNoMore() {
		start().windowFocusChanged(true);
		Dialog first = ShadowDialog.getLatestDialog();
		start().windowFocusChanged(true);
		assertSame(first, ShadowDialog.getLatestDialog());
	}
}
