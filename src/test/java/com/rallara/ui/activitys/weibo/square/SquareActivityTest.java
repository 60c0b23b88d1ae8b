package com.rallara.ui.activitys.weibo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.standin.StandInServer;
import com.rallara.ui.activitys.weibo.ShareActivity;
import com.rallara.ui.activitys.weibo.ShareOtherActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboSearchUserListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share tab's square: its cells, the daily sign-in, the people search and the lists it opens. */
public class SquareActivityTest extends StandInTest {
	/** The share tab as the main screen's tab bar opens it; it shows the square first. */
	private SquareActivity openSquare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(4).performClick();
		ShareActivity share = (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
		SquareActivity square = (SquareActivity) share.getLocalActivityManager().getActivity("square");
		// As on a device, the square's parent is the share tab (Robolectric leaves it unset).
		shadowOf(square).setParent(share);
		return square;
	}

	/** The activity a square cell starts, built from the intent the square made. */
	private <T extends Activity> T openCell(SquareActivity square, int position, Class<T> screen) {
		GridView grid = (GridView) square.findViewById(R.id.square_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent intent = shadowOf(square).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The rows a list shows, its header and footer rows left out. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The text of a UserNameView. */
	private static String name(View in, int id) {
		return ((TextView) ((ViewGroup) in.findViewById(id)).getChildAt(0)).getText().toString();
	}

	@Test
	public void theSquareShowsItsCellsAndSignsTheUserInOncePerDay() {
		logIn("ada@mail.example", "secret1");
		SquareActivity square = openSquare();
		GridView grid = (GridView) square.findViewById(R.id.square_grid);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("Hot topics", text(grid.getAdapter().getView(4, null, grid), R.id.text));

		square.findViewById(R.id.fl_user_sign).performClick();
		View signed = square.findViewById(R.id.fl_user_sign_already);
		waitFor("the sign-in", () -> signed.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, square.findViewById(R.id.fl_user_sign).getVisibility());
		assertTrue(text(square.getWindow().getDecorView(), R.id.fl_user_sign_already).startsWith("Signed in: "));
		assertEquals("Signed in: +5 experience", ShadowToast.getTextOfLatestToast());
		synchronized (server.data) {
			assertEquals("125", server.data.weibo.optJSONArray("users").optJSONObject(0).optString("experience"));
		}
	}

	@Test
	public void aFailedSignInLeavesTheButtonToTryAgain() {
		logIn("ada@mail.example", "secret1");
		SquareActivity square = openSquare();
		server.command("user/sign", (request, reply) -> StandInServer.result(reply, 500, "Try again later"));
		square.findViewById(R.id.fl_user_sign).performClick();
		waitFor("the reply", () -> server.count("user/sign") == 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, square.findViewById(R.id.fl_user_sign).getVisibility());
		assertEquals(View.GONE, square.findViewById(R.id.fl_user_sign_already).getVisibility());
	}

	@Test
	public void theOtherShareScreenLabelsEachTabWithItsOwnTitle() {
		ShareOtherActivity share = Robolectric.buildActivity(ShareOtherActivity.class).setup().get();
		String[] titles = share.getResources().getStringArray(R.array.fl_share_tab_items);
		for (int tab = 0; tab < 4; tab++)
			assertEquals(titles[tab], text(share.getTabWidget().getChildTabViewAt(tab), R.id.tab_label));
	}

	@Test
	public void theSearchBoxFindsPeopleByName() {
		SquareActivity square = openSquare();
		EditText box = (EditText) square.findViewById(R.id.search_edit);
		// Nothing typed: the box says so and nothing opens.
		square.findViewById(R.id.search_btn).performClick();
		assertEquals(square.getString(R.string.fl_share_search_error_tip), box.getError().toString());

		box.setText("n");
		square.findViewById(R.id.search_btn).performClick();
		Intent intent = shadowOf(square).getNextStartedActivity();
		assertEquals(WeiboSearchUserListActivity.class.getName(), intent.getComponent().getClassName());
		WeiboSearchUserListActivity found = Robolectric.buildActivity(WeiboSearchUserListActivity.class, intent).setup().get();
		ListView list = (ListView) found.findViewById(R.id.list);
		waitFor("the people found", () -> rows(list) == 2);
		assertEquals("Ben", name(list.getAdapter().getView(0, null, list), R.id.fl_weibo_screen_name));
		assertEquals("Chen", name(list.getAdapter().getView(1, null, list), R.id.fl_weibo_screen_name));
	}

	@Test
	public void theMostSharedAndTheJustDownloadedListTheirResources() {
		SquareActivity square = openSquare();
		SquareShareActivity shared = openCell(square, 0, SquareShareActivity.class);
		ListView list = (ListView) shared.findViewById(R.id.fl_res_list);
		waitFor("the most shared", () -> rows(list) == 3);
		// Each shared once, newest share first: Star Atlas, Pop Radio, Tile Match; with their size.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Star Atlas", text(first, R.id.fl_resource_name));
		assertEquals("1.92MB", text(first, R.id.fl_resource_size));
		assertEquals(shared.getString(R.string.fl_home_download) + "1" + shared.getString(R.string.fl_home_share_times),
				text(first, R.id.fl_resource_time));

		// A download that ended while Ben was logged in is the latest one.
		synchronized (server.data) {
			JSONObject download = new JSONObject();
			try {
				download.put("downloadUrl", "r5").put("uid", "1").put("uuid", "102").put("end", "2026-12-20 10:00:00");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			server.data.market.optJSONArray("downloads").put(download);
		}
		SquareDownloadedActivity downloaded = openCell(square, 1, SquareDownloadedActivity.class);
		ListView latest = (ListView) downloaded.findViewById(R.id.fl_res_list);
		waitFor("the latest downloads", () -> rows(latest) == 4);
		assertEquals("r5", ((DownloadResource) latest.getAdapter().getItem(0)).itemid);
		View row = latest.getAdapter().getView(0, null, latest);
		assertEquals("Road Rally", text(row, R.id.fl_resource_name));
		assertEquals("Ben", text(row, R.id.fl_resource_size));
	}

	@Test
	public void theSuperMenShowTheStarAndOneGalleryPerList() {
		SuperManActivity superMen = openCell(openSquare(), 2, SuperManActivity.class);
		LinearLayout rows = (LinearLayout) superMen.findViewById(R.id.superTabLay);
		// The header, then the most followed, highest level and top sharers.
		waitFor("the super men", () -> rows.getChildCount() == 1 + 3);
		// Ada has the most followers: 3; she follows 2, has 1 status, is at level 1.
		assertEquals("Ada", name(superMen.getWindow().getDecorView(), R.id.fl_weibo_user_name));
		assertEquals("3", text(superMen.getWindow().getDecorView(), R.id.fansValue));
		assertEquals("2", text(superMen.getWindow().getDecorView(), R.id.attenValue));
		assertEquals("Highest level", text(rows.getChildAt(2), R.id.fl_superman_title));
		assertEquals(4, ((android.widget.Gallery) rows.getChildAt(2).findViewById(R.id.fl_superman_content)).getAdapter().getCount());
	}
}
