package com.rallara.ui.activitys.menu;

import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.authorise;
import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.rallara.R;
import com.rallara.standin.SignInServices;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.control.FeedbackData;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.WeiBoShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The menu's account items: log out, and the sync dialog's binding. */
public class AccountMenuTest extends StandInTest {
	private MainActivity main;

	/** The main screen, logged in as Dora. */
	private void mainLoggedIn() {
		logIn("dora@mail.example", "secret4");
		main = startMain();
	}

	/** Opens the menu as the screens' onMenuOpened does and picks the item. */
	private static void menuItem(int position) {
		MenuHandler.menu.showOrCancelForBottom();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) ((ViewGroup) popup.getContentView()).getChildAt(0)).performItemClick(null, position, position);
	}

	@Test
	public void logOutClearsTheSessionAndKeepsTheFeedbackContacts() {
		mainLoggedIn();
		FeedbackData.loginSuccess("12345", "dora at home", main);
		menuItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(UserData.isLogin(main));
		assertEquals("", main.getSharedPreferences("propertiesInfo", 0).getString("uuid", "?"));
		assertEquals("12345", FeedbackData.isQQ(main));
	}

	@Test
	public void theSyncDialogUnbindsSinaAndBindsQQ() {
		mainLoggedIn();
		String[] sina = SignInServices.of(server).authorize(SignInServices.SINA, "dora");
		OAuth.getInstance().saveOAuth(main, OAuth.KEY_SINA, sina[0], sina[1], sina[2]);
		menuItem(6);
		Dialog sync = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, sync.findViewById(R.id.fl_sina_bind).getVisibility());
		sync.findViewById(R.id.fl_sina_not_bind).performClick();
		assertFalse(OAuth.getInstance().getSavedOAuth(main, OAuth.KEY_SINA).isBind());
		assertFalse(WeiBoShare.isSinaShare(main));

		menuItem(6);
		ShadowDialog.getLatestDialog().findViewById(R.id.fl_tengxun_unbind).performClick();
		authorise(shadowOf(main).getNextStartedActivity(), "dora");
		assertTrue(OAuth.getInstance().getSavedOAuth(main, OAuth.KEY_QQ).isBind());
	}
}
