package com.rallara.ui.activitys.weibo.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.activitys.weibo.ShareActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboBlackListActivity;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.uicommon.viewBase.DragTabView;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** One's own account on the micro-blog's "more" tab: the profile, editing it, the password, the block list. */
public class WeiboMoreActivityTest extends StandInTest {
	/** The "more" tab of the main screen's micro-blog tab, for Ada, loaded. */
	private WeiboMoreActivity moreTab() {
		logIn("ada@mail.example", "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((DragTabView) main.findViewById(R.id.drag_tab_view)).getChildAt(4).performClick();
		ShareActivity weibo = (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
		weibo.findViewById(R.id.more_layout).performClick();
		WeiboMoreActivity more = (WeiboMoreActivity) weibo.getLocalActivityManager().getCurrentActivity();
		waitFor("the account", () -> "Ada".equals(name(more)));
		return more;
	}

	private static String name(Activity in) {
		return ((TextView) ((ViewGroup) in.findViewById(R.id.fl_weibo_user_name)).getChildAt(0)).getText().toString();
	}

	private static String text(Activity in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T started(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void moreTabShowsTheAccountAndLeadsToItsScreens() {
		WeiboMoreActivity more = moreTab();
		assertEquals("Area: " + CityUtils.getCityById(1), text(more, R.id.fl_weibo_more_locality));
		assertEquals(2, ((GridView) more.findViewById(R.id.fl_honor_grid)).getAdapter().getCount());
		// Following 2, followers 3, statuses 1, blocked 0.
		GridView counts = (GridView) more.findViewById(R.id.fl_weibo_info);
		String[] shown = new String[4];
		for (int i = 0; i < 4; i++)
			shown[i] = ((TextView) counts.getAdapter().getView(i, null, counts).findViewById(R.id.num)).getText().toString();
		assertArrayEquals(new String[] { "2", "3", "1", "0" }, shown);

		// The account page is the stand-in's, with the user's token.
		more.findViewById(R.id.fl_info).performClick();
		assertTrue(shadowOf(more).getNextStartedActivity().getDataString().startsWith(server.url("/ucenter/share?ac=v&uuid=101&token=")));
		more.findViewById(R.id.fl_help).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.button).performClick();
		WeiboEditInfoActivity edit = started(more, WeiboEditInfoActivity.class);
		assertEquals("Ada", ((EditText) edit.findViewById(R.id.fl_user_screen_name)).getText().toString());
		assertEquals("1991-01-11", ((Button) edit.findViewById(R.id.fl_modify_age_btn)).getText().toString());
	}

	@Test
	public void editedProfileWithANewAvatarAndAreaIsSavedAndShown() throws Exception {
		WeiboMoreActivity more = moreTab();
		more.findViewById(R.id.button).performClick();
		WeiboEditInfoActivity edit = started(more, WeiboEditInfoActivity.class);
		Button area = (Button) edit.findViewById(R.id.fl_modify_area_btn);
		assertEquals(CityUtils.getCityById(1), area.getText().toString());

		// The area: the sixth city picked from the list.
		area.performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		WeiboEditAreaActivity areas = Robolectric.buildActivity(WeiboEditAreaActivity.class, pick).setup().get();
		GridView cities = (GridView) areas.findViewById(R.id.fl_modify_area_grid);
		cities.performItemClick(cities.getAdapter().getView(5, null, cities), 5, 5);
		((TopTitleView) areas.findViewById(R.id.top_title)).getRightView().performClick();
		assertTrue(areas.isFinishing());
		shadowOf(edit).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
		assertEquals(CityUtils.getCityById(5), area.getText().toString());

		// The avatar: a picture from the gallery.
		edit.findViewById(R.id.fl_change_head).performClick();
		AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(source).clickOnItem(1);
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

		((EditText) edit.findViewById(R.id.fl_user_screen_name)).setText("Ada L");
		((TopTitleView) edit.findViewById(R.id.top_title)).getRightView().performClick();
		waitFor("the profile saved", () -> edit.isFinishing());
		synchronized (server.data) {
			JSONObject ada = server.data.weibo.getJSONArray("users").getJSONObject(0);
			assertEquals("Ada L", ada.optString("screen_name"));
			assertEquals("5", ada.optString("city"));
			assertEquals("/pic/upload1.jpg", ada.optString("profile_image_url"));
			assertNotNull(server.data.uploads.get("upload1.jpg"));
		}

		// Back on the tab, the profile is asked again and shows the new area.
		more.onResume();
		waitFor("the new area", () -> ("Area: " + CityUtils.getCityById(5)).equals(text(more, R.id.fl_weibo_more_locality)));
		assertEquals("Ada L", name(more));
	}

	@Test
	public void aWrongOldPasswordShowsTheTipAndTheRightOneChangesIt() throws Exception {
		WeiboMoreActivity more = moreTab();
		more.findViewById(R.id.button).performClick();
		WeiboEditInfoActivity edit = started(more, WeiboEditInfoActivity.class);
		edit.findViewById(R.id.fl_modify_pass_btn).performClick();
		WeiboEditPwdActivity pwd = started(edit, WeiboEditPwdActivity.class);
		((EditText) pwd.findViewById(R.id.fl_weibo_old_pwd)).setText("secret9");
		((EditText) pwd.findViewById(R.id.fl_weibo_new_pwd)).setText("newpass1");
		((EditText) pwd.findViewById(R.id.fl_weibo_new_pwd2)).setText("newpass1");
		View send = ((TopTitleView) pwd.findViewById(R.id.top_title)).getRightView();
		send.performClick();
		waitFor("the refusal", () -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) pwd.findViewById(R.id.fl_weibo_old_pwd)).setText("secret1");
		send.performClick();
		waitFor("the change", () -> pwd.isFinishing());
		synchronized (server.data) {
			assertEquals("newpass1", server.data.weibo.getJSONArray("users").getJSONObject(0).optString("password"));
		}
	}

	@Test
	public void blockListShowsTheBlockedAndUnblocksOne() throws Exception {
		synchronized (server.data) {
			server.data.weibo.put("blocks", new JSONArray("[[\"101\",\"104\"],[\"101\",\"103\"]]"));
		}
		WeiboMoreActivity more = moreTab();
		GridView counts = (GridView) more.findViewById(R.id.fl_weibo_info);
		counts.performItemClick(counts.getAdapter().getView(3, null, counts), 3, 3);
		WeiboBlackListActivity blocked = started(more, WeiboBlackListActivity.class);
		ListView list = (ListView) blocked.findViewById(R.id.list);
		waitFor("the block list", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
		shadowOf(list).populateItems();
		View chen = list.getChildAt(0);
		Button unblock = (Button) chen.findViewById(R.id.attention);
		unblock.performClick();
		waitFor("the unblock", () -> !unblock.isEnabled());
		synchronized (server.data) {
			assertEquals("[[\"101\",\"104\"]]", server.data.weibo.optJSONArray("blocks").toString());
		}
	}
}
