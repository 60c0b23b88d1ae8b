/*
 * Shows IndexResource entries as rows inflated from the layout resource given to the constructor.
 * getView hands off to createViewFromResource, which inflates, tags and binds a row only the first
 * time its position is asked for. It then keeps that View in viewMap, so later calls return it
 * unchanged and the recycled convertView is never used. bindView reads the ViewHolder that
 * getViewHolder built and setTag stored, so holder creation and tagging must happen before
 * binding.
 */
package com.rallara.ui.uicommon.adapterBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.rallara.R;
import com.rallara.ui.uicommon.viewBase.ModifyImageView;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeChildAdapter  extends ArrayAdapter<IndexResource>{
	
	private LayoutInflater mInflater;
	/**
	 * Keyed by list position. Nothing here removes entries, so each position is inflated and bound
	 * once, and later data changes at that position are not shown on its row.
	 */
	private HashMap<Integer,View> viewMap = new HashMap<Integer,View>();
	private int mResource;
	private ArrayList<IndexResource> objects = null;
	private Context mContext = null;
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
	
	public HomeChildAdapter(Context context, int resource,	ArrayList<IndexResource> objects) {
		super(context, resource, 0,objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mResource = resource;
		this.objects = objects;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return objects==null? 0:objects.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position,convertView,parent,mResource);
	}

	/**
	 * 为每个子列表项创建(或从缓存中获取)并且填充所有的控件数据
	 * @param positon 子列表索引
	 * @param convertView 用于显示传递具体数据的布局
	 * @param parent 子列表项的父视图
	 * @param resource 定义好的xml本地资源
	 * @return 返回本次创建好的列表项视图
	 */
	private View createViewFromResource(int positon, View convertView,ViewGroup parent, int resource) {
		View rowView = null;
		rowView = viewMap.get(positon);
		if(rowView == null){
			// Inflated with no parent, so the row is built without the parent's layout parameters.
			rowView = mInflater.inflate(resource, null);
			ViewHolder mHolder = getViewHolder(rowView);
			// The tag must be set before bindView, which gets the holder back from it.
			rowView.setTag(mHolder);
			bindView(positon, rowView);
			viewMap.put(positon, rowView);
		}
		return rowView;
	}
	
	/**
	 * 绑定数据到Item视图上<br>
	 * @param position 子列表视图的索引位置
	 * @param rowView 一个子列表显示的视图
	 */
	private void bindView(int position, View rowView) {
		ViewHolder mHolder = (ViewHolder) rowView.getTag();
		// getItem comes from ArrayAdapter and uses the same index as the cache key.
		IndexResource resource = getItem(position);
		
		//-----set logo
		mAsyncImageLoader.setViewImage(mHolder.home_child_logo.getMainImage(), resource.logourl);
		//-----set name
		mHolder.home_child_name.setText(resource.name);
		//-----set times
		mHolder.home_child_times.setText(mContext.getString(R.string.fl_home_download)+resource.downCount+mContext.getString(R.string.fl_home_times));
		//-----set size
		mHolder.home_child_size.setText(resource.size);
		//-----set level
		mHolder.home_child_bar.setRating(AppUtil.getRating(resource.level));
		//-----set tag
		int tag = Integer.valueOf(resource.recommedState);
		// recommedState picks a badge: 1, 2 and 3 map to the first-release, hottest and newest
		// drawables, and any other value falls to the default branch.
		switch(tag){
			case 1:
				mHolder.home_child_tip_img.setImageResource(R.drawable.fl_tip_first);//首发
				break;
			case 2:
				mHolder.home_child_tip_img.setImageResource(R.drawable.fl_tip_hot);//最热
				break;
			case 3:
				mHolder.home_child_tip_img.setImageResource(R.drawable.fl_tip_new);//最新
				break;
			default:
				// Resource id 0 leaves the badge ImageView with no drawable.
				mHolder.home_child_tip_img.setImageResource(0);
				break;
		}
	}
	
	/**
	 * 初始化ViewHolder
	 * @param convertView
	 * @return 返回ViewHolder
	 */
	private ViewHolder getViewHolder(View convertView) {
		// Looks up the six child views once per inflated row so binding does not repeat
		// findViewById. The ids must exist in the layout, or the fields stay null and bindView
		// fails on them.
		ViewHolder mHolder = new ViewHolder();
		
		// The logo is a ModifyImageView; bindView loads the image into its getMainImage() view
		// rather than into the ModifyImageView itself.
		mHolder.home_child_logo = (ModifyImageView)convertView.findViewById(R.id.home_child_logo_in);
		mHolder.home_child_name = (TextView) convertView.findViewById(R.id.home_child_name);
		mHolder.home_child_times = (TextView) convertView.findViewById(R.id.home_child_times);
		mHolder.home_child_size = (TextView) convertView.findViewById(R.id.home_child_size);
		mHolder.home_child_bar = (RatingBar) convertView.findViewById(R.id.home_child_bar);
		mHolder.home_child_tip_img = (ImageView) convertView.findViewById(R.id.home_child_tip_img);
		
		return mHolder;
	}
	
	/**
	 * 列表视图的每一项ViewHolder
	 */
	static class ViewHolder {
		ModifyImageView home_child_logo;
		TextView home_child_name;
		TextView home_child_times;
		TextView home_child_size;
		RatingBar home_child_bar;
		ImageView home_child_tip_img;
	}
}
