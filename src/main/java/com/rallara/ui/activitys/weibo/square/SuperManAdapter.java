/*
 * Turns a list of users into gallery cells, each with an avatar loaded asynchronously and a screen
 * name shown with its verified flag. getView reuses the view the gallery passes back and keeps the
 * cell's child views in a holder stored as its tag.
 */
package com.rallara.ui.activitys.weibo.square;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class SuperManAdapter extends BaseAdapter {

	public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	private LayoutInflater mInflater;

	private ArrayList<FShareUser> mList;

	public SuperManAdapter(Activity mActivity, ArrayList<FShareUser> mList) {
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	public int getCount() {

		// A null list gives zero cells.
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int position) {

		// Every position returns null, so callers read users from their own list by position, as
		// SuperManItemView does.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A cell is inflated only when no recycled view is offered; either way it is refilled
		// below with the user at this position.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fl_weibo_superman_gallery_item, null);
			mHolder = new ViewHolder();
			mHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.image);
			mHolder.mTextView = (UserNameView) convertView
					.findViewById(R.id.fl_weibo_screen_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mAsyncImageLoader.setViewImage(mHolder.mImageView,
				mList.get(position).profile_image_url);
		mHolder.mTextView.setTextStr(mList.get(position).screen_name, null,
				mList.get(position).verified);
		return convertView;
	}

	static class ViewHolder {
		ImageView mImageView;
		UserNameView mTextView;
	}

}
