package com.rallara.ui.activitys.weibo.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallara.R;

/**
 * 修改地区页面中热门城市的GridView适配器
 * 
 * Position i shows data[i], so WeiboEditAreaActivity can index its own array with the tapped
 * position. Each cell is R.layout.fl_weibo_edit_area_griditem with the name in R.id.fl_city_text.
 */
public class WeiboEditAreaAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mData;
	private LayoutInflater mLayoutInflater;

	public WeiboEditAreaAdapter(Context context, String[] data) {
		mContext = context;
		mData = data;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView _textView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.fl_weibo_edit_area_griditem, null);
			_textView = (TextView) convertView.findViewById(R.id.fl_city_text);
			convertView.setTag(_textView);
		} else {
			_textView = (TextView) convertView.getTag();
		}
		if (_textView != null) {
			_textView.setText(mData[position]);
		}
		return convertView;
	}
}
