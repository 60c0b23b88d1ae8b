package com.rallara.ui.activitys.weibo.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.standin.LocationService;
import com.rallara.standin.SignInServices;
import com.rallara.standin.StandInServer;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.details.DetailActivity;
import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.activitys.weibo.ShareActivity;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.activitys.weibo.share.WeiboShareResourceActivity;
import com.rallara.ui.activitys.weibo.square.topic.WeiboToicListActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.SkipDetailUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The write screen: posting (faces, @, #, place, voice, draft), commenting, reposting, sharing an app. */
public class WeiboWriteActivityTest extends StandInTest {
	static Context app() {
		return App.getContext();
	}

	/** The write screen as the app opens it with this intent (no action: a new status). */
	static WeiboWriteActivity open(Intent intent) {
		return Robolectric.buildActivity(WeiboWriteActivity.class, intent).setup().get();
	}

	static Intent writeIntent() {
		return new Intent(app(), WeiboWriteActivity.class);
	}

	static EditText note(Activity write) {
		return (EditText) write.findViewById(R.id.fl_weibo_write_input);
	}

	static void send(WeiboWriteActivity write) {
		((TopTitleView) write.findViewById(R.id.top_title)).getRightView().performClick();
	}

	/** The newest of weibo.json's "statuses" or "comments". */
	static JSONObject newest(StandInServer server, String list) throws Exception {
		synchronized (server.data) {
			JSONArray all = server.data.weibo.getJSONArray(list);
			return all.getJSONObject(all.length() - 1);
		}
	}

	/** The main screen as the splash starts it. */
	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
	}

	/** The share tab, as the main screen's tab bar opens it. */
	static ShareActivity shareTab(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(4).performClick();
		return (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The share tab's "following" timeline of a freshly started main screen, its first page loaded. */
	static ListView following() {
		ShareActivity share = shareTab(startMain());
		share.findViewById(R.id.guanzhu_layout).performClick();
		Activity timeline = share.getLocalActivityManager().getActivity("guanzhu");
		shadowOf(timeline).setParent(share);
		ListView list = (ListView) timeline.findViewById(R.id.list);
		waitFor("the timeline", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	/** The status a timeline row shows. */
	static Status row(ListView timeline, int index) {
		return (Status) timeline.getAdapter().getItem(timeline.getHeaderViewsCount() + index);
	}

	/** The detail of the timeline's status of this id, as a click on its row opens it. */
	static WeiboDetailActivity detailOf(ListView timeline, String id) {
		for (int i = 0; i < timeline.getAdapter().getCount() - timeline.getHeaderViewsCount() - timeline.getFooterViewsCount(); i++) {
			if (id.equals(row(timeline, i).id)) {
				int position = timeline.getHeaderViewsCount() + i;
				timeline.performItemClick(timeline.getAdapter().getView(position, null, timeline), position, position);
				Activity from = (Activity) timeline.getContext();
				return Robolectric.buildActivity(WeiboDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
			}
		}
		throw new AssertionError("status " + id + " is not listed");
	}

	/** The write screen the activity started (with the intent it built). */
	static WeiboWriteActivity writeFrom(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		while (intent != null && !WeiboWriteActivity.class.getName().equals(intent.getComponent().getClassName()))
			intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("the write screen was not started", intent);
		return open(intent);
	}

	/** A picture of this size in the gallery, as a file the gallery hands back. */
	static Uri picture(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(230, 120, 30));
		File file = new File(app().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** The camera button, "choose from gallery", and the gallery handing back the picture. */
	static void pickFromGallery(WeiboWriteActivity write, Uri picture) {
		write.findViewById(R.id.fl_wb_write_camera).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(write).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	static void clickFace(WeiboWriteActivity write, int index) {
		write.findViewById(R.id.fl_wb_write_expression).performClick();
		GridView faces = (GridView) write.findViewById(R.id.fl_wb_show_face);
		faces.performItemClick(faces.getAdapter().getView(index, null, faces), index, index);
	}

	/** The picture a status carries, as its bytes reached the stand-in. */
	static Bitmap uploaded(StandInServer server, JSONObject status) {
		byte[] bytes = server.data.uploads.get(status.optString("pic").substring("/pic/".length()));
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void aTopicsScreenWritesWithTheTopicAndListsThePost() throws Exception {
		logIn("ada@mail.example", "secret1");
		Intent travel = new Intent(app(), WeiboToicListActivity.class).setAction("com.rallara.action.hot.topic")
				.putExtra("com.rallara.extra.hot.topic.id", "1").putExtra("com.rallara.extra.hot.topic.name", "Travel kit");
		WeiboToicListActivity topic = Robolectric.buildActivity(WeiboToicListActivity.class, travel).setup().get();
		((TopTitleView) topic.findViewById(R.id.top_title)).getRightView().performClick();
		WeiboWriteActivity write = writeFrom(topic);
		note(write).append("Packed the charger");
		send(write);

		waitFor("the post", write::isFinishing);
		assertEquals("<a href=\"fltopic://1\">#Travel kit#</a> Packed the charger", newest(server, "statuses").optString("text"));
		ListView list = (ListView) Robolectric.buildActivity(WeiboToicListActivity.class, travel).setup().get().findViewById(R.id.list);
		waitFor("the topic's statuses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals(newest(server, "statuses").optString("id"), row(list, 0).id);
	}

	@Test
	public void thePlaceFromTheCellGoesWithThePost() throws Exception {
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4301, 20442);
		shadowOf(phone).setCellLocation(cell);
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).setText("Lunch by the water");
		write.findViewById(R.id.fl_wb_write_location).performClick();
		// "Use network": the cell and Wi-Fi the phone sees go to the location service.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelbut).performClick();
		waitFor("the place", () -> write.findViewById(R.id.fl_lbs_flag).getVisibility() == View.VISIBLE);
		JSONObject lookup = LocationService.of(server).lookups.get(0);
		assertEquals("20442", lookup.getJSONArray("cell_towers").getJSONObject(0).optString("cell_id"));
		send(write);

		waitFor("the post", write::isFinishing);
		JSONObject status = newest(server, "statuses");
		assertEquals("31.2304", status.optString("latitude"));
		assertEquals("121.4737", status.optString("longitude"));
		assertEquals("Harbour Square, Old Town", status.optString("location_detail"));
	}

	@Test
	public void theGpsFixGoesWithThePost() throws Exception {
		LocationManager gps = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		shadowOf(gps).simulateLocation(fix);
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).setText("At the library");
		write.findViewById(R.id.fl_wb_write_location).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the place", () -> write.findViewById(R.id.fl_lbs_flag).getVisibility() == View.VISIBLE);
		send(write);

		waitFor("the post", write::isFinishing);
		assertEquals("Riverside Library, North Bank", newest(server, "statuses").optString("location_detail"));
		assertTrue(LocationService.of(server).lookups.isEmpty());
	}

	@Test
	public void withoutASimThePlaceLookupStillEnds() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		write.findViewById(R.id.fl_wb_write_location).performClick();
		Dialog loading = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		// "Use network" with no operator: the cell lookup must not die on its thread.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelbut).performClick();
		waitFor("the lookup to end", () -> !loading.isShowing());
	}

	@Test
	public void anEmptyTextIsNotSent() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).setText("   ");
		send(write);
		waitFor("the check", () -> note(write).getError() != null);
		assertEquals("Write something first", note(write).getError().toString());
		assertEquals(0, server.count("status/update"));
		assertFalse(write.isFinishing());
	}

	@Test
	public void theCountIncludesFacesAndATooLongTextStays() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 140; i++)
			text.append('a');
		note(write).setText(text);
		clickFace(write, 2);
		assertEquals("141", ((TextView) write.findViewById(R.id.fl_weibo_write_text)).getText().toString());
		send(write);
		waitFor("the tip", () -> "Too long: 141 characters, at most 140".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(write.isFinishing());
		assertEquals(141, note(write).getText().length());
	}

	@Test
	public void atAndTopicPutLinksAtTheCursor() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).setText("Hi ");
		note(write).setSelection(3);
		write.findViewById(R.id.fl_wb_write_at).performClick();
		ListView list = (ListView) write.findViewById(R.id.fl_wb_show_list);
		// Ada follows Ben and Chen: one page, so the "more" footer goes.
		waitFor("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, row(list, "@Ben"), 0);

		write.findViewById(R.id.fl_wb_write_topic).performClick();
		waitFor("the topics", () -> list.getAdapter() instanceof WeiboTopicListAdapter && list.getAdapter().getCount() > 0);
		list.performItemClick(null, row(list, "#Travel kit#"), 0);

		String html = Html.toHtml(note(write).getText());
		assertTrue(html, html.contains("Hi <a href=\"flat://102\">@Ben</a>"));
		assertTrue(html, html.contains("<a href=\"fltopic://1\">#Travel kit#</a>"));
		assertEquals(View.GONE, write.findViewById(R.id.fl_wb_showlist_lay).getVisibility());
	}

	@Test
	public void theAtSearchFindsAFriendByName() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		write.findViewById(R.id.fl_wb_write_at).performClick();
		ListView list = (ListView) write.findViewById(R.id.fl_wb_show_list);
		waitFor("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The search box starts with "@"; the name typed follows it.
		((EditText) write.findViewById(R.id.fl_wb_search_name)).append("Be");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, row(list, "@Ben"));
	}

	/** The position of the row of the write screen's list showing this text. */
	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.fl_name)).getText().toString()))
				return i;
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void anUnsentTextIsOfferedBackNextTime() {
		logIn("ada@mail.example", "secret1");
		ActivityController<WeiboWriteActivity> first = Robolectric.buildActivity(WeiboWriteActivity.class, writeIntent()).setup();
		note(first.get()).setText("Half a thought");
		first.get().finish();
		first.pause().stop().destroy();

		WeiboWriteActivity again = open(writeIntent());
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.okbut).performClick();
		assertEquals("Half a thought", note(again).getText().toString().trim());
	}

	@Test
	public void voiceInputGoesInAtTheCursor() {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).setText("Hello ");
		note(write).setSelection(6);
		write.findViewById(R.id.fl_wb_new_write_voice).performClick();
		Dialog speech = ShadowDialog.getLatestDialog();
		EditText said = findFirst(speech.getWindow().getDecorView(), EditText.class);
		said.setText("world");
		findFirst(speech.getWindow().getDecorView(), Button.class).performClick();
		assertEquals("Hello world", note(write).getText().toString());
	}

	private static <T extends View> T findFirst(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void aCommentFromAStatusDetailCanAlsoRepost() throws Exception {
		logIn("ben@mail.example", "secret2");
		WeiboDetailActivity detail = detailOf(following(), "3");
		detail.findViewById(R.id.fl_weibo_comment).performClick();
		WeiboWriteActivity write = writeFrom(detail);
		assertEquals(View.VISIBLE, write.findViewById(R.id.fl_review_forward_view).getVisibility());
		note(write).setText("Good find");
		write.findViewById(R.id.fl_review_forward).performClick();
		send(write);

		waitFor("the comment", write::isFinishing);
		assertEquals("Commented and reposted", ShadowToast.getTextOfLatestToast());
		JSONObject comment = newest(server, "comments");
		assertEquals("3", comment.optString("status_id"));
		assertEquals("102", comment.optString("uuid"));
		assertEquals("Good find", comment.optString("text"));
		// The repost heads Ben's following timeline, quoting status 3.
		Status first = row(following(), 0);
		assertEquals("Good find", first.text);
		assertEquals("3", first.retweetedStatus.id);
	}

	@Test
	public void aReplyToACommentGoesUnderItsStatus() throws Exception {
		logIn("ada@mail.example", "secret1");
		WeiboDetailActivity detail = detailOf(following(), "3");
		ListView comments = (ListView) detail.findViewById(R.id.fl_weibo_detail_list);
		waitFor("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() > 2);
		// Row 0 is the status; the newest comment, Chen's "Agreed", comes next.
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.fl_detail_comment_replay).performClick();
		WeiboWriteActivity write = writeFrom(detail);
		note(write).setText("Thanks Chen");
		send(write);

		waitFor("the reply", write::isFinishing);
		JSONObject reply = newest(server, "comments");
		assertEquals("3", reply.optString("status_id"));
		assertEquals("103", reply.optString("reply_to"));
	}

	@Test
	public void aRepostOfARepostQuotesItAndRepostsTheOriginal() throws Exception {
		logIn("ada@mail.example", "secret1");
		WeiboDetailActivity detail = detailOf(following(), "9");
		detail.findViewById(R.id.fl_weibo_tran).performClick();
		WeiboWriteActivity write = writeFrom(detail);
		assertEquals("||@Ben :Good morning to you too", note(write).getText().toString());
		note(write).getText().insert(0, "Me too ");
		send(write);

		waitFor("the repost", write::isFinishing);
		assertEquals("Reposted", ShadowToast.getTextOfLatestToast());
		JSONObject repost = newest(server, "statuses");
		assertEquals("101", repost.optString("uuid"));
		assertEquals("3", repost.optString("retweeted"));
		assertTrue(repost.optString("text"), repost.optString("text").startsWith("Me too ||<a href=\"flat://102\">@Ben</a>"));
	}

	@Test
	public void anEmptyRepostGetsTheRepostText() throws Exception {
		logIn("chen@mail.example", "secret3");
		Status status = new Status();
		status.id = "7";
		WeiboWriteActivity write = open(writeIntent().setAction("com.rallara.weibo.trans")
				.putExtra("com.rallara.extra.weibo.status.id", status));
		send(write);

		waitFor("the repost", write::isFinishing);
		JSONObject repost = newest(server, "statuses");
		assertEquals("103", repost.optString("uuid"));
		assertEquals("7", repost.optString("retweeted"));
		assertEquals("Repost", repost.optString("text"));
	}

	@Test
	public void sharesAnAppFromItsDetailAndCrossPostsWhereBound() throws Exception {
		String[] sina = SignInServices.of(server).authorize(SignInServices.SINA, "lin");
		OAuth.getInstance().saveOAuth(app(), OAuth.KEY_SINA, sina[0], sina[1], sina[2]);
		logIn("ada@mail.example", "secret1");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SkipDetailUtil.forwardToDetail(from, "r10", "Star Atlas");
		DetailTabHost host = Robolectric.buildActivity(DetailTabHost.class, shadowOf(from).getNextStartedActivity()).setup().get();
		DetailActivity detail = (DetailActivity) host.getLocalActivityManager().getActivity("detail");
		waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.fl_detail_soft_name)).length() > 0);
		detail.findViewById(R.id.fl_detail_soft_share).performClick();
		WeiboWriteActivity write = writeFrom(detail);
		assertEquals("Sharing Star Atlas with you. ", note(write).getText().toString());
		note(write).append("Great for kids.");
		send(write);

		waitFor("the post", write::isFinishing);
		JSONObject status = newest(server, "statuses");
		assertEquals("r10", status.optString("itemid"));
		// Both switches are on, but only Sina is bound: only Sina gets the post.
		waitFor("the Sina post", () -> SignInServices.of(server).posts.size() == 1);
		JSONObject posted = SignInServices.of(server).posts.get(0);
		assertEquals("sina", posted.optString("service"));
		assertEquals("Sharing Star Atlas with you. Great for kids.", posted.optString("text"));
		assertEquals("r10", row(following(), 0).statusResource.itemid);
	}

	@Test
	public void theShareListOffersTheInstalledAppsTheMarketHas() throws Exception {
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.versionName = "1.1";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		shadowOf(app().getPackageManager()).installPackage(notes);
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());

		write.findViewById(R.id.fl_wb_write_res).performClick();
		ShadowActivity.IntentForResult started = shadowOf(write).getNextStartedActivityForResult();
		WeiboShareResourceActivity choose = Robolectric.buildActivity(WeiboShareResourceActivity.class, started.intent).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.fl_res_list);
		// Of the installed packages (this app, Notes Pad) only Notes Pad is in the market.
		waitFor("the apps", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(write).receiveResult(started.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("Sharing Notes Pad with you. ", note(write).getText().toString());
		send(write);

		waitFor("the post", write::isFinishing);
		assertEquals("r1", newest(server, "statuses").optString("itemid"));
	}
}
