package com.rallara.ui.activitys.weibo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;
import com.rallara.ui.activitys.weibo.userinfo.UserWeiboListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The latest statuses of all (the square's last cell) and a user's statuses, paged by status ids. */
public class WeiboNewListActivityTest extends StandInTest {
	private ListView list;

	private int rows() {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private String id(int index) {
		return ((Status) list.getAdapter().getItem(list.getHeaderViewsCount() + index)).id;
	}

	@Test
	public void scrollingToTheEndLoadsTheOlderStatusesAfterTheLastOneShown() throws Exception {
		// 21 more statuses make 30: a first page of 20, then the 10 older ones.
		synchronized (server.data) {
			for (int id = 10; id <= 30; id++)
				server.data.weibo.getJSONArray("statuses").put(new JSONObject().put("id", String.valueOf(id))
						.put("uuid", "104").put("text", "Note " + id).put("created_at", "2026-12-18 08:00:00"));
		}
		WeiboNewListActivity latest = openLatest();
		waitFor("the first page", () -> rows() == 20);
		assertEquals("30", id(0));
		assertEquals("11", id(19));

		// The list scrolled to its footer and come to rest.
		latest.onScroll(list, 0, 22, 22);
		latest.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the older page", () -> rows() == 30);
		for (int i = 0; i < 30; i++)
			assertEquals(String.valueOf(30 - i), id(i));
		assertEquals(0, list.getFooterViewsCount());
	}

	/** The square's last cell, the latest statuses. */
	private WeiboNewListActivity openLatest() {
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		GridView grid = (GridView) square.findViewById(R.id.square_grid);
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		Intent intent = shadowOf(square).getNextStartedActivity();
		WeiboNewListActivity latest = Robolectric.buildActivity(WeiboNewListActivity.class, intent).setup().get();
		list = (ListView) latest.findViewById(R.id.list);
		return latest;
	}

	@Test
	public void aLongPressOffersTheCopyAndDoesNotOpenTheStatus() {
		WeiboNewListActivity latest = openLatest();
		waitFor("the statuses", () -> rows() > 0);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(list.getHeaderViewsCount());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(latest).getNextStartedActivity());
	}

	@Test
	public void aProfilesStatusesCellListsOnlyTheirStatuses() {
		// Ben's profile, as a flat:// link opens it; its third count is his statuses.
		UserInfoActivity ben = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("flat://102"))).setup().get();
		GridView counts = (GridView) ben.findViewById(R.id.fl_grid);
		waitFor("Ben's profile", () -> counts.getAdapter() != null && counts.getAdapter().getCount() > 2);
		counts.performItemClick(counts.getAdapter().getView(2, null, counts), 2, 2);
		Intent intent = shadowOf(ben).getNextStartedActivity();
		UserWeiboListActivity bens = Robolectric.buildActivity(UserWeiboListActivity.class, intent).setup().get();
		list = (ListView) bens.findViewById(R.id.list);
		waitFor("Ben's statuses", () -> rows() == 3);
		assertEquals("9", id(0));
		assertEquals("5", id(1));
		assertEquals("1", id(2));
	}
}
