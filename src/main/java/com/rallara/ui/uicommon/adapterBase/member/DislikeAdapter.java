/*
 * Adds a cancel button and an image submit button to each cached resource row, and makes one of
 * the two visible per row from that item's isShow flag.
 */
package com.rallara.ui.uicommon.adapterBase.member;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;

import java.util.ArrayList;

/**
 * 不喜欢处代理器
 * 
 */
public class DislikeAdapter extends ResourceAdapter {
	public DislikeAdapter(Context context, int resource,
			ArrayList<Resource> objects) {
		super(context, resource, objects);
	}

	@Override
	protected ViewHolder getViewHolder(View convertView) {
		// The base call builds a new holder with the common views and stores it in mHolder. The
		// two extra buttons are then looked up in the same row view.
		super.getViewHolder(convertView);
		mHolder.dislike_cancle = (Button) convertView
				.findViewById(R.id.fl_dislike_cancel);
		mHolder.dislike_submit = (ImageButton) convertView
				.findViewById(R.id.fl_dislike_submit);
		return mHolder;
	}

	public void update(int position) {
		int count = viewMap.size();
		for (int i = 0; i < count; i++) {
			Resource resource = getItem(i);
			mHolder = getViewHolder(viewMap.get(i));

			if (resource.isShow) {
				mHolder.dislike_cancle.setVisibility(View.GONE);
				mHolder.dislike_submit.setVisibility(View.VISIBLE);
			} else {
				mHolder.dislike_cancle.setVisibility(View.VISIBLE);
				mHolder.dislike_submit.setVisibility(View.GONE);
			}
		}
	}
}
