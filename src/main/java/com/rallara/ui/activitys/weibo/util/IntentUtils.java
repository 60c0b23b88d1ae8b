/*
 * Opens the app's user and weibo screens by building an explicit Intent for the target activity,
 * attaching a user id or status object as an extra, and starting it from the given Context. Each
 * method is a static one-shot call with no shared state. The two detail overloads differ only in
 * input: the StatusData one first copies its fields into a fresh Status, so the detail screen
 * always receives the same extra type.
 */
package com.rallara.ui.activitys.weibo.util;

import android.content.Context;
import android.content.Intent;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.rallara.ui.activitys.member.UserShareActivity;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.message.PrivateMsgDialogActivity;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;
import com.rallara.ui.activitys.weibo.userinfo.UserWeiboListActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboAttentionListActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboFansListActivity;
import com.rallara.ui.utils.SkipDetailUtil;

public class IntentUtils {

	public static void forwardToShareResourceList(Context mContext,
			String uuid) {
		// Every user-id screen in this class takes the id under the same extra key,
		// "com.rallara.user.id".
		Intent _intent = new Intent(mContext, UserShareActivity.class);
		_intent.putExtra("com.rallara.user.id", uuid);
		mContext.startActivity(_intent);
	}

	public static void forwardToWeiboList(Context mContext, String uuid) {
		Intent _intent = new Intent(mContext, UserWeiboListActivity.class);
		_intent.putExtra("com.rallara.user.id", uuid);
		mContext.startActivity(_intent);
	}

	public static void forwardToFansList(Context mContext, String uuid) {
		Intent _Intent = new Intent(mContext, WeiboFansListActivity.class);
		_Intent.putExtra("com.rallara.user.id", uuid);
		mContext.startActivity(_Intent);
	}

	public static void forwardToAttentionList(Context mContext, String uuid) {
		Intent _Intent = new Intent(mContext, WeiboAttentionListActivity.class);
		_Intent.putExtra("com.rallara.user.id", uuid);
		mContext.startActivity(_Intent);
	}

	public static void forwardToUserInfo(Context context, String uuid) {
		Intent _intent = new Intent(context, UserInfoActivity.class);
		// Unlike the other user-id launches, this one also sets an action string on the intent.
		_intent.setAction("com.rallara.user.info");
		_intent.putExtra("com.rallara.user.id", uuid);
		context.startActivity(_intent);
	}

	public static void forwardToWeiboDetail(Context context, Status aStatus) {
		// Any exception while building or starting the intent is printed and swallowed, so the
		// caller gets no signal that the detail screen failed to open.
		try {
			Intent _intent = new Intent(context, WeiboDetailActivity.class);
			_intent.setAction("com.rallara.action.weibo.detail.from.local");
			_intent.putExtra("com.rallara.extra.weibo.detail", aStatus);
			context.startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void forwardToWeiboDetail(Context context, StatusData aStatus) {
		try {
			// The copy always sets hasRetweetedStatus to false, and any Status fields not assigned
			// below keep whatever the no-arg constructor gives them. A null aStatus fails on the
			// first field read, and the catch below swallows that failure.
			Status _Status = new Status();
			_Status.hasRetweetedStatus = false;
			_Status.bmiddle_pic = aStatus.bmiddle_pic;
			_Status.created_at = aStatus.created_at;
			_Status.favorited = aStatus.favorited;
			_Status.fShareUser = aStatus.fShareUser;
			_Status.id = aStatus.id;
			_Status.in_reply_to_screen_name = aStatus.in_reply_to_screen_name;
			_Status.in_reply_to_status_id = aStatus.in_reply_to_status_id;
			_Status.in_reply_to_user_id = aStatus.in_reply_to_user_id;
			_Status.original_pic = aStatus.original_pic;
			_Status.replied_times = aStatus.replied_times;
			_Status.retweeted_times = aStatus.retweeted_times;
			_Status.source = aStatus.source;
			_Status.statusGeo = aStatus.statusGeo;
			_Status.statusResource = aStatus.statusResource;
			_Status.text = aStatus.text;
			_Status.thumbnail_pic = aStatus.thumbnail_pic;
			_Status.truncated = aStatus.truncated;

			// Uses the same action and extra key as the Status overload, so the detail screen gets
			// identical input from both paths.
			Intent _intent = new Intent(context, WeiboDetailActivity.class);
			_intent.setAction("com.rallara.action.weibo.detail.from.local");
			_intent.putExtra("com.rallara.extra.weibo.detail", _Status);
			context.startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void forwardToMailDailog(Context context, String uuid) {
		Intent _intent = new Intent(context, PrivateMsgDialogActivity.class);
		_intent.putExtra("com.rallara.user.id", uuid);
		context.startActivity(_intent);
	}

	public static void forwardToAppDetail(Context mContext, String itemid,
			String name) {
		// Delegates entirely to SkipDetailUtil and passes itemid and name through unchanged.
		SkipDetailUtil.forwardToDetail(mContext, itemid, name);
	}

}
