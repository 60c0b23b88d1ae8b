package com.rallara.ui.activitys.outlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;

import java.util.List;

/**
 * 文件夹列表
 * <p>
 * Rows of the folder picker: a folder icon and the folder's name (R.layout.fl_outlink_file_row,
 * R.id.icon and R.id.text). items and paths are index-aligned; getItem gives the full path.
 */
public class FolderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mItems;
	private List<String> mPaths;

	public FolderAdapter(Context context, List<String> items, List<String> paths) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fl_outlink_file_row, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(mItems.get(position));
		holder.icon.setImageResource(R.drawable.fl_folder);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView text;
	}
}
