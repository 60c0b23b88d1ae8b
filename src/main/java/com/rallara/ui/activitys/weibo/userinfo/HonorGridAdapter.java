package com.rallara.ui.activitys.weibo.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallara.R;

import java.util.ArrayList;

/**
 * 用户荣誉（勋章）图标的GridView适配器
 * 
 * Each item is a drawable id, as built by UserInfoUtils.getHonorList, shown in the ImageView
 * R.id.fl_honor of R.layout.fl_weibo_honor_item.
 */
public class HonorGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Integer> mData;
	private LayoutInflater mLayoutInflater;

	public HonorGridAdapter(Context context, ArrayList<Integer> data) {
		mContext = context;
		mData = data;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView _imageView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.fl_weibo_honor_item, null);
			_imageView = (ImageView) convertView.findViewById(R.id.fl_honor);
			convertView.setTag(_imageView);
		} else {
			_imageView = (ImageView) convertView.getTag();
		}
		if (_imageView != null) {
			_imageView.setImageResource(mData.get(position));
		}
		return convertView;
	}
}
