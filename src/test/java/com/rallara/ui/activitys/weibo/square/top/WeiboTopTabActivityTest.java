package com.rallara.ui.activitys.weibo.square.top;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.square.SquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The top lists (a square cell): by fans, by level, and the recommended sharers, one tab each. */
public class WeiboTopTabActivityTest extends StandInTest {
	private WeiboTopTabActivity tops;

	/** The list of the tab now shown, loaded with the users. */
	private ListView shown(int users) {
		ListView list = (ListView) tops.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list);
		waitFor("the top list", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getFooterViewsCount() == users);
		return list;
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The text of a UserNameView. */
	private static String name(View in) {
		return ((TextView) ((ViewGroup) in.findViewById(R.id.fl_weibo_screen_name)).getChildAt(0)).getText().toString();
	}

	@Test
	public void eachTabRanksTheUsersItsWay() {
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		GridView grid = (GridView) square.findViewById(R.id.square_grid);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		tops = Robolectric.buildActivity(WeiboTopTabActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();

		// Fans: Ada has three followers, Chen two.
		ListView fans = shown(4);
		View first = fans.getAdapter().getView(0, null, fans);
		assertEquals("Ada", name(first));
		assertEquals("3", text(first, R.id.text2));
		assertEquals("Chen", name(fans.getAdapter().getView(1, null, fans)));

		// Level: Dora is at level 4 with 480 experience.
		TabHost host = tops.getTabHost();
		host.setCurrentTabByTag("level");
		ListView level = shown(4);
		first = level.getAdapter().getView(0, null, level);
		assertEquals("Dora", name(first));
		assertEquals("4", text(first, R.id.text2));
		assertEquals("480", text(first, R.id.text3));

		// Recommended: Chen shared two resources, Ben one.
		host.getTabWidget().getChildTabViewAt(2).performClick();
		ListView recommended = shown(4);
		first = recommended.getAdapter().getView(0, null, recommended);
		assertEquals("Chen", name(first));
		assertEquals("Shared 2 resources", text(first, R.id.text2));
		assertEquals("Ben", name(recommended.getAdapter().getView(1, null, recommended)));
	}
}
