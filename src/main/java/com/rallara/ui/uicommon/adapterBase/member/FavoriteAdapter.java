/*
 * Binds a list of favorite entries to rows of the favorite_list_item layout. Each row shows a
 * resource's logo, name, rating, size and download count, plus a menu strip. getView inflates a
 * row once, attaches a ViewHolder built by getViewHolder, and reads that holder back from the tag
 * when a row is recycled; bindView then fills every view for the current position. Logos come from
 * the shared DrawableStation cache. A cache miss shows the default image and queues a download
 * task for the URL.
 */
package com.rallara.ui.uicommon.adapterBase.member;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.ui.activitys.member.FavoriteActivity;
import com.rallara.ui.activitys.member.FavoriteResource;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.utils.AppUtil;

import java.util.ArrayList;

/**
 * 自定义收藏页适配器
 * 
 */
public class FavoriteAdapter extends BaseAdapter {
	/**
	 * 资源容器
	 */
	private ArrayList<FavoriteResource> mResourceList;
	
	/**
	 * 布局填充
	 */
	protected LayoutInflater mInflater;
	/**
	 * 图片缓存管理器
	 */
	private DrawableStation mDrableStation = null;
	/**
	 * 主类对象
	 */
	private FavoriteActivity mContext;

	/**
	 * The activity supplies the inflater and the strings used in bindView. The list is kept by
	 * reference, so changes the caller makes to it are seen the next time rows are bound.
	 */
	public FavoriteAdapter(FavoriteActivity context,
			ArrayList<FavoriteResource> objects) {
		this.mContext = context;
		this.mResourceList = objects;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDrableStation = DrawableStation.getDataStation();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return mResourceList == null ? 0 : mResourceList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View rowView = convertView;
		// Only a freshly inflated row gets a new holder. Recycled rows carry theirs in the tag, so
		// the findViewById lookups run once per row view.
		if (rowView == null) {
			rowView = mInflater.inflate(R.layout.favorite_list_item, null);
			mHolder = new ViewHolder();
			getViewHolder(mHolder, rowView);
			rowView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) rowView.getTag();
		}
		bindView(mHolder, position, rowView);
		return rowView;

	}

	protected void bindView(ViewHolder mHolder, int position, View rowView) {
		FavoriteResource favoriteResource = mResourceList.get(position);
		Resource resource = favoriteResource.mResource;

		// On a cache miss the placeholder is shown now and the URL is queued; the cached logo is
		// picked up on a later bind of this row.
		Drawable d = mDrableStation.getDrawable(resource.logourl);
		if (d == null) {
			d = mDrableStation.getDefaultDrawable();
			DownTaskController.getController().addTask(
					resource.logourl);
		}
		mHolder.logo.setImageDrawable(d);
		mHolder.name.setText(resource.name);

		// An empty level clears the rating bar.
		if (!"".equals(resource.level))
			mHolder.rate.setRating(AppUtil.getRating(resource.level));
		else
			mHolder.rate.setRating(0);

		mHolder.size.setText(resource.size);

		mHolder.times.setText(resource.recommedState);
		mHolder.times.setText(mContext.getString(R.string.fl_home_download)
				+ resource.downCount + mContext.getString(R.string.fl_home_times));

		mHolder.detail.setText(R.string.fl_tip_detail);
		mHolder.cancel.setText(R.string.fl_tip_cancel);

		// The per-entry isShow flag decides whether the action menu is open, so the open state
		// follows the entry across row recycling rather than staying with the view.
		if (favoriteResource.isShow)
			mHolder.menu_view.setVisibility(View.VISIBLE);
		else
			mHolder.menu_view.setVisibility(View.GONE);

	}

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
		// The start-up button is hidden once, when the holder is built. bindView never shows it
		// again, so favorite rows offer only the detail and cancel actions.
		mHolder.startUp = (Button) convertView.findViewById(R.id.fl_tip_left);
		mHolder.startUp.setVisibility(View.GONE);
		mHolder.detail = (Button) convertView.findViewById(R.id.fl_tip_center);
		mHolder.cancel = (Button) convertView.findViewById(R.id.fl_tip_right);

		mHolder.mItemLay = (LinearLayout) convertView.findViewById(R.id.fl_item_lay);
		return mHolder;
	}

	static class ViewHolder {
		ImageView logo;
		TextView name;
		RatingBar rate;
		TextView size;
		TextView times;
		Button startUp;
		Button detail;
		Button cancel;
		Button dislike_cancle;
		ImageButton dislike_submit;
		LinearLayout menu_view;
		LinearLayout mItemLay;
	}

}
