package com.rallara.ui.activitys.weibo.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's profile: what it shows, following, remarks, blocking, and the lists it leads to. */
public class UserInfoActivityTest extends StandInTest {
	/** The profile a flat:// link in a status opens (the system finds the screen by the link), loaded. */
	private UserInfoActivity profile(String uuid, String name) {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flat://" + uuid));
		ResolveInfo found = App.getContext().getPackageManager().resolveActivity(link, 0);
		assertEquals(UserInfoActivity.class.getName(), found.activityInfo.name);
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, link).setup().get();
		waitFor(name + "'s profile", () -> name(profile, R.id.fl_weibo_user_name).startsWith(name));
		return profile;
	}

	/** The text of a UserNameView. */
	private static String name(View in, int id) {
		return ((TextView) ((ViewGroup) in.findViewById(id)).getChildAt(0)).getText().toString();
	}

	private static String name(Activity in, int id) {
		return name(in.getWindow().getDecorView(), id);
	}

	private static String text(Activity in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	private static String title(Activity in) {
		TopTitleView bar = (TopTitleView) in.findViewById(R.id.top_title);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof TextView)
				return ((TextView) bar.getChildAt(i)).getText().toString();
		return null;
	}

	private boolean follows(String follower, String followed) {
		synchronized (server.data) {
			return server.data.weibo.optJSONArray("follows").toString().contains("[\"" + follower + "\",\"" + followed + "\"]");
		}
	}

	@Test
	public void aLinkShowsTheUserWhoIsThenFollowed() {
		logIn("ben@mail.example", "secret2");
		UserInfoActivity dora = profile("104", "Dora");
		assertEquals("No. 104", text(dora, R.id.fl_weibo_userinfo_number));
		assertEquals("Level 4", text(dora, R.id.fl_weibo_userinfo_level));
		assertEquals("Area: " + CityUtils.getCityById(4), text(dora, R.id.fl_weibo_userinfo_locality));
		assertEquals("Dora shares apps.", text(dora, R.id.fl_weibo_user_introduction));
		assertEquals(View.VISIBLE, dora.findViewById(R.id.fl_user_honor_default).getVisibility());
		// Following 1 (Ada), followers none.
		GridView counts = (GridView) dora.findViewById(R.id.fl_grid);
		assertEquals("1", ((TextView) counts.getAdapter().getView(0, null, counts).findViewById(R.id.num)).getText().toString());
		assertEquals("0", ((TextView) counts.getAdapter().getView(1, null, counts).findViewById(R.id.num)).getText().toString());

		Button follow = (Button) dora.findViewById(R.id.button);
		assertEquals(dora.getString(R.string.fl_weibo_following_btn_text), follow.getText().toString());
		follow.performClick();
		waitFor("the follow", () -> follow.isEnabled());
		assertEquals(dora.getString(R.string.fl_weibo_user_cancel_following), follow.getText().toString());
		assertTrue(follows("102", "104"));
	}

	@Test
	public void followersListOffersToFollowStrangersAndShowsOneself() {
		logIn("ben@mail.example", "secret2");
		UserInfoActivity ada = profile("101", "Ada");
		// Two honours with icons.
		GridView honours = (GridView) ada.findViewById(R.id.fl_honor_grid);
		assertEquals(2, honours.getAdapter().getCount());

		GridView counts = (GridView) ada.findViewById(R.id.fl_grid);
		counts.performItemClick(counts.getAdapter().getView(1, null, counts), 1, 1);
		Intent intent = shadowOf(ada).getNextStartedActivity();
		assertEquals(WeiboFansListActivity.class.getName(), intent.getComponent().getClassName());
		WeiboFansListActivity fans = Robolectric.buildActivity(WeiboFansListActivity.class, intent).setup().get();
		ListView list = (ListView) fans.findViewById(R.id.list);
		waitFor("Ada's followers", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
		shadowOf(list).populateItems();
		// Newest follower first: Dora (a stranger to Ben), Chen (whom Ben follows), Ben himself.
		View dora = list.getChildAt(0);
		assertEquals("Dora", name(dora, R.id.fl_weibo_screen_name));
		Button followDora = (Button) dora.findViewById(R.id.attention);
		assertEquals(fans.getString(R.string.fl_weibo_following_btn_text), followDora.getText().toString());
		assertEquals(fans.getString(R.string.fl_weibo_request_follow),
				((Button) list.getChildAt(1).findViewById(R.id.attention)).getText().toString());
		assertEquals("我", ((Button) list.getChildAt(2).findViewById(R.id.attention)).getText().toString());

		// A failed request says so and puts the row back.
		StandInServer.Command follow = breakCommand("friendships/create");
		followDora.performClick();
		waitFor("the failure", () -> fans.getString(R.string.fl_error_http).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(fans.getString(R.string.fl_weibo_following_btn_text), followDora.getText().toString());
		server.command("friendships/create", follow);
		followDora.performClick();
		waitFor("the follow", () -> follows("102", "104"));
	}

	@Test
	public void ownProfileOffersNoFollowing() {
		logIn("ben@mail.example", "secret2");
		UserInfoActivity ben = profile("102", "Ben");
		assertEquals(View.GONE, ben.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, ben.findViewById(R.id.fl_weibo_user_send_message_layout).getVisibility());
	}

	@Test
	public void aRemarkIsSavedAndOfferedForEditing() {
		logIn("ben@mail.example", "secret2");
		UserInfoActivity ada = profile("101", "Ada");
		ada.findViewById(R.id.fl_remarks).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText remark = (EditText) dialog.findViewById(R.id.foldername);
		assertEquals("", remark.getText().toString());
		remark.setText("Ace");
		dialog.findViewById(R.id.okbut).performClick();
		waitFor("the remark", () -> "Ada(Ace)".equals(title(ada)));
		synchronized (server.data) {
			assertEquals("[[\"102\",\"101\",\"Ace\"]]", server.data.weibo.optJSONArray("tagnames").toString());
		}

		// The remark shown is what the dialog starts from.
		ada.findViewById(R.id.fl_remarks).performClick();
		assertEquals("Ace", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.foldername)).getText().toString());
	}

	@Test
	public void blockingDropsTheFollowsBothWays() {
		logIn("ada@mail.example", "secret1");
		UserInfoActivity ben = profile("102", "Ben");
		((TopTitleView) ben.findViewById(R.id.top_title)).getRightView().performClick();
		waitFor("the block", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Ben is in your block list", ShadowToast.getTextOfLatestToast());
		synchronized (server.data) {
			assertEquals("[[\"101\",\"102\"]]", server.data.weibo.optJSONArray("blocks").toString());
		}
		assertTrue(!follows("101", "102") && !follows("102", "101"));
	}
}
