package com.rallara.ui.activitys.weibo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.weibo.ShareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The share tab's "following" sub-tab: the statuses of the user and of whom they follow. */
public class WeiboTimeLineActivityTest extends StandInTest {
	private ListView list;

	/** The share tab, then its second sub-tab, as the user taps them; the first page loaded. */
	private WeiboTimeLineActivity openTimeLine(int statuses) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(4).performClick();
		ShareActivity share = (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
		share.findViewById(R.id.guanzhu_layout).performClick();
		WeiboTimeLineActivity timeLine = (WeiboTimeLineActivity) share.getLocalActivityManager().getActivity("guanzhu");
		list = (ListView) timeLine.findViewById(R.id.list);
		waitFor("the time line", () -> rows() == statuses);
		return timeLine;
	}

	/** The statuses the list shows (the pull header and the footer left out). */
	private int rows() {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the index-th status. */
	private View row(int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	@Test
	public void theTimeLineShowsOnesOwnAndTheFollowedStatusesWithWhatTheyRepostAndShare() {
		logIn("ada@mail.example", "secret1");
		openTimeLine(6);
		// Newest first: Ben's repost of Ada's status shows it inside.
		View repost = row(0);
		assertEquals("Good morning to you too", text(repost, R.id.share_content));
		assertEquals(View.VISIBLE, repost.findViewById(R.id.share_other_info).getVisibility());
		assertTrue(text(repost, R.id.share_other_content).startsWith("Morning!"));
		assertEquals("Reposts (0)", text(repost, R.id.fl_now_weibo_trans_num));
		// Ada's own status has her picture and two comments; Chen's shares a game.
		View own = row(3);
		assertEquals(View.VISIBLE, own.findViewById(R.id.share_image).getVisibility());
		assertEquals("Comments (2)", text(own, R.id.fl_now_weibo_comment_num));
		assertEquals("Reposts (1)", text(own, R.id.fl_now_weibo_trans_num));
		View shared = row(4);
		assertEquals(View.VISIBLE, shared.findViewById(R.id.share_resource_info).getVisibility());
		assertEquals("Tile Match", text(shared, R.id.share_reoesource_name));
		// Dora, whom Ada does not follow, is not there.
		for (int i = 0; i < rows(); i++)
			assertTrue(!text(row(i), R.id.share_content).contains("Packing"));
	}

	@Test
	public void pullingDownAddsTheNewerStatusesOnTop() throws Exception {
		logIn("ada@mail.example", "secret1");
		openTimeLine(6);
		synchronized (server.data) {
			server.data.weibo.getJSONArray("statuses").put(new JSONObject().put("id", "10").put("uuid", "103")
					.put("text", "Fresh news").put("created_at", "2026-12-17 08:00:00").put("source", "Rallara"));
		}
		// A tap on the pull header refreshes as a pull does.
		list.getAdapter().getView(0, null, list).performClick();
		waitFor("the refresh", () -> rows() == 7);
		assertEquals("Fresh news", text(row(0), R.id.share_content));
		assertEquals("1 new", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLongPressOnThePullHeaderCopiesNothing() {
		logIn("ada@mail.example", "secret1");
		openTimeLine(6);
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
	}
}
