package com.rallara.ui.activitys.weibo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.weibo.ShareActivity;
import com.rallara.ui.utils.NotificationUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The message tab (@me, comments to me, private mail), a conversation, and the notices that lead to them. */
public class MessageActivityTest extends StandInTest {
	/** The message tab of the main screen's micro-blog tab, for Ben; its @me list loaded. */
	private MessageActivity messageTab() {
		logIn("ben@mail.example", "secret2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getContext(), MainActivity.class))
				.setup().get();
		((ViewGroup) main.findViewById(R.id.drag_tab_view)).getChildAt(4).performClick();
		ShareActivity weibo = (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
		weibo.findViewById(R.id.message_layout).performClick();
		MessageActivity box = (MessageActivity) weibo.getLocalActivityManager().getCurrentActivity();
		rows(box, R.id.fl_at_list, 2);
		return box;
	}

	/** The list once it holds this many rows (footer aside), its row views made. */
	private static ListView rows(Activity in, int id, int count) {
		ListView list = (ListView) in.findViewById(id);
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id) {
		View v = row.findViewById(id);
		return (v instanceof ViewGroup ? (TextView) ((ViewGroup) v).getChildAt(0) : (TextView) v).getText().toString();
	}

	/** The conversation with Ada, opened from the mail list of Ben's message tab. */
	private PrivateMsgDialogActivity conversationWithAda() {
		MessageActivity box = messageTab();
		box.findViewById(R.id.fl_weibo_message_private).performClick();
		ListView mail = rows(box, R.id.fl_private_list, 2);
		mail.performItemClick(mail.getChildAt(1), 1, 1);
		Intent intent = shadowOf(box).getNextStartedActivity();
		assertEquals("101", intent.getStringExtra("com.rallara.user.id"));
		return Robolectric.buildActivity(PrivateMsgDialogActivity.class, intent).setup().get();
	}

	@Test
	public void messageTabListsMentionsCommentsAndMail() throws Exception {
		MessageActivity box = messageTab();
		ListView at = (ListView) box.findViewById(R.id.fl_at_list);
		assertEquals("@Ben have you tried Sea Stories?", text(at.getChildAt(0), R.id.share_content));

		box.findViewById(R.id.fl_weibo_message_comment).performClick();
		ListView comments = rows(box, R.id.fl_comment_list, 2);
		assertEquals("Great station", text(comments.getChildAt(0), R.id.share_content));
		assertEquals(View.GONE, at.getVisibility());

		box.findViewById(R.id.fl_weibo_message_private).performClick();
		ListView mail = rows(box, R.id.fl_private_list, 2);
		// Newest conversation first: Chen's message, not read yet; then Ada, answered by Ben.
		assertEquals("Chen", text(mail.getChildAt(0), R.id.fl_weibo_message_private_name));
		assertEquals(box.getString(R.string.fl_message_unread), text(mail.getChildAt(0), R.id.fl_read_flag));
		assertEquals("Yes, it is fun!", text(mail.getChildAt(1), R.id.fl_weibo_message_private_content).trim());

		// A long press deletes the conversation from Ben's mail only.
		mail.getOnItemLongClickListener().onItemLongClick(mail, mail.getChildAt(0), 0, 0);
		waitFor("the delete dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		rows(box, R.id.fl_private_list, 1);
		synchronized (server.data) {
			assertEquals("[\"102\"]", server.data.weibo.getJSONArray("messages").getJSONObject(3).optJSONArray("deleted_by").toString());
		}
	}

	@Test
	public void aConversationSendsAndDeletesMessages() throws Exception {
		PrivateMsgDialogActivity dialog = conversationWithAda();
		ListView messages = rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 2);
		assertEquals("Yes, it is fun!", text(messages.getChildAt(0), R.id.fl_weibo_message_private_content).trim());

		((EditText) dialog.findViewById(R.id.fl_weibo_message_private_send_content)).setText("See you at noon");
		dialog.findViewById(R.id.fl_weibo_message_private_send).performClick();
		// Once sent, the conversation is asked again.
		waitFor("the sent message", () -> server.count("message/dialog") == 2);
		messages = rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 3);
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		assertEquals("See you at noon", text(messages.getChildAt(0), R.id.fl_weibo_message_private_content).trim());

		// A long press on the oldest deletes it.
		messages.getOnItemLongClickListener().onItemLongClick(messages, messages.getChildAt(2), 2, 2);
		waitFor("the delete dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
		rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 2);
		synchronized (server.data) {
			assertEquals("[\"102\"]", server.data.weibo.getJSONArray("messages").getJSONObject(0).optJSONArray("deleted_by").toString());
		}
	}

	@Test
	public void aBlockedUserCannotWrite() throws Exception {
		// Ada has blocked Ben (which ended their follows).
		synchronized (server.data) {
			server.data.weibo.put("blocks", new JSONArray("[[\"101\",\"102\"]]"));
			server.data.weibo.put("follows", new JSONArray("[[\"101\",\"103\"],[\"103\",\"101\"],[\"104\",\"101\"],[\"102\",\"103\"]]"));
		}
		PrivateMsgDialogActivity dialog = conversationWithAda();
		rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 2);
		((EditText) dialog.findViewById(R.id.fl_weibo_message_private_send_content)).setText("Hello?");
		dialog.findViewById(R.id.fl_weibo_message_private_send).performClick();
		waitFor("the refusal", () -> "Ada does not accept your messages".equals(ShadowToast.getTextOfLatestToast()));
		// The list is asked again: what was not sent is gone.
		rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 2);
		synchronized (server.data) {
			assertEquals(4, server.data.weibo.getJSONArray("messages").length());
		}
	}

	@Test
	public void aNoticeOfNewMailOpensTheMail() throws Exception {
		logIn("ben@mail.example", "secret2");
		NotificationManager notifications = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// The running update service polls every five minutes; the first poll for Ben counts
		// everything: @ 2, comments 2, a follower, mail 2, friends' statuses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		waitFor("the first notice", () -> App.mWeiboUpdateTips > 0);
		assertEquals("2", App.atnum);
		assertEquals("2", App.commentnum);
		assertEquals("2", App.pmnum);

		synchronized (server.data) {
			server.data.weibo.getJSONArray("messages").put(new JSONObject().put("id", "6").put("from", "101").put("to", "102")
					.put("text", "Lunch tomorrow?").put("created_at", "2026-12-17 10:00:00"));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		waitFor("the second notice", () -> "1".equals(App.pmnum) && "0".equals(App.atnum));
		Notification notice = shadowOf(notifications).getNotification(NotificationUtils.WEIBO_MESSAGE);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(PrivateMailActivity.class.getName(), opens.getComponent().getClassName());

		PrivateMailActivity mail = Robolectric.buildActivity(PrivateMailActivity.class, opens).setup().get();
		ListView list = rows(mail, R.id.fl_weibo_message_private_msg_listview, 2);
		assertEquals("Lunch tomorrow?", text(list.getChildAt(0), R.id.fl_weibo_message_private_content).trim());
		assertEquals("0", App.pmnum);
	}

	@Test
	public void aLongPressOnTheFooterOfAFullConversationOpensNoDeleteDialog() throws Exception {
		synchronized (server.data) {
			for (int i = 10; i < 30; i++)
				server.data.weibo.getJSONArray("messages").put(new JSONObject().put("id", "" + i).put("from", "101")
						.put("to", "102").put("text", "Note " + i).put("created_at", "2026-12-11 10:" + i + ":00"));
		}
		logIn("ben@mail.example", "secret2");
		PrivateMsgDialogActivity dialog = Robolectric.buildActivity(PrivateMsgDialogActivity.class,
				new Intent(App.getContext(), PrivateMsgDialogActivity.class).putExtra("com.rallara.user.id", "101")).setup().get();
		ListView messages = rows(dialog, R.id.fl_weibo_message_private_msg_dialog_listview, 20);
		messages.getOnItemLongClickListener().onItemLongClick(messages, messages.getAdapter().getView(20, null, messages), 20, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
