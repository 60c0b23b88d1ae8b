/*
 * Shows AppInfo entries as rows with the installed icon, name, local version, new version, size
 * and rating, plus one prompt button. getView inflates or reuses a row and initData fills it. A
 * click on the button does nothing itself: it reports the row position to the UpgradeUpdate
 * listener, which the caller sets with setUpdate and which must be set before any click. getAlpha
 * builds a section label from a name's first letter or the item count.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.content.Context;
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
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.AppUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SoftIgnoreAdapter extends ArrayAdapter<AppInfo> {
	private LayoutInflater mInflater;
	private ArrayList<AppInfo> mLists;
	private Context mContext;
	/**
	 * The click callback, null until setUpdate assigns it or a caller sets the field directly.
	 */
	public UpgradeUpdate update;

	@Override
	public int getCount() {
		return mLists == null ? 0 : mLists.size();
	}

	public SoftIgnoreAdapter(Context context, ArrayList<AppInfo> objects) {
		super(context, 0, objects);
		this.mInflater = LayoutInflater.from(context);
		this.mLists = objects;
		this.mContext = context;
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
		// position must be a valid index into mLists; it is not checked.
		final AppInfo mAppInfo = mLists.get(position);
		mHolder.appIcon.setImageDrawable(SoftHandler.getInstallIcon(
				this.mContext, mAppInfo.packageName));
		mHolder.appName.setText(mAppInfo.appName);
		mHolder.localVersion.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_local_verson)).append(mAppInfo.version).toString());

		// The letter or count header is hidden on every row of this list.
		mHolder.appAlpha.setVisibility(View.GONE);

		// A zero rating hides the bar entirely rather than showing empty stars. Both branches set
		// visibility so recycled rows stay correct.
		float rate = AppUtil.getRating(mAppInfo.appStars);
		if (rate == 0.0) {
			mHolder.score.setVisibility(View.GONE);
		} else {
			mHolder.score.setVisibility(View.VISIBLE);
			mHolder.score.setRating(rate);
		}

		mHolder.appSize.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_resource_size)).append(mAppInfo.appSize).toString());

		mHolder.newVersion.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_update_verson)).append(mAppInfo.newVersion).toString());
		mHolder.update.setVisibility(View.VISIBLE);
		mHolder.update.setText(R.string.fl_tip_prompt_upgrade);
		// A fresh listener is attached on every bind, replacing the previous item's listener on a
		// recycled row. The captured position therefore matches the item now shown.
		mHolder.update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update.updateView(position);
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
	}

	/**
	 * Returns a section label. If the first non-blank character is an ASCII letter, it returns
	 * that letter uppercased, so " zoom" gives "Z". A null or blank name, or one starting with a
	 * non-letter such as "7zip", gives the fl_soft_quantity text formatted with the item count.
	 */
	private String getAlpha(String appName) {
		String a;
		if (appName == null) {
			a = mContext.getString(R.string.fl_soft_quantity, this.getCount());
		} else if (appName.trim().length() == 0) {
			a = mContext.getString(R.string.fl_soft_quantity, this.getCount());
		} else {
			char c = appName.trim().substring(0, 1).charAt(0);
			// The input is a single character, so this matches exactly one ASCII letter.
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				a = (c + "").toUpperCase();
			} else {
				a = mContext.getString(R.string.fl_soft_quantity, this.getCount());
			}
		}
		return a;
	}

	public void setUpdate(UpgradeUpdate update) {
		this.update = update;
	}

	/**
	 * Implemented by the caller to react to a row's button; it receives the row position.
	 */
	public interface UpgradeUpdate {
		public void updateView(int position);
	}
}
