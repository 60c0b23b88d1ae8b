/*
 * Binds installed-app entries to rows of the shared list item layout, showing each app's icon,
 * name, local version, size and an uninstall button. getView inflates or reuses a row and caches
 * its child views in a ViewHolder stored in the view tag, then initData fills that holder from the
 * AppInfo at that position. A letter header shows on a row when the first letter of its target
 * differs from the previous entry's, so the list reads as grouped only if the list is already
 * ordered by target. Icons come from the shared DrawableStation cache, and a miss shows a default
 * icon and queues a fetch through DownTaskController.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.SoftHandler;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 按名称排序显示的应用数据适配器
 */
public class SoftSortByNameAdapter extends ArrayAdapter<AppInfo>{

	private LayoutInflater mInflater = null;
	private ArrayList<AppInfo> mLists = null;
	private Context mContext = null;
	private DrawableStation mDrableStation = null;
	
	/**
	 * The super call passes layout id 0 because getView inflates its own layout, and the caller's
	 * list is kept by reference in mLists, which every other method reads.
	 */
	public SoftSortByNameAdapter(Context context, ArrayList<AppInfo> objects) {
		super(context, 0, objects);
		mInflater = LayoutInflater.from(context);
		this.mLists = objects;
		this.mContext = context;
		this.mDrableStation = DrawableStation.getDataStation();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return (mLists == null ? 0 : mLists.size());
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
		// per inflated row.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.fl_local_list_item, null);
			mHolder = getViewHolder(convertView);
			convertView.setTag(mHolder);
		}else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		initData(mHolder, position);
		
		return convertView;
	}
	
	private void initData(ViewHolder mHolder, int position)
	{
		// Every child view is set or hidden on each bind, because a recycled row still shows the
		// previous entry's state.
		final AppInfo mAppInfo = mLists.get(position);
		
		//显示二级菜单
		if(mAppInfo.isShow) 
		{
			mHolder.menu_view.setVisibility(View.VISIBLE);
		}
		else 
		{
			mHolder.menu_view.setVisibility(View.GONE);
		}
		
		Drawable d = mDrableStation.getDrawable(mAppInfo.packageName);
		if(d == null)
		{
			d = mDrableStation.getDefaultDrawable();
			//添加到图片下载任务
			DownTaskController.getController().addTask(mAppInfo.packageName);
		}
		mHolder.appIcon.setImageDrawable(d);
		mHolder.appName.setText(mAppInfo.appName);
		mHolder.localVersion.setText(mContext.getResources().getString(R.string.fl_local_verson) + mAppInfo.version);
		
		// The header key is compared with the previous row's key, and for row 0 the previous key
		// is a single space, so the first row shows its header unless getAlpha yields that same
		// string; targets "apple", "Avocado", "banana" give keys A, A, B, so rows 0 and 2 show
		// headers.
		String currentStr = getAlpha(mAppInfo.target);
		String previewStr = null;
		if((position - 1) >= 0)
			previewStr = getAlpha(mLists.get(position - 1).target);
		else 
			previewStr = " ";
		
		if(!previewStr.equals(currentStr))
		{
			mHolder.appAlpha.setVisibility(View.VISIBLE);
			mHolder.appAlpha.setText(currentStr);
		}
		else {
			mHolder.appAlpha.setVisibility(View.GONE);
		}
		
		//评分
		mHolder.score.setVisibility(View.GONE);
		
		mHolder.appSize.setText(mContext.getResources().getString(R.string.fl_resource_size) + mAppInfo.appSize);
		
		mHolder.newVersion.setVisibility(View.GONE);
		
		//卸载按钮
		mHolder.update.setVisibility(View.VISIBLE);
		mHolder.update.setText(R.string.fl_tip_uninstall);
		// A fresh listener on each bind captures this row's AppInfo, so a recycled button
		// uninstalls the package now shown.
		mHolder.update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoftHandler.unInstall(mContext, mAppInfo.packageName);
			}
		});
	}
	
	/**
	 * The three menu buttons get fixed labels here, once per inflated row, since their text does
	 * not vary by entry.
	 */
	private ViewHolder getViewHolder(View convertView)
	{
		ViewHolder mHolder = new ViewHolder();
		mHolder.appLayout = (LinearLayout)convertView.findViewById(R.id.appLay);
		mHolder.appIcon = (ImageView)convertView.findViewById(R.id.appIcon);
		mHolder.appName = (TextView)convertView.findViewById(R.id.appName);
		mHolder.localVersion = (TextView)convertView.findViewById(R.id.localVersion);
		mHolder.newVersion = (TextView)convertView.findViewById(R.id.newVersion);
		mHolder.appSize = (TextView)convertView.findViewById(R.id.appSize);
		mHolder.appAlpha = (TextView)convertView.findViewById(R.id.fl_alpha);
		mHolder.update = (Button)convertView.findViewById(R.id.update);
		mHolder.score = (RatingBar)convertView.findViewById(R.id.score);
		mHolder.menu_view = (LinearLayout) convertView.findViewById(R.id.menu_view);
		mHolder.left = (Button) convertView.findViewById(R.id.fl_tip_left);
		mHolder.left.setText(R.string.fl_tip_startUp);
		mHolder.center = (Button) convertView.findViewById(R.id.fl_tip_center);
		mHolder.center.setText(R.string.fl_tip_detail);
		mHolder.right = (Button) convertView.findViewById(R.id.fl_tip_right);
		mHolder.right.setText(R.string.fl_tip_movetosd);
		return mHolder;
	}
	
	static class ViewHolder
	{
		LinearLayout appLayout;
		ImageView appIcon;
		TextView appName;
		TextView localVersion;
		TextView newVersion;
		TextView appSize;
		TextView appAlpha;
		Button update;
		RatingBar score;
		LinearLayout menu_view;
		Button left;
		Button center;
		Button right;
	}
	
	/**
	 * Returns the section key: the first non-blank character uppercased when it is an ASCII
	 * letter, otherwise the quantity string formatted with getCount(); " zoo" gives "Z", while
	 * null, blank or "3D" all share the quantity key and so fall under one header.
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return mContext.getString(R.string.fl_soft_quantity, getCount());
		}
		if (str.trim().length() == 0) {
			return mContext.getString(R.string.fl_soft_quantity, getCount());
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式判断第一个字符是否为字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return mContext.getString(R.string.fl_soft_quantity, getCount());
		}
	}
	
}
