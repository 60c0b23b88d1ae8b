package com.rallara.ui.activitys.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.activitys.details.TopicsDetailActivity;
import com.rallara.ui.activitys.resource.InstallMustActivity;
import com.rallara.ui.activitys.web.WebActivity;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.viewBase.HomeAdvert;
import com.rallara.ui.uicommon.viewBase.viewFlipper.MyViewFlipper;
import com.rallara.testing.StandInTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab: its pages' lists, the topics and the adverts, against the stand-in. */
public class HomePageActivityTest extends StandInTest {
	private HomePageActivity home;

	/** The home tab as the main screen shows it first; its first page (recommended) loads at once. */
	private RecommendActivity openHomeTab() {
		App app = App.getContext();
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup().get();
		home = (HomePageActivity) main.getLocalActivityManager().getCurrentActivity();
		RecommendActivity recommend = (RecommendActivity) page("recommend");
		HomeAdvert rows = (HomeAdvert) recommend.findViewById(R.id.fl_home_advert);
		waitFor("the recommended list", () -> rows.getChildCount() > 0);
		return recommend;
	}

	private Activity page(String id) {
		return home.getLocalActivityManager().getActivity(id);
	}

	/** The page on screen: the pager (cycling) always shows its second child. */
	private Activity shown() {
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.share_group);
		for (String id : new String[] { "recommend", "selected", "latestRes", "topRes", "topics" })
			if (page(id).getWindow().getDecorView() == pages.getChildAt(1))
				return page(id);
		throw new AssertionError("no page shown");
	}

	private void clickTab(int index) {
		((ViewGroup) home.findViewById(R.id.tab_friend)).getChildAt(index).performClick();
	}

	private static ListAdapter filled(AbsListView list, int count, String what) {
		waitFor(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list.getAdapter();
	}

	private Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeListsShowAndAnItemOpensItsDetail() {
		RecommendActivity recommend = openHomeTab();
		// Three recommend adverts and five recommended resources: four fixed images, then rows of two.
		assertEquals(2, ((HomeAdvert) recommend.findViewById(R.id.fl_home_advert)).getChildCount());

		clickTab(1);
		GridView grid = (GridView) page("selected").findViewById(R.id.fl_home_best_gv);
		ListAdapter best = filled(grid, 4, "the best list");
		View item = best.getView(0, null, grid);
		assertEquals("Notes Pad", ((TextView) item.findViewById(R.id.home_child_name)).getText().toString());
		grid.performItemClick(item, 0, 0);
		Intent detail = nextStarted();
		assertEquals(DetailTabHost.class.getName(), detail.getComponent().getClassName());
		assertEquals("r1", ((IntentInfo) detail.getSerializableExtra("access")).itemId);
	}

	@Test
	public void eachTabShowsThePageThatLoadsItsOwnList() {
		openHomeTab();
		assertSame(page("recommend"), shown());
		String[] ids = { "recommend", "selected", "latestRes", "topRes", "topics" };
		String[] commands = { "index/recommend", "index/best", "index/latest", "index/top", "column/list" };
		for (int tab : new int[] { 1, 2, 3, 4, 0 }) {
			clickTab(tab);
			assertSame(page(ids[tab]), shown());
			String command = commands[tab];
			waitFor(command, () -> server.count(command) == 1);
		}
		// Latest newest first, top by downloads; back on the first tab nothing is asked again.
		GridView latest = (GridView) page("latestRes").findViewById(R.id.fl_home_best_gv);
		assertEquals("Sea Stories", ((IndexResource) filled(latest, 5, "latest").getItem(0)).name);
		GridView top = (GridView) page("topRes").findViewById(R.id.fl_home_best_gv);
		assertEquals("Star Atlas", ((IndexResource) filled(top, 5, "top").getItem(0)).name);
		assertEquals(1, server.count("index/recommend"));
	}

	@Test
	public void topicsListAndATopicsResources() {
		openHomeTab();
		clickTab(4);
		ListView topics = (ListView) page("topics").findViewById(R.id.listView1);
		ListAdapter adapter = filled(topics, 3, "the topics");
		View row = adapter.getView(0, null, topics);
		assertEquals("Must-have this week", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		topics.performItemClick(row, 0, 0);
		Intent intent = nextStarted();
		assertEquals(TopicsDetailActivity.class.getName(), intent.getComponent().getClassName());

		TopicsDetailActivity detail = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
		ListView resources = (ListView) detail.findViewById(R.id.listView1);
		// The topic's header and its three resources.
		filled(resources, 4, "the topic's resources");
		assertEquals("Must-have this week",
				((TextView) detail.findViewById(R.id.detail_appName)).getText().toString());
	}

	@Test
	public void advertsShowAndAClickGoesWhereTheLinkSaysAndIsLogged() {
		RecommendActivity recommend = openHomeTab();
		// Two strip adverts make one page of two.
		MyViewFlipper strip = (MyViewFlipper) recommend.findViewById(R.id.fl_viewFlipper);
		assertEquals(1, strip.getChildCount());
		strip.getChildAt(0).findViewById(R.id.fl_adv_02).performClick();
		Intent detail = nextStarted();
		assertEquals(DetailTabHost.class.getName(), detail.getComponent().getClassName());
		assertEquals("r4", ((IntentInfo) detail.getSerializableExtra("access")).itemId);
		waitFor("the advert log", () -> server.data.advLogs.size() == 1);
		assertEquals("r4", server.data.advLogs.get(0).optString("itemId"));

		// The first fixed image is the web page advert.
		recommend.findViewById(R.id.fl_advert_image1).performClick();
		Intent web = nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url("/page/news.html"), web.getDataString());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals(web.getDataString(), shadowOf((WebView) page.findViewById(R.id.fl_web_view)).getLastLoadedUrl());

		// The third is a must-install list (ResourceActivityGroupTest follows it on).
		recommend.findViewById(R.id.fl_advert_image3).performClick();
		Intent must = nextStarted();
		assertEquals(InstallMustActivity.class.getName(), must.getComponent().getClassName());
		assertEquals("113", ((IntentInfo) must.getSerializableExtra("access")).columnId);
	}

	@Test
	public void threeRecommendationsShowAndTheFourthImageDoesNothing() throws Exception {
		// Only the three recommend adverts: no catalogue resource is on the recommend list.
		JSONArray resources = server.data.market.getJSONArray("resources");
		for (int i = 0; i < resources.length(); i++)
			resources.getJSONObject(i).put("lists", new JSONArray());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class)).setup().get();
		home = (HomePageActivity) main.getLocalActivityManager().getCurrentActivity();
		RecommendActivity recommend = (RecommendActivity) page("recommend");
		MyViewFlipper strip = (MyViewFlipper) recommend.findViewById(R.id.fl_viewFlipper);
		waitFor("the recommend reply", () -> strip.getChildCount() == 1);
		recommend.findViewById(R.id.fl_advert_image4).performClick();
		assertNull(nextStarted());
	}
}
