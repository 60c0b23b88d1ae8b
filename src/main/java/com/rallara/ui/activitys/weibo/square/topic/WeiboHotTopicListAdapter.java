package com.rallara.ui.activitys.weibo.square.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotResponseData;
import com.rallara.R;

import java.util.ArrayList;

/**
 * 热门话题列表的适配器
 * 
 * Position i is topics.get(i), which WeiboHotTopicActivity.onItemClick relies on. Each row is
 * R.layout.fl_weibo_hot_topic_list_item with "#name#" in R.id.name and the topic's trends_times,
 * when the server sends one, in R.id.text.
 */
public class WeiboHotTopicListAdapter extends BaseAdapter {
	private ArrayList<TopicHotResponseData.Topic> mTopics;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public WeiboHotTopicListAdapter(ArrayList<TopicHotResponseData.Topic> topics, Context context) {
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
			convertView = mLayoutInflater.inflate(R.layout.fl_weibo_hot_topic_list_item, null);
			_holder = new Holder();
			_holder.mName = (TextView) convertView.findViewById(R.id.name);
			_holder.mTimes = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(_holder);
		} else {
			_holder = (Holder) convertView.getTag();
		}
		TopicHotResponseData.Topic _topic = mTopics.get(position);
		if (_holder.mName != null) {
			_holder.mName.setText("#" + _topic.name + "#");
		}
		if (_holder.mTimes != null) {
			if (_topic.trends_times == null || _topic.trends_times.equals("")) {
				_holder.mTimes.setVisibility(View.GONE);
			} else {
				_holder.mTimes.setVisibility(View.VISIBLE);
				_holder.mTimes.setText(_topic.trends_times);
			}
		}
		return convertView;
	}

	class Holder {
		TextView mName;
		TextView mTimes;
	}
}
