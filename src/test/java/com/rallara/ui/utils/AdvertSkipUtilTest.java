package com.rallara.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.activitys.details.TopicsDetailActivity;
import com.rallara.ui.activitys.search.SearchActivity;
import com.rallara.ui.activitys.web.WebActivity;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;
import com.rallara.ui.info.IntentInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The advert link kinds: where each one goes. */
public class AdvertSkipUtilTest extends StandInTest {
	private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

	private Intent follow(Object advert) throws Exception {
		AdvertSkipUtil.getAdvertSkipUtil().forward(advert, from);
		return shadowOf(from).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void eachLinkKindOpensItsScreen() throws Exception {
		Intent detail = follow("detail://r2");
		assertEquals(DetailTabHost.class.getName(), target(detail));
		assertEquals("r2", ((IntentInfo) detail.getSerializableExtra("access")).itemId);

		TopAdv topic = new TopAdv();
		topic.name = "Travel kit";
		topic.forward = "subject://112";
		IntentInfo subject = (IntentInfo) follow(topic).getSerializableExtra("access");
		assertEquals("112", subject.columnId);
		assertEquals("12", subject.columnType);
		assertEquals("Travel kit", subject.title);

		Intent status = follow("flstatus://7");
		assertEquals(WeiboDetailActivity.class.getName(), target(status));
		assertEquals(IntentParamUtils.FL_ACTION_WEIBO_DETAIL_FORM_NET, status.getAction());
		assertEquals("7", ((Status) status.getSerializableExtra("com.rallara.extra.weibo.detail")).id);

		Intent user = follow("flat://102");
		assertEquals(UserInfoActivity.class.getName(), target(user));
		assertEquals("102", user.getStringExtra("com.rallara.user.id"));

		// A link of no known kind is a web page.
		Intent web = follow(server.url("/page/news.html"));
		assertEquals(WebActivity.class.getName(), target(web));
		assertEquals(server.url("/page/news.html"), web.getDataString());
	}

	@Test
	public void aSearchLinkSearchesItsWord() throws Exception {
		Intent intent = follow("search://rally");
		assertEquals(SearchActivity.class.getName(), target(intent));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		waitFor("the search", () -> server.count("resource/search") == 1);
		assertEquals("rally", ((TextView) search.findViewById(R.id.fl_search_content)).getText().toString());
	}
}
