package com.rallara.ui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.manager.OpenDownloadActivity;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.weibo.message.AtSelfActivity;
import com.rallara.ui.activitys.weibo.message.CommentActivity;
import com.rallara.ui.activitys.weibo.message.PrivateMailActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboFansListActivity;
import com.rallara.ui.control.UserData;

/**
 * Posts the app's status-bar notices for unread social counts, finished downloads and resource
 * upgrades. Each kind has its own id, so a new notice replaces the last one of its kind, and the
 * three kinds can show together.
 */
public class NotificationUtils {

    public static final int DOWNLOAD_OK_MESSAGE = 1;

    public static final int RESOURSE_UPGRADE = 2;

    public static final int WEIBO_MESSAGE = 0;

    private static NotificationUtils mNotificationUtils;

    /**
     * Defaults to 5 * 60 * 1000 = 300000 and is overwritten by every server response in
     * doResultAction.
     */
    long intervalTime = 5 * 60 * 1000; // 定时时间

    private Context mContext;

    protected static final String TAG = "NotificationUtils";

    private NotificationManager mNotifyManager;

    private PendingIntent mPendingIntent;

    private PreferencesUtil mPreferencesUtil = null;

    private NotificationUtils(Context context) {
        this.mContext = context;
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mPreferencesUtil = new PreferencesUtil(context, App.getSettingName());
    }

    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static NotificationUtils getNotificationUtils(Context context) {
        if (mNotificationUtils == null) {
            mNotificationUtils = new NotificationUtils(context);
        }
        return mNotificationUtils;
    }

    public void doResultAction(UserNoticeResponseData responseData) {
        // This is parsed first, so a non-numeric timespace throws here and neither the notice nor
        // the App counts are updated.
        intervalTime = Long.parseLong(responseData.timespace);
        // The counts below are stored in App even when this preference is off.
        if (mPreferencesUtil.getBoolean("key_weibo_notify")) {
            notify(responseData.atnum, responseData.commentnum, responseData.followernum, responseData.pmnum,
                    responseData.friendstatusnum);
        }
        // 设置未读数据类型
        App.atnum = responseData.atnum;
        App.commentnum = responseData.commentnum;
        App.followernum = responseData.followernum;
        App.pmnum = responseData.pmnum;
        App.friendstatusnum = responseData.friendstatusnum;
    }

    // 消息提示的内容
    private void notify(String atnum, String commentnum, String followernum, String pmnum, String friendstatusnum) {
        // Each nonzero count adds a piece of text and a weight to which: @ 1, comment 3, follower
        // 5, private 10, friend 17. Only the exact string "0" counts as none, so null or "00" is
        // listed too.
        StringBuffer buffer = new StringBuffer();
        try {
            // @（1）、评论（3）、新的粉丝（5）、私信（10）、好友动态（17）
            int which = 0;
            // 未读@
            if (!"0".equals(atnum)) {
                buffer.append(String.format(mContext.getString(R.string.fl_notify_at_count), atnum));
                which = which + 1;
            }
            // 未读评论
            if (!"0".equals(commentnum)) {
                buffer.append(String.format(mContext.getString(R.string.fl_notify_comment_count), commentnum));
                which = which + 3;
            }
            // 新的粉丝
            if (!"0".equals(followernum)) {
                buffer.append(String.format(mContext.getString(R.string.fl_notify_following_count), followernum));
                which = which + 5;
            }

            // 私信
            if (!"0".equals(pmnum)) {
                buffer.append(String.format(mContext.getString(R.string.fl_notify_private_count), pmnum));
                which = which + 10;
            }
            // 好友动态
            if (!"0".equals(friendstatusnum)) {
                buffer.append(String.format(mContext.getString(R.string.fl_notify_friend_status_count), friendstatusnum));
                which = which + 17;
            }

            if (buffer.length() != 0) {
                Intent intent;
                // No sum of two or more weights equals 1, 3, 5, 10 or 17, so a case matches only
                // when exactly one count is nonzero. For example, @ plus comment gives 4 and opens
                // UserCenterActivity.
                switch (which) {
                case 1:
                    intent = new Intent(mContext, AtSelfActivity.class);
                    break;
                case 3:
                    intent = new Intent(mContext, CommentActivity.class);
                    break;
                case 5:
                    intent = new Intent(mContext, WeiboFansListActivity.class);
                    intent.putExtra("com.rallara.user.id", UserData.getUuid(mContext));
                    break;
                case 10:
                    intent = new Intent(mContext, PrivateMailActivity.class);
                    break;
                case 17:
                    intent = new Intent(mContext, UserCenterActivity.class);
                    break;
                default:
                    intent = new Intent(mContext, UserCenterActivity.class);
                    break;
                }

                // With request code 0 and no flags, an existing matching PendingIntent is reused
                // and keeps its earlier extras. It must be set before showNotification, which
                // reads this field.
                mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                showNotification(buffer.toString(), WEIBO_MESSAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消息提示的内容
    public void notify(String name, String content, String path) {
        // Counts completions across calls. The first one opens that download through
        // AppUtil.filepath and packagename; later ones show a total, such as 3 followed by
        // fl_more_down_complete.
        AppUtil.messageNum++;
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = mContext.getResources().getString(R.string.fl_down_complete);
        if (AppUtil.messageNum == 1) {
            Intent mint = new Intent();
            mint.setAction("com.rallara.ui.activitys.downloaded");
            AppUtil.filepath = path;
            AppUtil.packagename = name;
            mint.setClass(mContext, OpenDownloadActivity.class);
            mPendingIntent = PendingIntent.getActivity(mContext, 0, mint, 0);

            notification.setLatestEventInfo(mContext, content,
                    mContext.getResources().getString(R.string.fl_down_complete), mPendingIntent);
        } else {
            Intent mint = new Intent();
            mint.setAction("com.rallara.ui.activitys.downloaded");
            mint.setClass(mContext, OpenDownloadActivity.class);
            mPendingIntent = PendingIntent.getActivity(mContext, 0, mint, 0);
            notification.setLatestEventInfo(mContext, mContext.getResources().getString(R.string.app_name),
                    AppUtil.messageNum + mContext.getResources().getString(R.string.fl_more_down_complete), mPendingIntent);

        }
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.number = AppUtil.messageNum;
        // The id is the same each time, so the notice is replaced, not stacked.
        mNotifyManager.notify(DOWNLOAD_OK_MESSAGE, notification);

    }

    public void notify(int upnum) {
        String resource = String.format(mContext.getString(R.string.fl_resourse_upgrade), upnum);
        Intent mint = new Intent();
        mint.setAction("com.rallara.ui.activitys.resourse.upgrade");
        mint.setClass(mContext, OpenDownloadActivity.class);
        mPendingIntent = PendingIntent.getActivity(mContext, 0, mint, 0);
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "" + resource;

        notification.setLatestEventInfo(mContext, mContext.getString(R.string.app_name), notification.tickerText, mPendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // number shows upnum on the notice, and the RESOURSE_UPGRADE id keeps only one upgrade
        // notice at a time.
        notification.number = upnum;
        mNotifyManager.notify(RESOURSE_UPGRADE, notification);
    }

    private void showNotification(String tickerText, int nofityId) {
        try {
            Notification notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = tickerText;
            // Sound is attached only when the user enabled it.
            if (mPreferencesUtil.getBoolean("key_weibo_sound_notify")) {
                notification.sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131099648");
            }

            notification.setLatestEventInfo(mContext, notification.tickerText, mContext.getText(R.string.fl_info_click_to_view),
                    mPendingIntent);
            // Auto-cancel removes the notice once it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(nofityId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearNotify() {
        try {
            if (mNotifyManager != null) {
                // Removes every notice this app posted, including download and upgrade notices.
                mNotifyManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotify(int nofityId) {
        try {
            if (mNotifyManager != null) {
                mNotifyManager.cancel(nofityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
