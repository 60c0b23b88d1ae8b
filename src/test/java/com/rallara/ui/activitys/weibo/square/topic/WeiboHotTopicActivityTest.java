package com.rallara.ui.activitys.weibo.square.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.square.SquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The hot topics (a square cell) and a topic's statuses, also opened by a #topic# link. */
public class WeiboHotTopicActivityTest extends StandInTest {
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The topic's statuses as the intent opens them, loaded: their ids, newest first. */
	private static WeiboToicListActivity statuses(Intent intent, String... ids) {
		WeiboToicListActivity topic = Robolectric.buildActivity(WeiboToicListActivity.class, intent).setup().get();
		ListView list = (ListView) topic.findViewById(R.id.list);
		waitFor("the topic's statuses", () -> rows(list) == ids.length);
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], ((Status) list.getAdapter().getItem(1 + i)).id);
		return topic;
	}

	@Test
	public void theHotTopicsLeadToATopicsStatuses() {
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		GridView grid = (GridView) square.findViewById(R.id.square_grid);
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		WeiboHotTopicActivity hot = Robolectric.buildActivity(WeiboHotTopicActivity.class,
				shadowOf(square).getNextStartedActivity()).setup().get();
		ListView topics = (ListView) hot.findViewById(R.id.list);
		waitFor("the hot topics", () -> rows(topics) == 3);
		// Two statuses name the travel kit, one the study helpers, none the weekend games.
		View first = topics.getAdapter().getView(0, null, topics);
		assertEquals("#Travel kit#", text(first, R.id.name));
		assertEquals("14", text(first, R.id.text));
		assertEquals("#Weekend games#", text(topics.getAdapter().getView(2, null, topics), R.id.name));

		topics.performItemClick(first, 0, 0);
		statuses(shadowOf(hot).getNextStartedActivity(), "8", "1");
	}

	@Test
	public void aTopicLinkInAStatusOpensThatTopic() {
		// Dora's status about the travel kit, opened from the topic's list; its text links the topic.
		Intent travel = new Intent(App.getContext(), WeiboToicListActivity.class).setAction("com.rallara.action.hot.topic")
				.putExtra("com.rallara.extra.hot.topic.id", "1").putExtra("com.rallara.extra.hot.topic.name", "Travel kit");
		WeiboToicListActivity topic = statuses(travel, "8", "1");
		ListView list = (ListView) topic.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class,
				shadowOf(topic).getNextStartedActivity()).setup().get();
		ListView shown = (ListView) detail.findViewById(R.id.fl_weibo_detail_list);
		TextView content = (TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.fl_weibo_tran_content);
		URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(content);

		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals("fltopic://1", link.getDataString());
		ResolveInfo found = App.getContext().getPackageManager().resolveActivity(link, 0);
		assertEquals(WeiboToicListActivity.class.getName(), found.activityInfo.name);
		statuses(link, "8", "1");
	}
}
