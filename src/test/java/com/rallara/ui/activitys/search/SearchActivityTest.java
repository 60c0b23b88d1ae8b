package com.rallara.ui.activitys.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.db.SerachSercive;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.activitys.menu.SettingScreen;
import com.rallara.ui.activitys.outlink.OutLinkActivity;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.utils.ConstUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The search tab against the stand-in: keyword, kind, paging, hot words, history, voice. */
public class SearchActivityTest extends StandInTest {

	/** The main screen, as the program starts it, with its search tab clicked. */
	private SearchActivity open() {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		waitFor("the home tab's search words", () -> ConstUtil.searchWords != null);
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(3).performClick();
		return (SearchActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	private static ListView list(SearchActivity a) {
		return (ListView) a.findViewById(R.id.fl_search_listview);
	}

	/** The results shown (the list without its footer). */
	private static ListAdapter results(SearchActivity a) {
		ListAdapter adapter = list(a).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int count(SearchActivity a) {
		return results(a) == null ? 0 : results(a).getCount();
	}

	private void search(SearchActivity a, String word, int expected) {
		((TextView) a.findViewById(R.id.fl_search_content)).setText(word);
		a.findViewById(R.id.fl_search_button).performClick();
		waitFor(expected + " results for " + word, () -> count(a) == expected);
	}

	private static String name(SearchActivity a, int i) {
		return ((com.CalleTo.CalleTo.ProtocalProcess.Default.Resource) results(a).getItem(i)).name;
	}

	private static void clickItem(SearchActivity a, int i) {
		ListView list = list(a);
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		list.performItemClick(list.getChildAt(i), i, i);
	}

	@Test
	public void keywordSearchOpensDetailOrLink() {
		SearchActivity a = open();
		search(a, "Radio", 2);
		assertEquals("Pop Radio", name(a, 0));
		assertEquals("Star Radio Poster", name(a, 1));
		clickItem(a, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DetailTabHost.class.getName(), detail.getComponent().getClassName());
		assertEquals("r7", ((IntentInfo) detail.getSerializableExtra("access")).itemId);
		clickItem(a, 1);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OutLinkActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(server.url("/pic/star-radio-poster.png"), link.getDataString());
	}

	@Test
	public void kindMenuFiltersByType() {
		SearchActivity a = open();
		a.findViewById(R.id.fl_search_type).performClick();
		a.findViewById(R.id.fl_search_type_game).performClick();
		assertEquals("Games", ((Button) a.findViewById(R.id.fl_search_type)).getText().toString());
		search(a, "a", 3);
		for (int i = 0; i < 3; i++)
			assertEquals("3", ((com.CalleTo.CalleTo.ProtocalProcess.Default.Resource) results(a).getItem(i)).elementType);
		// "All" searches every kind again.
		a.findViewById(R.id.fl_search_type).performClick();
		a.findViewById(R.id.fl_search_type_all).performClick();
		search(a, "a", 10);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		SearchActivity a = open();
		search(a, "a", 10);
		ListView list = list(a);
		a.onScroll(list, 5, 6, 11);
		a.onScrollStateChanged(list, 0);
		waitFor("the second page", () -> count(a) == 11);
		assertEquals(0, list.getFooterViewsCount());
		// A short page was the last: no more requests.
		a.onScroll(list, 6, 6, 12);
		a.onScrollStateChanged(list, 0);
		assertEquals(2, server.count("resource/search"));
	}

	@Test
	public void tappedHotWordIsSearched() {
		SearchActivity a = open();
		TextView hot = (TextView) a.findViewById(R.id.hot_key1);
		String word = hot.getText().toString();
		assertTrue(word.length() > 0);
		hot.performClick();
		waitFor("results for " + word, () -> count(a) > 0);
		assertEquals(word, ((TextView) a.findViewById(R.id.fl_search_content)).getText().toString());
		for (int i = 0; i < count(a); i++)
			assertTrue(name(a, i), name(a, i).toLowerCase().contains(word.toLowerCase()));
	}

	@Test
	public void emptyKeywordIsRefused() {
		SearchActivity a = open();
		((TextView) a.findViewById(R.id.fl_search_content)).setText("  ");
		a.findViewById(R.id.fl_search_button).performClick();
		waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(a.getString(R.string.fl_search_click_text_null), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("resource/search"));
	}

	@Test
	public void searchedWordsAreOfferedBackInOrderTillTheCacheIsCleared() {
		clearCacheInSettings();
		assertNull(new SerachSercive(RuntimeEnvironment.getApplication()).getKeywordsAll());
		SearchActivity a = open();
		search(a, "tile", 1);
		search(a, "card", 1);
		search(a, "tile", 1);
		a.findViewById(R.id.fl_search_close).performClick();
		AutoCompleteTextView box = (AutoCompleteTextView) a.findViewById(R.id.fl_search_content);
		long now = SystemClock.uptimeMillis();
		box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(Arrays.asList("tile", "card"), Arrays.asList(box.getAdapter().getItem(0), box.getAdapter().getItem(1)));
		assertEquals(2, box.getAdapter().getCount());
		box.setText("ca");
		waitFor("the drop-down filtered", () -> box.getAdapter().getCount() == 1);
		assertEquals("card", box.getAdapter().getItem(0));
	}

	@Test
	public void spokenWordIsSearched() {
		SearchActivity a = open();
		a.findViewById(R.id.fl_voice_search_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		((EditText) find(root, EditText.class)).setText("piano");
		find(root, Button.class).performClick();
		assertEquals("piano", ((TextView) a.findViewById(R.id.fl_search_content)).getText().toString());
		a.findViewById(R.id.fl_search_button).performClick();
		waitFor("results for piano", () -> count(a) == 1);
		assertEquals("Piano Hour", name(a, 0));
	}

	/** The settings' clear-cache entry, confirmed in its dialog. */
	private static void clearCacheInSettings() {
		waitFor("the download service bound", () -> App.getContext().getDownloadService() != null);
		SettingScreen settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
		Preference clear = settings.findPreference("key_screen_setting_clear_cache");
		clear.performClick(settings.getPreferenceScreen());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
