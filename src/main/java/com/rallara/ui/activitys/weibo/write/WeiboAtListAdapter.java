package com.rallara.ui.activitys.weibo.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 写微博页面中 @好友 列表的适配器
 * 
 * The list is kept by reference: WeiboWriteActivity appends later pages to it and calls
 * notifyDataSetChanged. Each row is R.layout.fl_weibo_write_list_item with the head icon in
 * R.id.fl_header and "@" plus the screen name in R.id.fl_name.
 */
public class WeiboAtListAdapter extends BaseAdapter {
	private ArrayList<FShareUser> mUsers;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	public WeiboAtListAdapter(ArrayList<FShareUser> users, Context context) {
		mUsers = users;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mUsers == null ? 0 : mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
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
		FShareUser _user = mUsers.get(position);
		if (_holder.mName != null) {
			_holder.mName.setText("@" + _user.screen_name);
		}
		if (_holder.mHeadIcon != null) {
			_holder.mHeadIcon.setVisibility(View.VISIBLE);
			mAsyncImageLoader.setViewImage(_holder.mHeadIcon, _user);
		}
		return convertView;
	}

	class Holder {
		ImageView mHeadIcon;
		TextView mName;
	}
}
