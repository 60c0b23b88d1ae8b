/*
 * Binds upgradeable-app entries to rows of the same list item layout, showing current and new
 * version, update size, star rating and one action button driven by the entry's mResourceState.
 * setProgressButton picks the button label at bind time, while the listener set in setOnClick
 * re-reads the state on tap. On tap it drives the DownloadService to enqueue, pause or resume, or
 * hands off to SoftHandler to install or launch. After a download change it calls
 * notifyDataSetChanged so rows rebind and the label follows the new state. Icons come from the
 * DrawableStation cache, and a miss queues a fetch.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.app.Activity;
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
import com.rallara.dplug.DownloadService;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.AppUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 可升级应用面板的数据适配器
 */
public class SoftUpgradeAdapter extends ArrayAdapter<AppInfo>{

	private LayoutInflater mInflater;
	private ArrayList<AppInfo> mLists;
	private Activity mContext;
	private DownloadService mDownloadService = null;
	private DrawableStation mDrableStation = null;
	
	/**
	 * Takes an Activity rather than a plain Context because launching and installing go through
	 * getParent(), and the DownloadService is used by taps in states 0, 1, 4 and 7.
	 */
	public SoftUpgradeAdapter(Activity context, ArrayList<AppInfo> objects, 
			DownloadService downloadService) {
		super(context, 0, objects);
		mInflater = LayoutInflater.from(context);
		this.mLists = objects;
		this.mContext = context;
		this.mDownloadService = downloadService;
		this.mDrableStation = DrawableStation.getDataStation();
	}

	@Override
	public int getCount() {
		return (mLists == null ? 0 : mLists.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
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
		
		// This list shows no letter headers, so the header view is always hidden.
		mHolder.appAlpha.setVisibility(View.GONE);
		
		//评分
		float rate = AppUtil.getRating(mAppInfo.appStars);
		// A rating of exactly zero hides the bar instead of showing empty stars.
		if(rate == (float)0)
		{
			mHolder.score.setVisibility(View.GONE);
		}else {
			mHolder.score.setVisibility(View.VISIBLE);
			mHolder.score.setRating(rate);
		}
		
		// Shows updateSize, the download size of the upgrade, not the installed appSize.
		mHolder.appSize.setText(mContext.getResources().getString(R.string.fl_resource_size) + mAppInfo.updateSize);
		
		mHolder.newVersion.setText(mContext.getResources().getString(R.string.fl_update_verson) + mAppInfo.newVersion);
		
		//升级按钮
		mHolder.update.setVisibility(View.VISIBLE);
		// The label is set before the listener, and both read the same AppInfo, so the text
		// matches what a tap in that state does.
		setProgressButton(mAppInfo, mHolder);
		setOnClick(mAppInfo, mHolder);
	}
	
	private void setOnClick(final AppInfo mAppInfo, ViewHolder mHolder)
	{
		mHolder.update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// State is read at tap time, not at bind time. Only states 0, 1, 3, 4, 5 and 7 act;
				// other states ignore the tap.
				switch(mAppInfo.mResourceState)
				{
					// States 0, 4 and 7 enqueue the upgrade. State 7 first removes the earlier
					// download record by taskInfo.m_itemid, so it expects taskInfo to be set.
					case 0:
					case 4:
					case 7:
						if(mAppInfo.mResourceState == 7)
							mDownloadService.removeDownloaded(mAppInfo.taskInfo.m_itemid);
						DownControl.addToDownTask(mAppInfo, mDownloadService, mContext);
						SoftUpgradeAdapter.this.notifyDataSetChanged();
						break;
						
					// While downloading, a tap toggles between pause and resume on the same task,
					// and the rebind then shows "continue" or the percentage.
					case 1:
						if(mAppInfo.taskInfo.isPause())
							mDownloadService.startTask(mAppInfo.taskInfo);
						else
							mDownloadService.pauseTask(mAppInfo.taskInfo);
						SoftUpgradeAdapter.this.notifyDataSetChanged();
						break;
						
					case 3:
						// Launching and installing go through the hosting parent activity, and
						// install uses the package and file name stored on taskInfo.
						SoftHandler.startUp(mContext.getParent(), mAppInfo.packageName);
						break;
					case 5:
						SoftHandler.install(mContext.getParent(), mAppInfo.taskInfo.mPkgName, mAppInfo.taskInfo.mHitFileName);
						break;
					
				}
			}
		});
	}
	
	private void setProgressButton(final AppInfo mAppInfo, ViewHolder mHolder)
	{
		// States 0, 4 and 7 share the upgrade label. Any state not listed leaves whatever text the
		// button already has.
		switch(mAppInfo.mResourceState)
		{
		case 0:
		case 7:
		case 4:
			mHolder.update.setText(R.string.fl_tip_upgrade);
			break;
		case 1: //下载中
			if(mAppInfo.taskInfo.isPause())
			{
				mHolder.update.setText(R.string.fl_download_continue);
			}else{
				// A running download shows its progress as a percentage computed by AppUtil from
				// the downloaded and total sizes.
				mHolder.update.setText(AppUtil.getPercentage(mAppInfo.taskInfo.mDownloadSize, mAppInfo.taskInfo.mTotalSize));
			}
			break;
		case 5: //安装
			mHolder.update.setText(R.string.fl_tip_install);
			break;
		case 3: //启动
			mHolder.update.setText(R.string.fl_tip_startUp);
			break;
		}
	}
	
	/**
	 * The menu here differs from the name-sorted list: the left button cancels the upgrade, the
	 * center one is hidden and the right one shows details.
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
		mHolder.left.setText(R.string.fl_tip_cancelupgrade);
		mHolder.center = (Button) convertView.findViewById(R.id.fl_tip_center);
		mHolder.center.setVisibility(View.GONE);
		mHolder.right = (Button) convertView.findViewById(R.id.fl_tip_right);
		mHolder.right.setText(R.string.fl_tip_detail);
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
	 * Maps a string to a section key the same way as the name-sorted adapter: an uppercased first
	 * ASCII letter, or else the quantity string built from getCount().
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
