/*
 * Adapter that turns a list of Status comments into rows of fl_message_comment_item, each with
 * author name, HTML text with inline images, time, an optional retweeted text and a reply button.
 * getView inflates a row only when no recycled view is given, caches its child views in a Holder
 * stored as the view tag, then passes the Holder and the Status at that position to setData. The
 * list is held by reference, so changes to it appear once the adapter is told its data changed.
 * setData is protected, so subclasses can override it to bind more of the Holder's views.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    protected Context mActivity;
    protected LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy; getCount and getView read it directly.
     */
    protected ArrayList<Status> datas;
    protected WeiboImageGetterUtils mWeiboImageGetterUtils;
    boolean flag = false;
    public View icon;

    public CommentAdapter(Context context, int textViewResourceId, ArrayList<Status> objects) {
        mActivity = context;
        mInflater = LayoutInflater.from(mActivity);
        datas = objects;
        mWeiboImageGetterUtils = new WeiboImageGetterUtils(mActivity);
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter instead of an exception.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Status getItem(int position) {

        // Always null, so callers must read rows from datas rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fl_message_comment_item, null);
            mHolder = new Holder();
            mHolder.mHeaderIcon = (ImageView) convertView.findViewById(R.id.header_icon);
            mHolder.mUserNameView = (UserNameView) convertView.findViewById(R.id.name);
            mHolder.mShareContent = (TextView) convertView.findViewById(R.id.share_content);
            mHolder.mReplyButton = (Button) convertView.findViewById(R.id.fl_message_comment_reply_button);

            mHolder.mOtherContentInfo = (LinearLayout) convertView.findViewById(R.id.share_other_info);
            mHolder.mShareOtherContent = (TextView) convertView.findViewById(R.id.share_other_content);
            mHolder.mShareOtherImage = (ImageView) convertView.findViewById(R.id.share_other_image);

            mHolder.mShareTime = (TextView) convertView.findViewById(R.id.share_time);
            mHolder.mShareImage = (ImageView) convertView.findViewById(R.id.share_image);
            mHolder.mResourceLayout = (LinearLayout) convertView.findViewById(R.id.share_resource_info);
            mHolder.mShareResourceContent = (TextView) convertView.findViewById(R.id.share_resource_content);
            mHolder.mShareResourceImage = (ImageView) convertView.findViewById(R.id.share_resource_image);
            mHolder.mShareResourceName = (TextView) convertView.findViewById(R.id.share_reoesource_name);
            mHolder.mShareDownloadCount = (TextView) convertView.findViewById(R.id.share_resource_download_count);
            mHolder.mShareResourceLevel = (RatingBar) convertView.findViewById(R.id.sahre_resource_rating);
            // The Holder is kept in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // If binding throws, the error is printed and the row is returned. That row keeps whatever
        // an earlier bind left in it.
        try {
            if (datas != null) {
                // datas.get throws for a position past the list's end, which the catch below
                // handles.
                setData(mHolder, datas.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The comment text and retweet text are parsed as HTML, and the image getter supplies inline
     * images. The name view is hidden when status.fShareUser is null.
     */
    protected void setData(Holder mHolder, final Status status) {

        mHolder.mShareContent.setText(Html.fromHtml(status.text, mWeiboImageGetterUtils, null));

        if (status.fShareUser != null) {
            mHolder.mUserNameView.setVisibility(View.VISIBLE);
            mHolder.mUserNameView.setTextStr(status.fShareUser.screen_name, status.fShareUser.tagname, status.fShareUser.verified);
        } else {
            mHolder.mUserNameView.setVisibility(View.GONE);
        }

        // created_at is shown exactly as received, with no formatting.
        mHolder.mShareTime.setText(status.created_at);
        // A new listener is set on each bind, so a recycled row's button refers to the status now
        // bound to it.
        mHolder.mReplyButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts WeiboWriteActivity with the comment action and this status's id as an
                // extra.
                Intent _intent = new Intent(mActivity, WeiboWriteActivity.class);
                _intent.setAction("com.rallara.weibo.comment");
                _intent.putExtra("com.rallara.extra.weibo.status.id", status.id);
                mActivity.startActivity(_intent);
            }
        });
        // When the flag is set, retweetedStatus must be non-null; otherwise the exception ends the
        // bind and the retweet block keeps its earlier visibility.
        if (status.hasRetweetedStatus) {
            mHolder.mOtherContentInfo.setVisibility(View.VISIBLE);
            mHolder.mShareOtherContent.setText(Html.fromHtml(status.retweetedStatus.text, mWeiboImageGetterUtils, null));
        } else {
            // Hidden explicitly so a recycled row does not show a previous row's retweet.
            mHolder.mOtherContentInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Holds one row's child views; getView fills only some of these fields, and the rest stay null
     * unless a subclass sets them.
     */
    public class Holder {
        public ImageView mHeaderIcon;
        public TextView mShareContent;
        public LinearLayout mCommentLayout;
        public LinearLayout mReplyLayout;
        public Button mReplyButton;
        public UserNameView mUserNameView;
        public ImageView mVerified;
        public TextView mShareTime;
        public ImageView mShareImage;
        public ImageView mUnReadFlag;
        public LinearLayout mResourceLayout;
        public TextView mShareResourceContent, mShareDownloadCount;
        public ImageView mShareResourceImage;
        public RatingBar mShareResourceLevel;
        public TextView mShareResourceBrief, mShareResourceName;
        public LinearLayout mOtherContentInfo;
        public TextView mShareOtherContent;
        public ImageView mShareOtherImage;
    }
}
