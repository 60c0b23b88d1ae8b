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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.standin.LocationService;
import com.rallara.standin.SignInServices;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.activitys.weibo.share.WeiboShareResourceActivity;
import com.rallara.ui.activitys.weibo.write.image.AdjustImageActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The write screen: posting (picture, faces, place), commenting, reposting, sharing an app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiboWriteActivityTest extends StandInTest {
	private static Context app() {
		return App.getContext();
	}

	/** The write screen as the app opens it with this intent (no action: a new status). */
	private static WeiboWriteActivity open(Intent intent) {
		return Robolectric.buildActivity(WeiboWriteActivity.class, intent).setup().get();
	}

	private static Intent writeIntent() {
		return new Intent(app(), WeiboWriteActivity.class);
	}

	private static EditText note(Activity write) {
		return (EditText) write.findViewById(R.id.fl_weibo_write_input);
	}

	private static void send(WeiboWriteActivity write) {
		((TopTitleView) write.findViewById(R.id.top_title)).getRightView().performClick();
	}

	private JSONObject newest(String list) throws Exception {
		JSONArray all = server.data.weibo.getJSONArray(list);
		return all.getJSONObject(all.length() - 1);
	}

	/** A picture of this size in the gallery, as a file the gallery hands back. */
	private static Uri picture(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(230, 120, 30));
		File file = new File(app().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** The camera button, "choose from gallery", and the gallery handing back the picture. */
	private static void pickFromGallery(WeiboWriteActivity write, Uri picture) {
		write.findViewById(R.id.fl_wb_write_camera).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(write).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private static void clickFace(WeiboWriteActivity write, int index) {
		write.findViewById(R.id.fl_wb_write_expression).performClick();
		GridView faces = (GridView) write.findViewById(R.id.fl_wb_show_face);
		faces.performItemClick(faces.getAdapter().getView(index, null, faces), index, index);
	}

	private static Bitmap upload(JSONObject status, com.rallara.standin.StandInServer server) {
		byte[] bytes = server.data.uploads.get(status.optString("pic").substring("/pic/".length()));
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void postsAPictureWithFaces() throws Exception {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		note(write).append("Sunny day ");
		clickFace(write, 0);
		pickFromGallery(write, picture(120, 80));
		assertEquals(View.VISIBLE, write.findViewById(R.id.fl_insert_image_small).getVisibility());
		send(write);

		waitFor("the post", write::isFinishing);
		JSONObject status = newest("statuses");
		assertEquals("101", status.optString("uuid"));
		assertTrue(status.optString("text"), status.optString("text").startsWith("Shared a picture. Sunny day <img src=\"flexp://face1\">"));
		Bitmap uploaded = upload(status, server);
		assertEquals(120, uploaded.getWidth());
		assertEquals(80, uploaded.getHeight());
		assertEquals("Posted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAdjustScreenTurnsThePictureAndHandsItBack() throws Exception {
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		pickFromGallery(write, picture(120, 80));
		write.findViewById(R.id.fl_insert_image_small).performClick();
		write.findViewById(R.id.imageView2).performClick();
		ShadowActivity.IntentForResult started = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(AdjustImageActivity.class.getName(), started.intent.getComponent().getClassName());

		ActivityController<AdjustImageActivity> adjust = Robolectric.buildActivity(AdjustImageActivity.class, started.intent).setup();
		adjust.get().findViewById(R.id.abutton3).performClick();
		adjust.get().findViewById(R.id.abutton1).performClick();
		assertTrue(adjust.get().isFinishing());
		adjust.pause().stop().destroy();
		shadowOf(write).receiveResult(started.intent, shadowOf(adjust.get()).getResultCode(), shadowOf(adjust.get()).getResultIntent());

		// The turned picture is the one sent; the placeholder text was put in once, by the gallery.
		assertEquals("Shared a picture. ", note(write).getText().toString());
		send(write);
		waitFor("the post", write::isFinishing);
		Bitmap uploaded = upload(newest("statuses"), server);
		assertEquals(80, uploaded.getWidth());
		assertEquals(120, uploaded.getHeight());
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
		JSONObject status = newest("statuses");
		assertEquals("31.2304", status.optString("latitude"));
		assertEquals("121.4737", status.optString("longitude"));
		assertEquals("Harbour Square, Old Town", status.optString("location_detail"));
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
		waitFor("the tip", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Too long: 141 characters, at most 140", ShadowToast.getTextOfLatestToast());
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
		findFirst(speech.getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertEquals("Hello world", note(write).getText().toString());
	}

	private static <T extends View> T findFirst(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void aCommentCanAlsoRepost() throws Exception {
		logIn("ben@mail.example", "secret2");
		Intent intent = writeIntent().setAction("com.rallara.weibo.comment").putExtra("com.rallara.extra.weibo.status.id", "4");
		WeiboWriteActivity write = open(intent);
		assertEquals(View.VISIBLE, write.findViewById(R.id.fl_review_forward_view).getVisibility());
		note(write).setText("Good find");
		write.findViewById(R.id.fl_review_forward).performClick();
		send(write);

		waitFor("the comment", write::isFinishing);
		JSONObject comment = newest("comments");
		assertEquals("4", comment.optString("status_id"));
		assertEquals("Good find", comment.optString("text"));
		// Status 4 reposts status 2: the repost is of 2.
		JSONObject repost = newest("statuses");
		assertEquals("102", repost.optString("uuid"));
		assertEquals("2", repost.optString("retweeted"));
		assertEquals("Commented and reposted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyRepostGetsTheRepostText() throws Exception {
		logIn("chen@mail.example", "secret3");
		JSONObject seven = null;
		JSONArray statuses = server.data.weibo.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++)
			if ("7".equals(statuses.getJSONObject(i).optString("id")))
				seven = statuses.getJSONObject(i);
		assertNotNull(seven);
		com.CalleTo.CalleTo.ProtocalProcess.Default.Status status = new com.CalleTo.CalleTo.ProtocalProcess.Default.Status();
		status.id = "7";
		status.text = seven.optString("text");
		WeiboWriteActivity write = open(writeIntent().setAction("com.rallara.weibo.trans")
				.putExtra("com.rallara.extra.weibo.status.id", status));
		send(write);

		waitFor("the repost", write::isFinishing);
		JSONObject repost = newest("statuses");
		assertEquals("103", repost.optString("uuid"));
		assertEquals("7", repost.optString("retweeted"));
		assertEquals("Repost", repost.optString("text"));
	}

	@Test
	public void sharesAnInstalledAppAndCrossPostsWhereBound() throws Exception {
		android.content.pm.PackageInfo notes = new android.content.pm.PackageInfo();
		notes.packageName = "com.example.notes";
		notes.versionName = "1.1";
		notes.applicationInfo = new android.content.pm.ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		shadowOf(app().getPackageManager()).installPackage(notes);
		String[] sina = SignInServices.of(server).authorize(SignInServices.SINA, "lin");
		OAuth.getInstance().saveOAuth(app(), OAuth.KEY_SINA, sina[0], sina[1], sina[2]);
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());

		write.findViewById(R.id.fl_wb_write_res).performClick();
		ShadowActivity.IntentForResult started = shadowOf(write).getNextStartedActivityForResult();
		WeiboShareResourceActivity choose = Robolectric.buildActivity(WeiboShareResourceActivity.class, started.intent).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.fl_res_list);
		waitFor("the apps", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(write).receiveResult(started.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("Sharing Notes Pad with you. ", note(write).getText().toString());
		send(write);

		waitFor("the post", write::isFinishing);
		assertEquals("r1", newest("statuses").optString("itemid"));
		// Sina is bound, QQ is not: only Sina gets the post.
		waitFor("the Sina post", () -> SignInServices.of(server).posts.size() == 1);
		JSONObject posted = SignInServices.of(server).posts.get(0);
		assertEquals("sina", posted.optString("service"));
		assertEquals("Sharing Notes Pad with you. ", posted.optString("text"));
	}
}
