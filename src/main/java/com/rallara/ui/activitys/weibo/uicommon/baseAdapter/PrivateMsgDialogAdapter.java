/*
 * Adapter that shows a private-message conversation as chat bubbles. getView recycles convertView
 * with a Holder in its tag and calls setData with the position. setData puts the message's HTML
 * text and time in the row. It then picks the incoming or outgoing background and left or right
 * alignment, depending on whether UserData.isSelfByUUid says the sender is the current user.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseAdapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.PrivateMessage;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.control.UserData;

import java.util.ArrayList;

public class PrivateMsgDialogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PrivateMessage> mDatas;
    private LayoutInflater mInflater;
    private WeiboImageGetterUtils mWeiboImageGetterUtils;
    /**
     * Overwritten by every setData call, so it holds only the message bound most recently.
     */
    private PrivateMessage mMessage;

    public PrivateMsgDialogAdapter(Context context,
                                   ArrayList<PrivateMessage> mDatas) {
        super();
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
        mWeiboImageGetterUtils = new WeiboImageGetterUtils(context);
    }

    @Override
    public int getCount() {

        // A null list gives an empty adapter.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Always null, so callers read mDatas directly.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.fl_weibo_message_private_msg_dialog_item, null);
            mHolder.mPrivateSayTime = (TextView) convertView
                    .findViewById(R.id.fl_weibo_message_private_msg_in_time);
            mHolder.mLayout = (LinearLayout) convertView
                    .findViewById(R.id.fl_weibo_message_private_layout);
            mHolder.mPrivateSayContent = (TextView) convertView
                    .findViewById(R.id.fl_weibo_message_private_content);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // Binding errors are logged, and the row's text is cleared so no earlier message shows.
        try {
            setData(mHolder, position);
        } catch (Exception e) {
            Log.e("PrivateMsgDialogAdapter", "Failed to bind message at " + position, e);
            mHolder.mPrivateSayContent.setText("");
            mHolder.mPrivateSayTime.setText("");
        }
        return convertView;
    }

    class Holder {
        LinearLayout mLayout;
        TextView mPrivateSayContent;
        TextView mPrivateSayTime;
    }

    public void setData(Holder mHolder, int position) {
        mMessage = mDatas.get(position);
        // Messages whose uuid is not the current user's are drawn as incoming: left-aligned, with
        // the incoming background.
        if (!UserData.isSelfByUUid(mMessage.uuid, mContext)) {
            mHolder.mPrivateSayContent.setText(Html.fromHtml(mMessage.text,
                    mWeiboImageGetterUtils, null));
            mHolder.mPrivateSayTime.setText(mMessage.created_at);
            mHolder.mPrivateSayContent
                    .setBackgroundResource(R.drawable.fl_sms_message_in_bg);
            mHolder.mLayout.setGravity(Gravity.LEFT);
        } else {
            // The current user's own messages get the outgoing background and right alignment;
            // both branches set background and gravity, so a recycled row never keeps the other
            // side's look.
            mHolder.mPrivateSayContent.setText(Html.fromHtml(mMessage.text,
                    mWeiboImageGetterUtils, null));
            mHolder.mPrivateSayTime.setText(mMessage.created_at);
            mHolder.mPrivateSayContent
                    .setBackgroundResource(R.drawable.fl_sms_message_out_bg);
            mHolder.mLayout.setGravity(Gravity.RIGHT);
        }
    }

}
