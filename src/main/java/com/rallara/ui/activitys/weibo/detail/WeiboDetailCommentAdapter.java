/*
 * Draws each comment row: the author's name, the HTML comment text, the time, and a reply button
 * that opens the write screen with the comment action and that comment's id. A finished row is
 * kept per position in mViewMap and reused as it is, instead of recycling the view the list passes
 * in.
 */
package com.rallara.ui.activitys.weibo.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.WeiboAdapter;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.UserData;

import java.util.ArrayList;

public class WeiboDetailCommentAdapter extends WeiboAdapter {

    public WeiboDetailCommentAdapter(Context context, int textViewResourceId,
            ArrayList<Status> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * convertView is never used. The first call for a position inflates and caches the row, and
     * later calls take its holder from the tag. The click listener is set again on every call so
     * that it captures the current position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View convertView1 = mViewMap.get(position);
        if (convertView1 == null ) {
            convertView1 = mInflater.inflate(R.layout.fl_weibo_detail_comment_item,null);
            holder = new Holder();
            holder.mUserNameView = (UserNameView) convertView1.findViewById(R.id.fl_detail_comment_name);
            holder.mShareContent = (TextView) convertView1.findViewById(R.id.fl_deatil_comment_content);
            holder.mShareTime = (TextView) convertView1.findViewById(R.id.fl_detail_comment_time);
            holder.mButton = (Button) convertView1.findViewById(R.id.fl_detail_comment_replay);
            convertView1.setTag(holder);
            mViewMap.put(position, convertView1);
        } else {
            holder =(Holder) convertView1.getTag();
        }
        try {
            holder.mButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (UserData.isLogin(mActivity)){
                        Intent _intent = new Intent(mActivity,WeiboWriteActivity.class);
                        _intent.setAction("com.rallara.weibo.comment");
                        // The comment's own id is sent with the comment action, the same action
                        // the detail screen uses for the status.
                        _intent.putExtra("com.rallara.extra.weibo.status.id", datas.get(position).id);
                        mActivity.startActivity(_intent);
                    } else {
                        UserData.showBuild(mActivity);
                    }
                }
            });
            // Any exception while binding is logged, so a row is still returned even when its data
            // could not be fully shown.
            if (datas != null) {
                setData(holder, datas.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView1;
    }
    
    /**
     * Renders the comment HTML with the base class's image getter, so inline images load as they
     * do in the detail header.
     */
    protected void setData(Holder holder, Status status) {
        holder.mShareContent.setText(Html.fromHtml(status.text, mWeiboImageGetterUtils, null));
        holder.mUserNameView.setTextStr(status.fShareUser.screen_name, status.fShareUser.tagname, status.fShareUser.verified);
        holder.mShareTime.setText(status.created_at);
    }
}
