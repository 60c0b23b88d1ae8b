/*
 * Shows Column entries as rows with logo, name, update date and access count, inflated from the
 * layout resource given to the constructor. createViewFromResource inflates, tags and binds a row
 * only on the first request for a position and then returns the View cached in viewMap.
 * convertView is therefore not used, and a row keeps the data it was first bound with.
 */
package com.rallara.ui.uicommon.adapterBase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListResponseData;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicsAdapter extends ArrayAdapter<ColumeListResponseData.Column>{

	private LayoutInflater mInflater;
	private	static final String TAG = "TopicsAdapter";
	/**
	 * Keyed by position and never cleared in this class.
	 */
	private HashMap<Integer,View> viewMap = new HashMap<Integer,View>();
	private int mResource;
	private ArrayList<ColumeListResponseData.Column> objects = null;
	private Context mContext = null;
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	public TopicsAdapter(Context context, int resource, ArrayList<ColumeListResponseData.Column> objects) {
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
			rowView = mInflater.inflate(resource, null);
			ViewHolder mHolder = getViewHolder(rowView);
			// bindView reads the holder from the tag, so this must precede it.
			rowView.setTag(mHolder);
			bindView(positon, rowView);
			viewMap.put(positon, rowView);
		}
		return rowView;
	}

	/**
	 * 把数据绑定到Item视图上<br>
	 * @param position 子列表视图的索引位置
	 * @param rowView 一个子列表显示的视图
	 */
	private void bindView(int position, View rowView) {

		ViewHolder mHolder = (ViewHolder) rowView.getTag();

		ColumeListResponseData.Column resource = getItem(position);
		mAsyncImageLoader.setViewImage(mHolder.appLogo, resource.logourl);
		mHolder.appName.setText(resource.name);
		// The label string from resources is followed directly by updateDate, with no separator
		// added.
		mHolder.appTimes.setText(mContext.getResources().getString(R.string.fl_topics_times) + resource.updateDate);
		// Same pattern for accessCount under the views label.
		mHolder.appViews.setText(mContext.getResources().getString(R.string.fl_topics_views) + resource.accessCount);
	}

	/**
	 * 初始化ViewHolder
	 * @param convertView
	 * @return 返回ViewHolder
	 */
	private ViewHolder getViewHolder(View convertView) {

		// Finds the four child views once per inflated row so they are not looked up again when
		// binding.
		ViewHolder mHolder = new ViewHolder();

		mHolder.appLogo = (ImageView)convertView.findViewById(R.id.appLogo);
		mHolder.appName = (TextView) convertView.findViewById(R.id.appName);
		mHolder.appTimes = (TextView) convertView.findViewById(R.id.appTimes);
		mHolder.appViews = (TextView) convertView.findViewById(R.id.appViews);

		return mHolder;
	}

	/**
	 * 列表视图的每一项ViewHolder
	 */
	static class ViewHolder {
		ImageView appLogo;
		TextView appName;
		TextView appTimes;
		TextView appViews;
	}
}
