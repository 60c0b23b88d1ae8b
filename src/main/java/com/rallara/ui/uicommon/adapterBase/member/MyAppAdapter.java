package com.rallara.ui.uicommon.adapterBase.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter.UserCenterResponseData;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 我的应用
 * <p>
 * Grid of the user's apps in the user centre: one cell per app with its logo and name
 * (R.layout.fl_user_center_my_app_item, R.id.logoImage and R.id.nameText). Positions index the
 * given list.
 */
public class MyAppAdapter extends BaseAdapter {
	private ArrayList<UserCenterResponseData.App> mData;
	private LayoutInflater mInflater;
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	public MyAppAdapter(Context context, ArrayList<UserCenterResponseData.App> data) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public UserCenterResponseData.App getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.fl_user_center_my_app_item, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.logoImage);
			holder.name = (TextView) convertView.findViewById(R.id.nameText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserCenterResponseData.App app = getItem(position);
		holder.name.setText(app.name);
		// The default icon shows until the logo arrives, also on a recycled cell.
		holder.logo.setImageResource(R.drawable.fl_default_icon);
		mAsyncImageLoader.setViewImage(holder.logo, app.logourl);
		return convertView;
	}

	static class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
