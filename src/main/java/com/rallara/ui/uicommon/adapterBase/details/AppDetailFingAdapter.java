/*
 * Feeds a Gallery with a fixed two-item strip of placeholder drawables; the string list given to
 * the constructor is stored but never drawn. getView builds a 100 by 100 ImageView for a new row,
 * gets it back from its own tag on reuse, and picks the drawable by position parity.
 */
package com.rallara.ui.uicommon.adapterBase.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class AppDetailFingAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private AsyncImageLoader mImageLoader;
	private ArrayList<String> mDatas;
	/**
	 * The row count comes from this array, so the Gallery always shows two items whatever mDatas
	 * holds.
	 */
	private Integer[] image = {
			R.drawable.fl_detail_show_yourself,
			R.drawable.fl_detail_show_yourself
		};


	public AppDetailFingAdapter(Context context,
			ArrayList<String> mDatas) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return image.length;
	}

	@Override
	public Object getItem(int position) {
		// The whole list is returned for every position.
		return mDatas;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.fl_image, null);
			imageView = new ImageView(mContext);
			// Sizes are raw pixels from Gallery.LayoutParams, 100 by 100 with 18 pixels of padding
			// on each side.
			imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(18,18,18,18);
			convertView = imageView;
			// The view is its own tag, so the reuse branch gets back the same ImageView.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}

		// Positions 0 and 2 use image[0], 1 and 3 use image[1]; both entries hold the same
		// drawable.
		int num=position%2;
		imageView.setImageResource(image[num]);
		return convertView;
	}
}
