/*
 * Shows a list of downloadable resources, one row each, with an icon loaded asynchronously, a
 * name, a star rating, a size and a download-count sentence. getView ignores the convertView the
 * list offers and keeps one inflated row per position in viewMap, so each row is built once and
 * then only refilled. getViewHolder looks up a new row's child views a single time, and the holder
 * travels with the row as its tag.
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
import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareShareAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Rows keyed by list position: the first request for a position inflates and stores a row, and
	 * every later request for it gets that same row back.
	 */
	protected HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	private ArrayList<DownloadResource> mResourceList;

	protected AsyncImageLoader mAsyncImageLoader;
	protected LayoutInflater mInflater;

	public SquareShareAdapter(Context context,ArrayList<DownloadResource> objects) {
		this.mContext = context;
		mResourceList = objects;

		mAsyncImageLoader = new AsyncImageLoader();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mResourceList == null ? 0 : mResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// The cached row for this position is used when there is one; otherwise a fresh row is
		// inflated, given a holder and cached under the position.
		View itemView = viewMap.get(position);
		ViewHolder mHolder;
		if (itemView == null) {
			itemView = mInflater.inflate(R.layout.favorite_list_item, null);
			mHolder = new ViewHolder();
			getViewHolder(mHolder, itemView);
			itemView.setTag(mHolder);
			viewMap.put(position, itemView);
		} else {
			mHolder = (ViewHolder) itemView.getTag();
		}
		DownloadResource _FavoriteResource = mResourceList.get(position);

		mAsyncImageLoader.setViewImage(mHolder.logo, _FavoriteResource.icon);
		mHolder.name.setText(_FavoriteResource.name);

		// An empty star level leaves the rating bar as it already is; any other string is turned
		// into a rating by AppUtil.getRating.
		if (!"".equals(_FavoriteResource.starlevel)) {
			mHolder.rate.setRating(AppUtil
					.getRating(_FavoriteResource.starlevel));
		}

		
		mHolder.size.setText(_FavoriteResource.size);
		mHolder.times.setText(_FavoriteResource.downloadcount);

		// The final text joins the download prefix string, the raw count and the share-times
		// suffix string, so a count of "12" sits between the two resource strings.
		mHolder.times.setText(mContext
				.getString(R.string.fl_home_download)
				+ _FavoriteResource.downloadcount
				+ mContext.getString(R.string.fl_home_share_times));
		
		return itemView;
	}

	/**
	 * Child views of one row, found once when the row is inflated and reused on every refill.
	 */
	static class ViewHolder {
		TextView name;
		RatingBar rate;
		TextView size;
		TextView times;
		ImageView logo;
		LinearLayout mItemLay;
		LinearLayout menu_view;

		Button dislike_cancle;
		ImageButton dislike_submit;
	}
	

	/**
	 * Fills the given holder from the row's view ids and returns that same holder object.
	 */
	protected ViewHolder getViewHolder(ViewHolder mHolder, View convertView) {

		mHolder.name = (TextView) convertView
				.findViewById(R.id.fl_resource_name);
		mHolder.rate = (RatingBar) convertView
				.findViewById(R.id.fl_resource_rate);
		
		mHolder.size = (TextView) convertView.findViewById(R.id.fl_resource_size);
		mHolder.times = (TextView) convertView.findViewById(R.id.fl_resource_time);
		mHolder.logo = (ImageView) convertView
				.findViewById(R.id.fl_resource_logo);
		mHolder.menu_view = (LinearLayout) convertView
				.findViewById(R.id.menu_view);
		mHolder.mItemLay = (LinearLayout) convertView
				.findViewById(R.id.fl_item_lay);
		return mHolder;
	}
}
