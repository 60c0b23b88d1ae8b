/*
 * Shows installed apps as rows with an icon, name, local version and size, an uninstall button,
 * and a bar of three buttons that can be hidden. getView inflates or reuses a row and initData
 * fills it. Each item's isShow flag decides whether the bar is visible. The first row alone
 * carries a header with the total app count. Icons come from the shared DrawableStation keyed by
 * package name. On a miss the row shows the default icon and queues a load with
 * DownTaskController.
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

public class SoftInstalledAdapter extends ArrayAdapter<AppInfo> {
	private LayoutInflater mInflater;
	private ArrayList<AppInfo> mLists;
	private Context mContext;
	/**
	 * The shared icon cache, fetched once in the constructor.
	 */
	private DrawableStation mDrableStation = null;

	@Override
	public int getCount() {
		return mLists == null ? 0 : mLists.size();
	}

	public SoftInstalledAdapter(Context context, ArrayList<AppInfo> objects) {
		super(context, 0, objects);
		this.mInflater = LayoutInflater.from(context);
		this.mLists = objects;
		this.mContext = context;
		mDrableStation = DrawableStation.getDataStation();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fl_local_list_item, null);
			mHolder = getViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		initData(mHolder, position);
		return convertView;

	}

	private void initData(ViewHolder mHolder,final int position) {
		final AppInfo mAppInfo = mLists.get(position);
		// Visibility is set in both branches so a recycled row drops the previous item's expanded
		// bar.
		if (mAppInfo.isShow) {
			mHolder.menu_view.setVisibility(View.VISIBLE);
		} else {
			mHolder.menu_view.setVisibility(View.GONE);
		}
		// A cache miss shows the default icon and queues a load for the package. A later bind can
		// then find the real icon under the same key.
		Drawable icon = mDrableStation.getDrawable(mAppInfo.packageName);
		if (null == icon) {
			icon = mDrableStation.getDefaultDrawable();
			DownTaskController.getController().addTask(mAppInfo.packageName);
		}
		mHolder.appIcon.setImageDrawable(icon);
		mHolder.appName.setText(mAppInfo.appName);
		mHolder.localVersion.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_local_verson)).append(mAppInfo.version).toString());

		// Only row 0 shows the header. For a list of 12 apps it shows fl_soft_quantity formatted
		// with 12. The else branch hides the header on recycled rows that once were row 0.
		if (position == 0) {
			mHolder.appAlpha.setVisibility(View.VISIBLE);
			mHolder.appAlpha.setText(mContext.getString(
					R.string.fl_soft_quantity, this.getCount()));
		} else {
			mHolder.appAlpha.setVisibility(View.GONE);
		}
		// The rating bar and new-version text are always hidden in this list, because the layout
		// is shared with other app lists.
		mHolder.score.setVisibility(View.GONE);

		mHolder.appSize.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_resource_size)).append(mAppInfo.appSize).toString());

		mHolder.newVersion.setVisibility(View.GONE);
		mHolder.update.setVisibility(View.VISIBLE);
		mHolder.update.setText(R.string.fl_tip_uninstall);
		// The listener captures this item's package name, and it is replaced on each bind so a
		// recycled row uninstalls the app it currently shows.
		mHolder.update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftHandler.unInstall(mContext, mAppInfo.packageName);
			}
		});
	}

	private ViewHolder getViewHolder(View convertView) {
		ViewHolder mHolder = null;
		mHolder = new ViewHolder();
		mHolder.appLayout = (LinearLayout) convertView.findViewById(R.id.appLay);
		mHolder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
		mHolder.appName = (TextView) convertView.findViewById(R.id.appName);
		mHolder.localVersion = (TextView) convertView
				.findViewById(R.id.localVersion);
		mHolder.newVersion = (TextView) convertView.findViewById(R.id.newVersion);
		mHolder.appSize = (TextView) convertView.findViewById(R.id.appSize);
		mHolder.appAlpha = (TextView) convertView.findViewById(R.id.fl_alpha);
		mHolder.update = (Button) convertView.findViewById(R.id.update);
		mHolder.score = (RatingBar) convertView.findViewById(R.id.score);
		mHolder.menu_view = (LinearLayout) convertView.findViewById(R.id.menu_view);
		mHolder.left = (Button) convertView.findViewById(R.id.fl_tip_left);
		// The three bar labels are the same for every item, so they are set once when the row is
		// inflated instead of on every bind.
		mHolder.left.setText(R.string.fl_tip_startUp);
		mHolder.center = (Button) convertView.findViewById(R.id.fl_tip_center);
		mHolder.center.setText(R.string.fl_tip_detail);
		mHolder.right = (Button) convertView.findViewById(R.id.fl_tip_right);
		mHolder.right.setText(R.string.fl_tip_movetosd);
		return mHolder;
	}

	static class ViewHolder {
		public LinearLayout appLayout;
		public ImageView appIcon;
		public TextView appName;
		public TextView localVersion;
		public TextView newVersion;
		public TextView appSize;
		public TextView appAlpha;
		public Button update;
		public RatingBar score;
		public LinearLayout menu_view;
		public Button left;
		public Button center;
		public Button right;
	}
}
