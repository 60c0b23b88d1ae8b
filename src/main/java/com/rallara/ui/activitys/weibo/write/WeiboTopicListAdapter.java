package com.rallara.ui.activitys.weibo.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotResponseData;
import com.rallara.R;

import java.util.ArrayList;

/**
 * 写微博页面中话题列表的适配器
 * 
 * Uses the same row as WeiboAtListAdapter, R.layout.fl_weibo_write_list_item, with the head icon
 * R.id.fl_header hidden and "#name#" in R.id.fl_name, the form the topic takes in the text.
 */
public class WeiboTopicListAdapter extends BaseAdapter {
	private ArrayList<TopicHotResponseData.Topic> mTopics;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public WeiboTopicListAdapter(ArrayList<TopicHotResponseData.Topic> topics, Context context) {
		mTopics = topics;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mTopics == null ? 0 : mTopics.size();
	}

	@Override
	public Object getItem(int position) {
		return mTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder _holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.fl_weibo_write_list_item, null);
			_holder = new Holder();
			_holder.mHeadIcon = (ImageView) convertView.findViewById(R.id.fl_header);
			_holder.mName = (TextView) convertView.findViewById(R.id.fl_name);
			convertView.setTag(_holder);
		} else {
			_holder = (Holder) convertView.getTag();
		}
		if (_holder.mHeadIcon != null) {
			_holder.mHeadIcon.setVisibility(View.GONE);
		}
		if (_holder.mName != null) {
			_holder.mName.setText("#" + mTopics.get(position).name + "#");
		}
		return convertView;
	}

	class Holder {
		ImageView mHeadIcon;
		TextView mName;
	}
}
