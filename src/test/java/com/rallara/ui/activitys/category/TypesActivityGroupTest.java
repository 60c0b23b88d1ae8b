package com.rallara.ui.activitys.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The categories tab: a page per category, each listing the columns of its type. */
public class TypesActivityGroupTest extends StandInTest {
	private TypesActivityGroup types;

	/** The main screen's categories tab (the second); its first page (software) loads at once. */
	public static TypesActivityGroup openCategories() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(1).performClick();
		return (TypesActivityGroup) main.getLocalActivityManager().getCurrentActivity();
	}

	private Activity page(String id) {
		return types.getLocalActivityManager().getActivity(id);
	}

	/** The page on screen: the pager always shows its second child. */
	private Activity shown() {
		ViewGroup pages = (ViewGroup) types.findViewById(R.id.share_group);
		for (String id : new String[] { "soft", "game", "ebook", "music" })
			if (page(id).getWindow().getDecorView() == pages.getChildAt(1))
				return page(id);
		throw new AssertionError("no page shown");
	}

	private static String[] names(Activity page, int count) {
		ListView list = (ListView) page.findViewById(R.id.listView1);
		waitFor(count + " columns", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		ListAdapter adapter = list.getAdapter();
		String[] names = new String[count];
		for (int i = 0; i < count; i++)
			names[i] = ((TextView) adapter.getView(i, null, list).findViewById(R.id.types_name)).getText().toString();
		return names;
	}

	@Test
	public void softwareColumnsShowFirst() {
		types = openCategories();
		assertSame(page("soft"), shown());
		String[] names = names(page("soft"), 3);
		assertEquals("Office", names[0]);
		assertEquals("Reading apps", names[2]);
		ListView list = (ListView) page("soft").findViewById(R.id.listView1);
		assertEquals("Tools picks", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.types_brief)).getText().toString());
		assertEquals(1, server.count("column/list"));
	}

	@Test
	public void theTabHostsPagesLoadTheCategoryTheyAreGiven() {
		TypesTabHost host = Robolectric.buildActivity(TypesTabHost.class).setup().get();
		assertEquals("Office", names(host.getLocalActivityManager().getActivity("soft"), 3)[0]);
		host.getTabHost().setCurrentTabByTag("game");
		assertEquals("Puzzle", names(host.getLocalActivityManager().getActivity("game"), 3)[0]);
	}

	@Test
	public void eachTabShowsThePageOfItsOwnCategory() {
		types = openCategories();
		names(page("soft"), 3);
		ViewGroup tabs = (ViewGroup) types.findViewById(R.id.tab_friend);
		String[] firsts = { "Office", "Puzzle", "Novels", "Pop" };
		int[] counts = { 3, 3, 2, 2 };
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			tabs.getChildAt(tab).performClick();
			assertEquals(firsts[tab], names(shown(), counts[tab])[0]);
		}
		// One request per category, the last tab back to the software page asking nothing again.
		assertEquals(4, server.count("column/list"));
	}
}
