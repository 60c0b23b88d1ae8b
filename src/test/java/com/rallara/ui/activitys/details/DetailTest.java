package com.rallara.ui.activitys.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.utils.SkipDetailUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A resource's detail and its tabs (detail, comments, related), against the stand-in. */
public class DetailTest extends StandInTest {
	private Activity from;
	private DetailTabHost host;

	@Before
	public void openFrom() {
		from = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The detail screen as a list item click opens it (SkipDetailUtil), on its detail tab. */
	private DetailActivity open(String itemId, String title) {
		SkipDetailUtil.forwardToDetail(from, itemId, title);
		return (DetailActivity) host(shadowOf(from).getNextStartedActivity());
	}

	private DetailActivity host(Intent intent) {
		host = Robolectric.buildActivity(DetailTabHost.class, intent).setup().get();
		DetailActivity detail = (DetailActivity) tab("detail");
		waitFor("the detail", () -> text(detail, R.id.fl_detail_soft_name).length() > 0);
		return detail;
	}

	/** A tab's screen, as a click on its tab shows it. */
	private Activity tab(String tag) {
		host.getTabHost().setCurrentTabByTag(tag);
		return host.getLocalActivityManager().getActivity(tag);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Adapter items(ListView list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static void waitForToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONArray kept(String what, String who) {
		synchronized (server.data) {
			JSONArray items = server.data.market.optJSONObject(what) == null ? null
					: server.data.market.optJSONObject(what).optJSONArray(who);
			return items == null ? new JSONArray() : items;
		}
	}

	private static <T extends View> T first(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = first(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void detailShowsTheResourceAndWhoHasIt() {
		DetailActivity detail = open("r1", "Notes Pad");
		assertEquals("Notes Pad", text(detail, R.id.fl_detail_soft_name));
		assertEquals("1.1", text(detail, R.id.fl_detail_soft_censor));
		assertEquals("1007", text(detail, R.id.fl_detail_soft_download_num));
		AdapterView<?> users = (AdapterView<?>) detail.findViewById(R.id.fl_detail_soft_image_gallery);
		assertEquals(3, users.getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_tip_download).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aScreenshotOpensTheFullScreenViewer() {
		DetailActivity detail = open("r1", "Notes Pad");
		AdapterView<?> shots = (AdapterView<?>) detail.findViewById(R.id.fl_detail_soft_image_show);
		assertEquals(2, shots.getAdapter().getCount());
		shots.performItemClick(shots.getAdapter().getView(1, null, shots), 1, 1);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		DetailDetailShow show = Robolectric.buildActivity(DetailDetailShow.class, intent).setup().get();
		AdapterView<?> gallery = (AdapterView<?>) show.findViewById(R.id.Gallery01);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		assertTrue(intent.getSerializableExtra("image").toString().contains("/pic/r1-shot2.png"));
		// The tapped picture (64 pixels square) replaces the placeholder once it has loaded.
		ImageView shown = (ImageView) gallery.getAdapter().getView(1, null, gallery);
		waitFor("the picture", () -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offWifiTheScreenshotsStillLoad() {
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE));
		net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		AdapterView<?> shots = (AdapterView<?>) open("r1", "Notes Pad").findViewById(R.id.fl_detail_soft_image_show);
		ImageView shot = (ImageView) shots.getAdapter().getView(0, null, shots);
		waitFor("the screenshot", () -> ((BitmapDrawable) shot.getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	public void relatedListsTheOthersOfItsColumnsAndOpensOne() {
		open("r1", "Notes Pad");
		Activity relate = tab("relate");
		ListView list = (ListView) relate.findViewById(R.id.fl_relate_listview);
		waitFor("the related list", () -> list.getAdapter() != null && items(list).getCount() == 4);
		View row = items(list).getView(0, null, list);
		assertEquals("Quick Mail", ((TextView) row.findViewById(R.id.fl_relate_name)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(relate).getNextStartedActivity();
		assertEquals("r2", ((IntentInfo) next.getSerializableExtra("access")).itemId);
		assertEquals("Quick Mail", text(host(next), R.id.fl_detail_soft_name));
	}

	@Test
	public void anInstalledAppIsFoundByItsPackageName() {
		SkipDetailUtil.localToDetail(from, "com.example.notes", "Notes Pad");
		assertEquals("Notes Pad", text(host(shadowOf(from).getNextStartedActivity()), R.id.fl_detail_soft_name));
		ListView list = (ListView) tab("relate").findViewById(R.id.fl_relate_listview);
		waitFor("the related list", () -> list.getAdapter() != null && items(list).getCount() == 4);
	}

	@Test
	public void aFavouriteIsKeptOnceForTheUser() {
		logIn("ada@mail.example", "secret1");
		DetailActivity detail = open("r4", "Tile Match");
		detail.findViewById(R.id.fl_detail_soft_collect).performClick();
		waitForToast("Added to your favourites");
		ShadowToast.reset();
		detail.findViewById(R.id.fl_detail_soft_collect).performClick();
		waitForToast("Added to your favourites");
		assertEquals("[\"r4\"]", kept("favorites", "101").toString());
	}

	@Test
	public void signedOutAFavouriteAsksToSignIn() {
		DetailActivity detail = open("r1", "Notes Pad");
		detail.findViewById(R.id.fl_detail_soft_collect).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.fl_menu_text5), ((Button) dialog.findViewById(R.id.okbut)).getText().toString());
		assertEquals(0, server.count("favorite/add"));
	}

	@Test
	public void aDislikeIsKeptForTheUser() {
		logIn("ben@mail.example", "secret2");
		DetailActivity detail = open("r1", "Notes Pad");
		detail.findViewById(R.id.fl_detail_soft_dislike).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitForToast("You will not see this app again");
		assertEquals("[\"r1\"]", kept("dislikes", "102").toString());
	}

	@Test
	public void commentsShowFriendsFirstAndANewOneIsAdded() {
		logIn("ada@mail.example", "secret1");
		open("r1", "Notes Pad");
		Activity comments = tab("comment");
		ListView list = (ListView) comments.findViewById(R.id.fl_comment_listview);
		// Ada follows both writers: their two comments lead as friends', then all two.
		waitFor("the comments", () -> list.getAdapter() != null && items(list).getCount() == 4);
		View head = items(list).getView(0, null, list);
		assertTrue(((TextView) head.findViewById(R.id.fl_comment_hear_title_text)).getText().toString().contains("2"));

		((EditText) comments.findViewById(R.id.fl_comment_content)).setText("Works well");
		((RatingBar) comments.findViewById(R.id.fl_comment_ratingbar)).setRating(5);
		comments.findViewById(R.id.fl_comment_button).performClick();
		waitForToast("Comment posted");
		waitFor("the new comment", () -> items(list).getCount() == 5);
		View row = items(list).getView(2, null, list);
		assertEquals("Works well", ((TextView) row.findViewById(R.id.fl_comment_revert_content)).getText().toString());
		assertEquals("Ada", ((TextView) row.findViewById(R.id.fl_comment_name)).getText().toString());
	}

	@Test
	public void aRefusedCommentSaysWhyAndClosesTheLoading() {
		logIn("ada@mail.example", "secret1");
		open("r1", "Notes Pad");
		Activity comments = tab("comment");
		server.command("comment/add", (request, reply) -> StandInServer.result(reply, 403, "Comments are closed"));
		((EditText) comments.findViewById(R.id.fl_comment_content)).setText("Works well");
		comments.findViewById(R.id.fl_comment_button).performClick();
		waitForToast("Comments are closed");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void commentPagesGoOnAfterAPostAFailedPageAndARefresh() throws Exception {
		JSONArray all = server.data.market.getJSONArray("comments");
		for (int i = 0; i < 10; i++)
			all.put(new JSONObject().put("itemId", "r1").put("uuid", "104").put("content", "Note " + i)
					.put("level", "3").put("created_at", "2026-11-0" + i + " 10:00:00"));
		logIn("ada@mail.example", "secret1");
		open("r1", "Notes Pad");
		DetailCommentActivity comments = (DetailCommentActivity) tab("comment");
		ListView list = (ListView) comments.findViewById(R.id.fl_comment_listview);
		// The first page: Ada's two friends' comments, then ten of the twelve.
		waitFor("the first page", () -> list.getAdapter() != null && items(list).getCount() == 12);

		// A post reloads the first page, and the list is laid out while that page is on its way.
		StandInServer.Command pages = breakCommand("comment/friendList");
		server.command("comment/friendList", (request, reply) -> {
			Thread.sleep(500);
			pages.handle(request, reply);
		});
		((EditText) comments.findViewById(R.id.fl_comment_content)).setText("Works well");
		comments.findViewById(R.id.fl_comment_button).performClick();
		waitForToast("Comment posted");
		// The keyboard closes: the list is laid out taller.
		list.layout(0, 0, 480, 900);
		waitFor("the first page again", () -> items(list).getCount() == 12);

		// The next page fails once, then comes on a later scroll: the last three.
		breakCommand("comment/friendList");
		scrollToEnd(list);
		waitFor("the failure", () -> !"Comment posted".equals(ShadowToast.getTextOfLatestToast()));
		server.command("comment/friendList", pages);
		scrollToEnd(list);
		waitFor("the second page", () -> items(list).getCount() == 15);

		// After the last page, a refresh pages on again.
		comments.topTitleRefresh();
		waitFor("the first page refreshed", () -> items(list).getCount() == 12);
		scrollToEnd(list);
		waitFor("the second page again", () -> items(list).getCount() == 15);
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		logIn("ada@mail.example", "secret1");
		open("r1", "Notes Pad");
		Activity comments = tab("comment");
		((EditText) comments.findViewById(R.id.fl_comment_content)).setText("  ");
		comments.findViewById(R.id.fl_comment_button).performClick();
		assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("comment/add"));
	}

	@Test
	public void voiceInputFillsTheCommentBox() {
		open("r1", "Notes Pad");
		Activity comments = tab("comment");
		comments.findViewById(R.id.fl_voice_comment_button).performClick();
		View speech = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		first(speech, EditText.class).setText("Great app");
		first(speech, Button.class).performClick();
		assertEquals("Great app", text(comments, R.id.fl_comment_content));
	}
}
