/*
 * Shows the download tasks in DownTaskInfo form as list rows, each with a title, an icon and a
 * DownLoadView progress widget. getView inflates or reuses a row, and initData and
 * bindDownloadingView fill it. addProgross then places that package's progress view inside the
 * row's layout. The bars map comes from the caller and is shared with it. It holds one
 * DownLoadView per package name, so nofiProgress can push progress to a task's view without
 * rebuilding any row. objects is the same list handed to ArrayAdapter, so getCount and getItem
 * read the same data.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.viewBase.DownLoadView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.List;
import java.util.Map;

public class SoftDownloadAdapter extends ArrayAdapter<DownTaskInfo> {
	protected static final String TAG = "DownloadAdapter";
	private LayoutInflater mInflater;
	/**
	 * The list given to the constructor. getCount reads its size and treats null as empty.
	 */
	public List<DownTaskInfo> objects = null;
	private Activity mContext = null;

	private DownloadService mDownloadService = null;
	private AsyncImageLoader mAsyncImageLoader;
	/**
	 * Progress views keyed by package name, owned jointly with the caller. An entry outlives row
	 * recycling, so each package keeps one progress view that moves between rows.
	 */
	private Map<String, DownLoadView> bars;

	@Override
	public int getCount() {
		// Replaces ArrayAdapter's count so that a null list yields zero rows instead of failing.
		return objects == null ? 0 : objects.size();
	}

	public SoftDownloadAdapter(final Activity context,
			List<DownTaskInfo> ledgers, DownloadService downloadService,
			Map<String, DownLoadView> bar) {
		super(context, 0, ledgers);
		this.mInflater = LayoutInflater.from(context);
		this.objects = ledgers;
		this.mContext = context;
		this.mDownloadService = downloadService;
		this.bars = bar;
		mAsyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A row is inflated only when no recycled view is offered. Its holder is stored in the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fl_manager_download_item,
					null);
			mHolder = getViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		initData(mHolder, position);
		return convertView;

	}

	private void initData(ViewHolder mHolder, int position) {
		// Guards against a position beyond the current list size, which gives a blank recycled row
		// instead of an exception.
		if (position < getCount()) {
			bindDownloadingView(position, mHolder);

		}
	}

	/**
	 * Builds a confirm dialog on the parent of mContext. On OK it removes the task from the
	 * download service, then from the list, and refreshes the rows. A failure during removal is
	 * printed, and the dialog is still dismissed.
	 */
	private void showCancelDialog(final int position) {
		final AlertBuilder builder = new AlertBuilder(this.mContext.getParent());
		builder.setTitle(R.string.fl_downloaded_cancel_title).setMessage(
				R.string.fl_downloaded_cancel);
		builder.setOkButtonText(R.string.fl_menu_text5);
		builder.setOkButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The service removal must come first, because objects.remove shifts later
					// items and position would then name a different task.
					mDownloadService.removeTask(objects.get(position));
					objects.remove(position);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				builder.dismiss();
			}
		});
		builder.setCancelButtonText(R.string.fl_menu_text2);
		builder.show();
	}

	/**
	 * Caches the child views of one inflated row so a rebind only sets values.
	 */
	static class ViewHolder {
		/** 正在下载使用此视图 */
		public ImageView downloading_appIcon;
		public TextView downloading_appName;
		public LinearLayout downloading_layout;
	}

	private void bindDownloadingView(int position, ViewHolder mHolder) {
		if (position < getCount()) {
			// getItem reads from the list held by ArrayAdapter, which is the constructor's list.
			final DownTaskInfo mDownTaskInfo = getItem(position);
			mHolder.downloading_appName.setText(mDownTaskInfo.mTitle);
			Log.v("TAG", ">>" + mHolder);
			addProgross(mDownTaskInfo, mHolder.downloading_layout);
			// A null or empty icon URL falls back to the icon of the installed app with that
			// package name. A non-empty URL is loaded asynchronously into the row's image view.
			if (mDownTaskInfo.mIconUrl != null
					&& !"".equals(mDownTaskInfo.mIconUrl)) {
				mAsyncImageLoader.setViewImage(mHolder.downloading_appIcon,
						mDownTaskInfo.mIconUrl);
			} else {
				mHolder.downloading_appIcon.setImageDrawable(SoftHandler
						.getInstallIcon(this.mContext, mDownTaskInfo.mPkgName));
			}
		}
	}

	/**
	 * 
	 * 创建下载的view并显示进度
	 * 
	 * @param mDownTaskInfo
	 * @param layout
	 */
	private void addProgross(final DownTaskInfo mDownTaskInfo,
			final LinearLayout layout) {
		// Only the first bind for a package creates a view. Once bars holds an entry, later binds
		// move that view into the bound row, replacing any other package's view there.
		DownLoadView downloadview = this.bars.get(mDownTaskInfo.mPkgName);
		// The view is already in this row, so re-adding it is skipped.
		if (null != downloadview && downloadview.getParent() == layout) {
			return;
		}
		// Walks the children backwards so that removing one does not shift the index of a child
		// not yet checked.
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			if (layout.getChildAt(i) instanceof DownLoadView) {
				layout.removeViewAt(i);
			}
		}
		// On the first bind for a package, a progress view is created, attached and recorded in
		// bars, so nofiProgress can reach it from then on.
		if (null == downloadview) {
			DownLoadView downloadview_fa = new DownLoadView(mContext);
			downloadview_fa.setData(this.mDownloadService, mDownTaskInfo);
			Log.v("TAG", "urlString=" + mDownTaskInfo.mTitle + "completeSize="
					+ mDownTaskInfo.mPkgName + ">>>"
					+ downloadview_fa.toString());

			layout.addView(downloadview_fa);
			bars.put(mDownTaskInfo.mPkgName, downloadview_fa);
		} else {
			// A view can have only one parent, and addView refuses a child that still has one, so
			// the view is detached from its old row first.
			if (downloadview.getParent() != null) {
				((ViewGroup) downloadview.getParent()).removeView(downloadview);
			}
			layout.addView(downloadview);
		}
	}

	/**
	 * 
	 * 更新显示正在下载的进度
	 * 
	 * @param mDownTaskInfo
	 */
	public void nofiProgress(final DownTaskInfo mDownTaskInfo) {
		// Looks up the view by package name. A task that has never been bound has no entry and is
		// ignored. Otherwise the update shows in whichever row currently holds the view.
		final DownLoadView downloadview = this.bars.get(mDownTaskInfo.mPkgName);
		if (null != downloadview) {
			bars.get(mDownTaskInfo.mPkgName).updateProgress(mDownTaskInfo);
		}
	}

	/**
	 * Resolves the row's icon, title and progress container once per inflated row.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder mHolder = null;
		mHolder = new ViewHolder();
		mHolder.downloading_appIcon = (ImageView) convertView
				.findViewById(R.id.downloading_appIcon);
		mHolder.downloading_appName = (TextView) convertView
				.findViewById(R.id.downloading_appName);
		mHolder.downloading_layout = (LinearLayout) convertView
				.findViewById(R.id.fl_list_item_layout);
		return mHolder;
	}
}
