package com.rallara.ui.activitys.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.service.UpdateSercice;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre, opened from the main screen's title bar, and the favourites and dislikes it leads to. */
public class UserCenterActivityTest extends StandInTest {
	/** The main screen binds UpdateSercice; the device hands over the running service's binder. */
	/** Chen (103) logged in, the main screen's title bar's left button pressed: the user centre, loaded. */
	private UserCenterActivity userCentre() {
		logIn("chen@mail.example", "secret3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((TopTitleView) main.findViewById(R.id.top_title)).getLeftView().performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		waitFor("the user centre", () -> "Chen".equals(name(centre)));
		return centre;
	}

	/** The user name the centre shows. */
	public static String name(Activity centre) {
		return ((TextView) ((ViewGroup) centre.findViewById(R.id.fl_weibo_user_name)).getChildAt(0)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen a click on the view starts, built and shown. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The list once it holds this many rows, its row views made. */
	public static ListView rows(Activity activity, int id, int count) {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(count + " rows", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void showsTheUserTheirCountsRankingsAndApps() {
		UserCenterActivity centre = userCentre();

		assertEquals(centre.getString(R.string.fl_user_sex_m), text(centre, R.id.fl_user_center_sex));
		assertEquals("3", text(centre, R.id.fl_user_center_level));
		assertEquals("23", text(centre, R.id.fl_user_center_age));
		// Ada and Ben follow Chen; one comment (Ada's) is on Chen's statuses; no messages to Chen.
		assertEquals("2", text(centre, R.id.cell_tips_fans));
		assertEquals("1", text(centre, R.id.cell_tips_comment));
		assertEquals(View.GONE, centre.findViewById(R.id.cell_tips_pm).getVisibility());
		// Second by followers (Ada has three), first by shares (two statuses with a resource).
		assertEquals("2", text(centre, R.id.cell_tips_top_fans));
		assertEquals("1", text(centre, R.id.cell_tips_top_recomment));
		// The catalogue's resources Chen has: Notes Pad and Star Atlas.
		assertEquals(2, ((GridView) centre.findViewById(R.id.fl_my_app)).getAdapter().getCount());
	}

	@Test
	public void favouritesListsWhatTheUserKeptAndRemovesOne() {
		FavoriteActivity favourites = open(userCentre(), R.id.fl_user_center_icon_coll, FavoriteActivity.class);
		ListView list = rows(favourites, R.id.fl_res_list, 2);
		assertEquals("Quick Mail", ((TextView) list.getChildAt(0).findViewById(R.id.fl_resource_name)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		list.getChildAt(0).findViewById(R.id.fl_tip_right).performClick();
		waitFor("the removal", () -> list.getAdapter().getCount() == 1);
		assertEquals("[\"r5\"]", server.data.market.optJSONObject("favorites").optJSONArray("103").toString());
	}

	@Test
	public void aRefusedFavouriteRemovalSaysWhyAndKeepsTheRow() {
		FavoriteActivity favourites = open(userCentre(), R.id.fl_user_center_icon_coll, FavoriteActivity.class);
		ListView list = rows(favourites, R.id.fl_res_list, 2);
		server.command("favorite/del", (request, reply) -> StandInServer.result(reply, 500, "Try again later"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.getChildAt(0).findViewById(R.id.fl_tip_right).performClick();
		waitFor("the refusal", () -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void dislikesRemovesTheSelectedOnes() {
		DislikeActivity dislikes = open(userCentre(), R.id.fl_user_center_icon_dislike, DislikeActivity.class);
		ListView list = rows(dislikes, R.id.fl_res_list, 3);
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.fl_dislike_submit).getVisibility());

		((TopTitleView) dislikes.findViewById(R.id.top_title)).getRightView().performClick();
		rows(dislikes, R.id.fl_res_list, 1);
		assertEquals("[\"r6\"]", server.data.market.optJSONObject("dislikes").optJSONArray("103").toString());
	}

	@Test
	public void sharesListsTheUsersStatusesWithAResource() {
		UserShareActivity shares = open(userCentre(), R.id.fl_user_center_icon_share, UserShareActivity.class);
		ListView list = rows(shares, R.id.list, 2);
		View newest = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("Star Atlas", ((TextView) newest.findViewById(R.id.share_reoesource_name)).getText().toString());
	}
}
