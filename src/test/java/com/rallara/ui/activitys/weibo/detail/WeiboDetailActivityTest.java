package com.rallara.ui.activitys.weibo.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.weibo.image.ImageCheckView;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.AdvertSkipUtil;
import com.rallara.ui.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A status: opened from a list or a link, with its comments and its picture; deleting one's own. */
public class WeiboDetailActivityTest extends StandInTest {
	private ListView comments;

	/** The status of this id as a tap on it in the latest statuses opens it, its comments loaded. */
	private WeiboDetailActivity open(String id, int commentCount) {
		WeiboNewListActivity latest = Robolectric.buildActivity(WeiboNewListActivity.class).setup().get();
		ListView list = (ListView) latest.findViewById(R.id.list);
		waitFor("the statuses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int position = 1;
		while (!id.equals(((Status) list.getAdapter().getItem(position)).id))
			position++;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shown(shadowOf(latest).getNextStartedActivity(), commentCount);
	}

	private WeiboDetailActivity shown(Intent intent, int commentCount) {
		assertEquals(WeiboDetailActivity.class.getName(), intent.getComponent().getClassName());
		WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class, intent).setup().get();
		comments = (ListView) detail.findViewById(R.id.fl_weibo_detail_list);
		waitFor("the comments", () -> comments.getAdapter() != null
				&& comments.getAdapter().getCount() - 1 - comments.getFooterViewsCount() == commentCount);
		return detail;
	}

	/** The list's header: the status itself. */
	private View header() {
		return comments.getAdapter().getView(0, null, comments);
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	private static String name(View in, int id) {
		return ((TextView) ((ViewGroup) in.findViewById(id)).getChildAt(0)).getText().toString();
	}

	private boolean exists(String id) {
		synchronized (server.data) {
			return server.data.weibo.optJSONArray("statuses").toString().contains("\"id\":\"" + id + "\"");
		}
	}

	@Test
	public void aStatusShowsWithItsCommentsAndItsPictureFullSizeWhichIsSaved() {
		WeiboDetailActivity detail = open("3", 2);
		assertEquals("Ada", name(header(), R.id.fl_weibo_screen_name));
		assertTrue(text(header(), R.id.fl_weibo_tran_content).startsWith("Morning!"));
		assertEquals("Comments (2)", text(header(), R.id.fl_now_weibo_comment_num));
		// Newest comment first.
		View comment = comments.getAdapter().getView(1, null, comments);
		assertEquals("Chen", name(comment, R.id.fl_detail_comment_name));
		assertEquals("Agreed", text(comment, R.id.fl_deatil_comment_content));

		header().findViewById(R.id.share_image).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		ImageCheckView picture = Robolectric.buildActivity(ImageCheckView.class, intent).setup().get();
		waitFor("the picture", () -> picture.findViewById(R.id.image_check_view_big).getVisibility() == View.VISIBLE);
		((TopTitleView) picture.findViewById(R.id.top_title)).getRightView().performClick();
		assertEquals(picture.getString(R.string.fl_weibo_image_check_save_win), ShadowToast.getTextOfLatestToast());
		File[] saved = new File(FileUtil.downLoadImagePathDir).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
	}

	@Test
	public void onesOwnStatusIsDeletedAfterConfirming() {
		logIn("ada@mail.example", "secret1");
		WeiboDetailActivity detail = open("3", 2);
		View delete = header().findViewById(R.id.fl_weibo_del);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the delete", detail::isFinishing);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(exists("3"));
	}

	@Test
	public void anotherUsersStatusCannotBeDeleted() {
		logIn("ada@mail.example", "secret1");
		WeiboDetailActivity detail = open("1", 1);
		View delete = header().findViewById(R.id.fl_weibo_del);
		assertEquals(View.GONE, delete.getVisibility());
		// Even when asked, the server keeps it and the screen stays.
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You can only delete your own statuses", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertTrue(exists("1"));
	}

	@Test
	public void aStatusLinkFetchesTheStatusByItsId() throws Exception {
		WeiboNewListActivity from = Robolectric.buildActivity(WeiboNewListActivity.class).setup().get();
		AdvertSkipUtil.getAdvertSkipUtil().forward("flstatus://5", from);
		shown(shadowOf(from).getNextStartedActivity(), 1);
		assertEquals("Listening to Pop Radio all day", text(header(), R.id.fl_weibo_tran_content));
		assertEquals("Ben", name(header(), R.id.fl_weibo_screen_name));
		assertEquals(View.VISIBLE, header().findViewById(R.id.fl_share_resource_layout).getVisibility());
		assertEquals("Pop Radio", text(header(), R.id.share_reoesource_name));
	}
}
