/*
 * Base ArrayAdapter for resource rows that keeps one inflated row per position in viewMap instead
 * of recycling views. The first request for a position inflates the row, builds its holder, binds
 * it and caches it; later requests return the cached view unchanged. notifyDataSetChanged prunes
 * and rebinds the cache before the base class refreshes the list. Subclasses extend getViewHolder
 * to find extra views. mHolder is a shared scratch field that each build or bind overwrites.
 */
package com.rallara.ui.uicommon.adapterBase.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 默认的资源代理器
 * 
 */
public class ResourceAdapter extends ArrayAdapter<Resource> {
	/**
	 * 布局填充
	 */
	protected LayoutInflater mInflater;
	/**
	 * 资源布局ID
	 */
	protected int mResource;
	/**
	 * view 列表容器
	 */
	protected HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	/**
	 * 资源列表容器
	 */
	protected ArrayList<Resource> objects = null;
	/**
	 * 包装类
	 */
	protected ViewHolder mHolder = null;
	/**
	 * 上下文
	 */
	protected Context mContext = null;
	/**
	 * 异步加载图片
	 */
	protected AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
	/**
	 * 是否是下载路径
	 */
	protected boolean isDownload;

	public ResourceAdapter(Context context, int resource,
			ArrayList<Resource> objects) {
		// Text field ID 0 is passed to the base class; getView is overridden, so the base class
		// never inflates the layout itself.
		super(context, resource, 0, objects);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mResource = resource;
		this.objects = objects;
		this.mContext = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list yields zero rows. notifyDataSetChanged also compares cached positions
		// against this count.
		return objects == null ? 0 : objects.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	@Override
	public void notifyDataSetChanged() {
		// Rows past the end are dropped; the others are bound again to the item now at their position.
		Iterator<Integer> it = viewMap.keySet().iterator();
		while (it.hasNext()) {
			int position = it.next();
			if (position >= getCount()) {
				it.remove();
			} else {
				bindView(position, viewMap.get(position));
			}
		}
		super.notifyDataSetChanged();
	}

	protected View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		// Each position gets its own row, inflated and bound once and then kept in viewMap.
		// convertView is never used; notifyDataSetChanged binds the cached rows again so that
		// changes to the list reach them.
		View rowView = viewMap.get(position);
		if (rowView == null) {
			rowView = mInflater.inflate(resource, null);
			mHolder = getViewHolder(rowView);
			rowView.setTag(mHolder);
			bindView(position, rowView);
			viewMap.put(position, rowView);
		}
		return rowView;
	}

	protected void bindView(int position, View rowView) {
		// The holder is read from the row's own tag, so bindView works on any cached row whatever
		// mHolder last pointed to.
		mHolder = (ViewHolder) rowView.getTag();
		Resource resource = getItem(position);
		mAsyncImageLoader.setViewImage(mHolder.logo, resource.logourl);
		mHolder.name.setText(resource.name);
		
		// Only a non-empty level is converted by AppUtil.getRating; an empty one leaves the bar at
		// its current rating.
		if(!"".equals(resource.level))
			mHolder.rate.setRating(AppUtil.getRating(resource.level));
		
		mHolder.size.setText(resource.size);
		
		mHolder.times.setText(resource.recommedState);
		mHolder.times.setText(mContext.getString(R.string.fl_home_download)
				+ resource.downCount + mContext.getString(R.string.fl_home_times));

	}

	protected ViewHolder getViewHolder(View convertView) {
		// Each call creates a new holder. DislikeAdapter.update relies on this when it passes each
		// cached row back in to look up its buttons.
		mHolder = new ViewHolder();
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
		return mHolder;
	}

	/**
	 * View references for one row. The button fields stay null here unless a subclass fills them,
	 * as DislikeAdapter does for the two dislike buttons.
	 */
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
	}
}
