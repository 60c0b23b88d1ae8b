package com.rallara.ui.activitys.weibo.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;

/**
 * 微博广场的六个入口
 * 
 * The order is the one SquareActivity.onItemClick handles: share, downloaded, super man, top list,
 * hot topics, new statuses. Labels come from R.array.fl_share_square_grid_items in the same order.
 * Each cell is R.layout.fl_weibo_square_griditem with the icon in R.id.image and the label in
 * R.id.text.
 */
public class SquareAdapter extends BaseAdapter {

	/** 与 SquareActivity.onItemClick 的位置一一对应 */
	private static final int[] ICONS = new int[] {
			R.drawable.fl_weibo_square_share_icon,
			R.drawable.fl_weibo_square_downloaded_icon,
			R.drawable.fl_weibo_square_super_man_icon,
			R.drawable.fl_weibo_square_top_icon,
			R.drawable.fl_weibo_square_hot_theme_icon,
			R.drawable.fl_weibo_square_new_weibo_icon };

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private String[] mLabels;

	public SquareAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mLabels = mContext.getResources().getStringArray(R.array.fl_share_square_grid_items);
	}

	@Override
	public int getCount() {
		return ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A label array shorter than the six cells leaves the missing labels empty.
	 */
	private String getLabel(int position) {
		return position < mLabels.length ? mLabels[position] : "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder _holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.fl_weibo_square_griditem, null);
			_holder = new Holder();
			_holder.mIcon = (ImageView) convertView.findViewById(R.id.image);
			_holder.mLabel = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(_holder);
		} else {
			_holder = (Holder) convertView.getTag();
		}
		if (_holder.mIcon != null) {
			_holder.mIcon.setImageResource(ICONS[position]);
		}
		if (_holder.mLabel != null) {
			_holder.mLabel.setText(getLabel(position));
		}
		return convertView;
	}

	class Holder {
		ImageView mIcon;
		TextView mLabel;
	}
}
