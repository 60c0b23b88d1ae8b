package com.rallara.ui.activitys.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.category.TypesActivityGroup;
import com.rallara.ui.activitys.category.TypesActivityGroupTest;
import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.AdvertSkipUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A column's resource lists: the four tabs, their "more" pages, the detail, the must-install list. */
public class ResourceActivityGroupTest extends StandInTest {
	private ResourceActivityGroup group;

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** From the main screen's categories tab, a tap on the software column "Reading apps" (the third). */
	private ResourceActivityGroup openReadingApps() {
		TypesActivityGroup types = TypesActivityGroupTest.openCategories();
		ListView columns = (ListView) types.getLocalActivityManager().getActivity("soft").findViewById(R.id.listView1);
		waitFor("the software columns", () -> columns.getAdapter() != null && columns.getAdapter().getCount() == 3);
		columns.performItemClick(columns.getAdapter().getView(2, null, columns), 2, 2);
		Intent intent = nextStarted();
		assertEquals(ResourceActivityGroup.class.getName(), intent.getComponent().getClassName());
		group = Robolectric.buildActivity(ResourceActivityGroup.class, intent).setup().get();
		return group;
	}

	private Activity page(String id) {
		return group.getLocalActivityManager().getActivity(id);
	}

	/** The page on screen: the pager always shows its second child. */
	private Activity shown() {
		ViewGroup pages = (ViewGroup) group.findViewById(R.id.share_group);
		for (String id : new String[] { "recommend", "hot", "new", "quick" })
			if (page(id).getWindow().getDecorView() == pages.getChildAt(1))
				return page(id);
		throw new AssertionError("no page shown");
	}

	private void clickTab(int tab) {
		((ViewGroup) group.findViewById(R.id.tab_friend)).getChildAt(tab).performClick();
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.fl_relate_listview);
	}

	/** The resources a list shows (its footer not counted), once there are that many. */
	private static String[] names(ListView list, int count) {
		waitFor(count + " resources", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getFooterViewsCount() == count);
		ListAdapter adapter = list.getAdapter();
		String[] names = new String[count];
		for (int i = 0; i < count; i++)
			names[i] = ((TextView) adapter.getView(i, null, list).findViewById(R.id.fl_relate_name)).getText().toString();
		return names;
	}

	@Test
	public void aColumnsFourListsShowAndAnItemOpensItsDetail() {
		openReadingApps();
		assertSame(page("hot"), shown());
		// Hot: by downloads.
		assertEquals("Quick Mail", names(list(page("hot")), 2)[0]);
		String[] ids = { "hot", "new", "quick", "recommend" };
		String[] firsts = { "Quick Mail", "Quick Mail", "Notes Pad", "Notes Pad" };
		for (int tab = 1; tab < 4; tab++) {
			clickTab(tab);
			assertSame(page(ids[tab]), shown());
			assertEquals(firsts[tab], names(list(shown()), 2)[0]);
		}
		assertEquals(4, server.count("resource/list"));

		ListView recommended = list(shown());
		recommended.performItemClick(recommended.getAdapter().getView(1, null, recommended), 1, 1);
		Intent detail = nextStarted();
		assertEquals(DetailTabHost.class.getName(), detail.getComponent().getClassName());
		assertEquals("r2", ((IntentInfo) detail.getSerializableExtra("access")).itemId);
	}

	@Test
	public void aPageRefreshedAfterAnotherLoadedKeepsItsOwnList() {
		openReadingApps();
		ListView hot = list(page("hot"));
		assertEquals("Quick Mail", names(hot, 2)[0]);
		clickTab(2);
		assertEquals("Notes Pad", names(list(shown()), 2)[0]);
		// The tab bar's button dragged back to the first tab: the pager follows, with no click.
		group.onTabChanged(2, 0);
		ListAdapter before = hot.getAdapter();
		((TopTitleView) group.findViewById(R.id.top_title)).getRightView().performClick();
		waitFor("the refresh", () -> hot.getAdapter() != before);
		assertEquals("Quick Mail", names(hot, 2)[0]);
	}

	@Test
	public void recommendedListPagesOnThroughTheColumnSearch() throws Exception {
		// Fifteen more recommended resources in the column: the list gives ten, "more" the rest.
		JSONArray resources = server.data.market.getJSONArray("resources");
		for (int i = 1; i <= 15; i++)
			resources.put(new JSONObject(resources.getJSONObject(0).toString()).put("itemId", "x" + i)
					.put("name", "Extra " + i));
		openReadingApps();
		clickTab(3);
		ListView list = list(shown());
		names(list, 10);
		// Back on the tab later, its list keeps the one "more" footer.
		clickTab(0);
		clickTab(3);
		assertEquals(1, list.getFooterViewsCount());
		scrollToEnd(list);
		String[] names = names(list, 17);
		assertEquals("Extra 15", names[16]);
		assertEquals(1, server.count("resource/search"));
		// A short page ends the paging: the footer goes and the end asks nothing more.
		assertEquals(0, list.getFooterViewsCount());
		scrollToEnd(list);
		assertEquals(1, server.count("resource/search"));
	}

	/** The list shows its last row and stops, as after a fling. */
	@Test
	public void mustInstallLinkListsTheColumnsMustInstallResources() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		AdvertSkipUtil.getAdvertSkipUtil().forward("reslist://113", from);
		Intent intent = nextStarted();
		assertEquals(InstallMustActivity.class.getName(), intent.getComponent().getClassName());
		InstallMustActivity must = Robolectric.buildActivity(InstallMustActivity.class, intent).setup().get();
		ListView list = (ListView) must.findViewById(R.id.fl_res_list);
		waitFor("the must-install list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("Card Table", ((Resource) list.getAdapter().getItem(0)).name);
		assertEquals("Star Atlas", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.fl_resource_name)).getText().toString());
		list.performItemClick(null, 1, 1);
		Intent detail = nextStarted();
		assertEquals(DetailTabHost.class.getName(), detail.getComponent().getClassName());
		assertEquals("r10", ((IntentInfo) detail.getSerializableExtra("access")).itemId);
	}

	@Test
	public void columnLinkOpensTabsThatEachLoadTheirList() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		AdvertSkipUtil.getAdvertSkipUtil().forward("column://103", from);
		Intent intent = nextStarted();
		assertEquals(ResourseTabHost.class.getName(), intent.getComponent().getClassName());
		ResourseTabHost host = Robolectric.buildActivity(ResourseTabHost.class, intent).setup().get();
		String[] firsts = { "Quick Mail", "Quick Mail", "Notes Pad", "Notes Pad" };
		for (int tab = 0; tab < 4; tab++) {
			host.getTabWidget().getChildTabViewAt(tab).performClick();
			Activity shown = host.getLocalActivityManager().getCurrentActivity();
			assertEquals(firsts[tab], names(list(shown), 2)[0]);
		}
		assertEquals(4, server.count("resource/list"));
	}
}
