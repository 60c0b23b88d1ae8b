/*
 * Shows finished download tasks, each wrapped in ShowDownTaskInfo, as list rows. A row has an
 * icon, title, size, end time and state text, plus a bar of three buttons. getView inflates or
 * reuses a row, and setData fills it from that row's item. The isShow flag on each item decides
 * whether its button bar is visible, so a row is expanded or collapsed by changing the flag and
 * refreshing. Icons come from the shared DrawableStation cache. On a miss the row shows the
 * default drawable and queues a load with DownTaskController under the same key.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.ShowDownTaskInfo;
import com.rallara.ui.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SoftHasDownloadAdapter extends ArrayAdapter<ShowDownTaskInfo> {
	private LayoutInflater mInflater;
	private ArrayList<ShowDownTaskInfo> objects = null;
	private Activity mContext = null;
	/**
	 * The shared drawable cache, obtained once in the constructor and used by setIconDrawable.
	 */
	private DrawableStation mDrableStation = null;

	public SoftHasDownloadAdapter(final Activity context,
			ArrayList<ShowDownTaskInfo> ledgers) {
		super(context, 0, ledgers);
		mInflater = LayoutInflater.from(context);

		mContext = context;
		objects = ledgers;
		mDrableStation = DrawableStation.getDataStation();
	}

	@Override
	public int getCount() {
		// Treats a null list as empty so the list view shows no rows.
		return objects == null ? 0 : objects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fl_manager_downloaded_list_item, null);
			mHolder = this.getViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		setData(mHolder, position);
		return convertView;
	}

	private ViewHolder getViewHolder(View convertView) {
		ViewHolder mHolder = null;
		mHolder = new ViewHolder();
		mHolder.download_appIcon = (ImageView) convertView
				.findViewById(R.id.download_appIcon);
		mHolder.download_appName = (TextView) convertView
				.findViewById(R.id.download_appName);
		mHolder.appSize = (TextView) convertView.findViewById(R.id.appSize);
		mHolder.fl_un_install = (TextView) convertView
				.findViewById(R.id.fl_un_install);
		mHolder.fl_comented_time = (TextView) convertView
				.findViewById(R.id.fl_comented_time);
		mHolder.menu_view = (LinearLayout) convertView
				.findViewById(R.id.menu_view);
		mHolder.mDownStatus = (Button) convertView
				.findViewById(R.id.fl_tip_left);

		mHolder.mDetail = (Button) convertView.findViewById(R.id.fl_tip_center);

		mHolder.mDel = (Button) convertView.findViewById(R.id.fl_tip_right);
		return mHolder;
	}

	static class ViewHolder {
		public ImageView download_appIcon;
		public TextView download_appName;
		public TextView fl_un_install;
		public TextView appSize;
		public TextView fl_comented_time;
		public LinearLayout menu_view;
		public Button mDownStatus;
		public Button mDetail;
		public Button mDel;
	}

	public void setData(final ViewHolder mHolder, final int position) {

		// position must be a valid index into objects; no bounds check is made here.
		ShowDownTaskInfo showDownTaskInfo = objects.get(position);
		DownTaskInfo downTaskInfo = showDownTaskInfo.mDownTaskInfo;
		// The button bar's visibility is set in both branches because rows are recycled. Without
		// the else, a reused row would keep the bar of its previous item.
		if (showDownTaskInfo.isShow) {
			mHolder.menu_view.setVisibility(View.VISIBLE);
		} else {
			mHolder.menu_view.setVisibility(View.GONE);
		}

		setIconDrawable(mHolder.download_appIcon, downTaskInfo);

		mHolder.download_appName.setText(downTaskInfo.mTitle);
		// Joins the localized size label with the formatted mTotalSize.
		mHolder.appSize.setText(new StringBuilder(this.mContext.getResources()
				.getString(R.string.fl_resource_size)).append(
				AppUtil.formatFileSize(downTaskInfo.mTotalSize)).toString());

		// Date reads mEndTime as milliseconds since the epoch. The result is rendered as, for
		// example, 2020-01-31 14:05:09.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		mHolder.fl_comented_time.setText(simpleDateFormat.format(new Date(
				downTaskInfo.mEndTime)));
		mHolder.fl_un_install.setText(DownControl
				.getDownloadItemStateText(showDownTaskInfo.mState));
		// State 5 colours the state text red and every other state uses fl_color_246500. Both
		// branches set a colour so recycled rows do not keep the previous one.
		if (showDownTaskInfo.mState == 5) {
			mHolder.fl_un_install.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			mHolder.fl_un_install.setTextColor(mContext.getResources().getColor(
					R.color.fl_color_246500));
		}
		// The left button's text follows the item's state, while the other two buttons have fixed
		// labels.
		mHolder.mDownStatus.setText(DownControl
				.getItemStateText(showDownTaskInfo.mState));
		mHolder.mDetail.setText(R.string.fl_tip_detail);
		mHolder.mDel.setText(R.string.fl_button_del_downloaded);
	}

	private void setIconDrawable(ImageView download_appIcon,
			DownTaskInfo downTaskInfo) {
		String imageUrl = null;
		// The cache key is the icon URL when it is non-empty, otherwise the package name. The same
		// key is used both for the lookup and for the queued load, so a later bind finds the
		// loaded icon.
		if (downTaskInfo.mIconUrl != null
				&& !"".equals(downTaskInfo.mIconUrl)) {
			imageUrl = downTaskInfo.mIconUrl;
		} else {
			imageUrl = downTaskInfo.mPkgName;
		}
		Drawable icon = mDrableStation.getDrawable(imageUrl);
		if (null == icon) {
			icon = mDrableStation.getDefaultDrawable();
			DownTaskController.getController().addTask(imageUrl);
		}
		download_appIcon.setImageDrawable(icon);
	}

	/**
	 * Builds a layout animation from push_left_in applied in reverse child order. With a zero
	 * delay every child starts at once, so the reverse order adds no stagger.
	 */
	protected LayoutAnimationController getLayoutAnimation() {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		lac.setOrder(LayoutAnimationController.ORDER_REVERSE);
		lac.setDelay(0.0f);
		return lac;
	}

}
