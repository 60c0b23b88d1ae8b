package com.rallara.ui.uicommon.adapterBase.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 一起下载的用户
 * <p>
 * Gallery of the other users who downloaded the app: avatar and name per item
 * (R.layout.fl_avatar_text, R.id.fl_avatar_icon and R.id.fl_avatar_icon_text). Positions index
 * the given list.
 */
public class AppDetailAdapter extends BaseAdapter {
	private ArrayList<OtherUser> mData;
	private LayoutInflater mInflater;
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	public AppDetailAdapter(Context context, ArrayList<OtherUser> data) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public OtherUser getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fl_avatar_text, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.fl_avatar_icon);
			holder.name = (TextView) convertView.findViewById(R.id.fl_avatar_icon_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OtherUser user = getItem(position);
		holder.name.setText(user.name);
		// The default avatar shows until the user's own arrives, also on a recycled item.
		holder.icon.setImageResource(R.drawable.fl_default_icon_boy);
		mAsyncImageLoader.setViewImage(holder.icon, user.logourl);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
