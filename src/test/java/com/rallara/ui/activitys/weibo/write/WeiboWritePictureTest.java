package com.rallara.ui.activitys.weibo.write;

import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.clickFace;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.following;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.newest;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.note;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.open;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.pickFromGallery;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.picture;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.row;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.send;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.shareTab;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.startMain;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.uploaded;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.writeFrom;
import static com.rallara.ui.activitys.weibo.write.WeiboWriteActivityTest.writeIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.weibo.write.image.AdjustImageActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A post with a picture from the gallery, as the device's graphics really draw and encode it: the
 * picture's bytes reach the stand-in, and the adjust screen turns it. (Each test makes its picture
 * first, so the graphics start on the main thread.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiboWritePictureTest extends StandInTest {
	@Test
	public void postsAPictureWithFacesFromTheShareTab() throws Exception {
		Uri gallery = picture(120, 80);
		logIn("ada@mail.example", "secret1");
		MainActivity main = startMain();
		shareTab(main);
		((TopTitleView) main.findViewById(R.id.top_title)).getLeftView().performClick();
		WeiboWriteActivity write = writeFrom(main);
		note(write).append("Sunny day ");
		clickFace(write, 0);
		pickFromGallery(write, gallery);
		assertEquals(View.VISIBLE, write.findViewById(R.id.fl_insert_image_small).getVisibility());
		send(write);

		waitFor("the post", write::isFinishing);
		assertEquals("Posted", ShadowToast.getTextOfLatestToast());
		JSONObject status = newest(server, "statuses");
		assertEquals("Shared a picture. Sunny day <img src=\"flexp://face1\">", status.optString("text"));
		Bitmap uploaded = uploaded(server, status);
		assertEquals(120, uploaded.getWidth());
		assertEquals(80, uploaded.getHeight());
		// The following timeline lists it first, with its picture.
		Status first = row(following(), 0);
		assertEquals(status.optString("id"), first.id);
		assertEquals(server.url(status.optString("pic")), first.thumbnail_pic);
	}

	@Test
	public void theAdjustScreenTurnsThePictureAndHandsItBack() throws Exception {
		Uri gallery = picture(120, 80);
		logIn("ada@mail.example", "secret1");
		WeiboWriteActivity write = open(writeIntent());
		pickFromGallery(write, gallery);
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
		Bitmap uploaded = uploaded(server, newest(server, "statuses"));
		assertEquals(80, uploaded.getWidth());
		assertEquals(120, uploaded.getHeight());
	}
}
