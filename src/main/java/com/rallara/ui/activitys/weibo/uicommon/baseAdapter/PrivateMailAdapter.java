/*
 * Adapter for a list of private-message contacts, each row showing the contact's name, last
 * message as HTML, its time, a read or unread label and an avatar loaded asynchronously. Instead
 * of recycling convertView, getView keeps each row View in mViewMap keyed by position. It inflates
 * a row the first time that position is drawn and rebinds it on every call. The avatar's click
 * listener opens the user info screen for the contact at that position.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersResponseData.Contact;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivateMailAdapter extends ArrayAdapter<Contact> {
    public static final String TAG = "PrivateMailAdapter";
    private Context mContext;
    private ArrayList<Contact> mDatas;
    private LayoutInflater mInflater;
    public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
    private WeiboImageGetterUtils mWeiboImageGetterUtils;

    /**
     * Row views keyed by position; nothing in this class removes entries, so each position keeps
     * one View for the adapter's lifetime, and convertView is never used.
     */
    private HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();

    public PrivateMailAdapter(Context context, int textViewResourceId,
                              ArrayList<Contact> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = objects;
        mWeiboImageGetterUtils = new WeiboImageGetterUtils(mContext);
    }

    @Override
    public int getCount() {

        // A null list gives an empty adapter.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Contact getItem(int position) {

        // Always null, unlike ArrayAdapter's default, so callers read mDatas directly.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Looked up by position, so a row is inflated only for a position not yet in the map.
        View itemView = mViewMap.get(position);
        Holder mHolder = null;
        if (itemView == null) {
            mHolder = new Holder();
            itemView = mInflater.inflate(
                    R.layout.fl_weibo_message_private_msg_item, null);
            mHolder.mPrivateName = (UserNameView) itemView
                    .findViewById(R.id.fl_weibo_message_private_name);
            mHolder.mPrivateContent = (TextView) itemView
                    .findViewById(R.id.fl_weibo_message_private_content);
            mHolder.mPrivateTime = (TextView) itemView
                    .findViewById(R.id.fl_weibo_message_private_share_time);
            mHolder.mImageView = (ImageView) itemView
                    .findViewById(R.id.fl_avatar_icon);
            mHolder.mReadView = (TextView) itemView
                    .findViewById(R.id.fl_read_flag);
            itemView.setTag(mHolder);
            mViewMap.put(position, itemView);
        } else {
            mHolder = (Holder) itemView.getTag();
        }
        try {
            mHolder.mImageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The contact is read when the avatar is clicked, not when the row is bound,
                    // so the click follows whatever sits at that index at click time.
                    IntentUtils.forwardToUserInfo(mContext, mDatas.get(position).uuid);
                }
            });
            // Binding failures, including an index past the list's end, are printed, and the
            // cached view is returned as it was.
            setData(mHolder, mDatas.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    class Holder {
        UserNameView mPrivateName;
        TextView mPrivateContent;
        TextView mPrivateTime;
        ImageView mImageView;
        TextView mReadView;
    }

    public void setData(Holder mHolder, Contact mContact) {
        mHolder.mPrivateName.setTextStr(mContact.screen_name, mContact.tagname, mContact.verified);
        // A null message_text becomes an empty string before HTML parsing.
        mHolder.mPrivateContent.setText(Html.fromHtml(mContact.message_text != null ? mContact.message_text : "", mWeiboImageGetterUtils, null));
        mHolder.mPrivateTime.setText(mContact.message_created_at);
        // Only the exact string "0" counts as unread; any other value, null included, shows as
        // read.
        if ("0".equals(mContact.message_readed)) {
            mHolder.mReadView.setText(R.string.fl_message_unread);
        } else {
            mHolder.mReadView.setText(R.string.fl_message_readed);
        }
        // The avatar is loaded through this adapter's shared AsyncImageLoader, keyed by the
        // contact.
        mAsyncImageLoader.setViewImage(mHolder.mImageView, mContact);
    }

}
