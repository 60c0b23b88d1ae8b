/*
 * Renders each DownloadResource as a row showing its name, star rating, uploader screen name,
 * download count and an icon loaded through AsyncImageLoader. It keeps the list it is given, so
 * items the caller adds show up after notifyDataSetChanged. Row views are cached by position in
 * viewMap instead of through convertView, so each position is inflated once and its view is
 * returned again on later calls.
 */
package com.rallara.ui.activitys.weibo.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResourceUser;
import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareJustDownedAdapter extends BaseAdapter { 
	/**
	 * This is the caller's list, kept by reference and never copied here.
	 */
	private ArrayList<DownloadResource> mResourceList;
	private Context mContext;
	protected AsyncImageLoader mAsyncImageLoader;
	protected LayoutInflater mInflater;
	/**
	 * Holds the child views of one row and is stored as that row's tag. getViewHolder fills only
	 * the name, rate, username, times, logo, menu_view and mItemLay fields.
	 */
	static class ViewHolder {
		TextView name;
		TextView username;
		RatingBar rate;
		TextView times;
		ImageView logo;
		LinearLayout menu_view;
		Button dislike_cancle;
		ImageButton dislike_submit;
		LinearLayout mItemLay;
	}
	/**
	 * Maps a list position to its row view. Entries are only added, so the map grows with each new
	 * position shown.
	 */
	protected HashMap<Integer,View> viewMap = new HashMap<Integer,View>();
	
	public SquareJustDownedAdapter(Context context,
			ArrayList<DownloadResource> objects) {
		mContext = context;
		mResourceList = objects;
		mAsyncImageLoader = new AsyncImageLoader();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mResourceList == null ? 0 : mResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = viewMap.get(position);
		ViewHolder mHolder = null;
		if(mView==null){
			mView = mInflater.inflate(R.layout.favorite_list_item, null);
			mHolder = new ViewHolder();
			getViewHolder(mHolder,mView);
			mView.setTag(mHolder);
			viewMap.put(position, mView);
		} else{
			mHolder = (ViewHolder) mView.getTag();
		}
		final DownloadResource _FavoriteResource = mResourceList.get(position);
		final DownloadResourceUser resource = _FavoriteResource.user;
		// The icon is loaded only when it is non-null and non-empty. Otherwise the logo view is
		// left as it was.
		if (_FavoriteResource.icon != null
				&& !_FavoriteResource.icon.equals("")) {
			mAsyncImageLoader.setViewImage(
					mHolder.logo,
					_FavoriteResource.icon);
		}
		mHolder.name.setText(_FavoriteResource.name);
		// An empty starlevel leaves the rating unchanged. Any other value is converted by
		// AppUtil.getRating.
		if (!"".equals(_FavoriteResource.starlevel)) {
			mHolder.rate.setRating(AppUtil
					.getRating(_FavoriteResource.starlevel));
		}
		// The item's user is read without a null check, so each item needs a user.
		mHolder.username.setText(resource.screen_name);

		mHolder.times.setText(_FavoriteResource.downloadcount);
		// The shown text is the download prefix string, then the count, then the times suffix
		// string.
		mHolder.times.setText(mContext.getString(R.string.fl_home_download)
				+ _FavoriteResource.downloadcount
				+ mContext.getString(R.string.fl_home_times));
		return mView;
	}

	protected  ViewHolder getViewHolder(ViewHolder mViewHolder,View mView) {
		mViewHolder.name = (TextView) mView.findViewById(R.id.fl_resource_name);
		mViewHolder.rate = (RatingBar) mView.findViewById(R.id.fl_resource_rate);
		// The uploader name is bound to the view with id fl_resource_size in this layout.
		mViewHolder.username = (TextView) mView.findViewById(R.id.fl_resource_size);
		mViewHolder.times = (TextView) mView.findViewById(R.id.fl_resource_time);
		mViewHolder.logo = (ImageView) mView.findViewById(R.id.fl_resource_logo);
		mViewHolder.menu_view = (LinearLayout) mView.findViewById(R.id.menu_view);
		mViewHolder.mItemLay = (LinearLayout) mView.findViewById(R.id.fl_item_lay);
		return mViewHolder;

	}
}
