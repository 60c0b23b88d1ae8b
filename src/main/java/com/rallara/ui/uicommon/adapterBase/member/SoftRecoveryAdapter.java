/*
 * Lists resources with their install or download state and one action button per row that drives
 * the download service. getView recycles rows through a ViewHolder in the tag, and initData binds
 * the name, size, logo and button for the current TopicDetail. The integer mResourceState selects
 * both the logo key in getLogoDrawable and the button label in setProgressButton. DownButtonClick
 * runs the matching action: start, pause or resume a download, open the installed app, or install
 * an APK. Clicks that change download state call notifyDataSetChanged so the rows are bound again
 * with new labels.
 */
package com.rallara.ui.uicommon.adapterBase.member;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.dplug.DownloadService;
import com.rallara.ui.activitys.details.TopicDetail;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public class SoftRecoveryAdapter extends ArrayAdapter<TopicDetail> {
	protected static final String TAG = "TypesAdapter";
	private LayoutInflater mInflater;
	private int mResource;
	public ArrayList<TopicDetail> objects = null;
	private Activity mContext;
	private DownloadService mDownloadService;
	/**
	 * 图片缓存管理器
	 */
	private DrawableStation mDrableStation = null;

	public SoftRecoveryAdapter(Activity context, int resource,
			ArrayList<TopicDetail> objects,DownloadService mDownloadService) {
		// Layout ID 0 goes to the base class because getView is overridden and inflates mResource
		// itself.
		super(context, 0, objects);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mResource = resource;
		this.objects = objects;
		this.mContext = context;
		this.mDownloadService = mDownloadService;
		mDrableStation = DrawableStation.getDataStation();

	}

	@Override
	public int getCount() {
		return objects == null ? 0 : objects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	private View createViewFromResource(int position, View rowView,
			ViewGroup parent, int resource) {
		ViewHolder holder;
		if (rowView == null) {
			rowView = mInflater.inflate(resource, null);
			holder = getViewHolder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		initData(holder, position);
		return rowView;
	}

	private void initData(ViewHolder mHolder, int position) {
		TopicDetail topicDetail = objects.get(position);

		final Resource resource = topicDetail.mResource;
		mHolder.rc_name.setText(resource.name);
		// The size is shown in the rc_version text view, after the fl_resource_size string.
		mHolder.rc_version.setText(mContext.getResources().getString(
				R.string.fl_resource_size)
				+ resource.size);

		// Tapping the icon opens the detail screen with the item ID and name captured at this
		// bind. The listener is replaced on each bind, so a recycled row opens its current entry.
		mHolder.rc_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SkipDetailUtil.forwardToDetail(mContext, resource.itemId,
						resource.name);
			}
		});

		mHolder.rc_icon.setImageDrawable(getLogoDrawable(topicDetail));
		setProgressButton(topicDetail, mHolder);
		// A new handler per bind ties the button to the current TopicDetail, whose state it reads
		// when clicked, not when bound.
		mHolder.rc_btn_download.setOnClickListener(new DownButtonClick(
				topicDetail));
	}

	private Drawable getLogoDrawable(TopicDetail topicDetail) {
		String imageUrl = null;
		// Installed apps (state 3) have their icon cached under the package name; states 0, 1, 5,
		// 7 and 8 use the logo URL.
		switch (topicDetail.mResourceState) {
		case 0: // 尚未下载
		case 1: // 下载中
		case 5:
		case 7:
		case 8:
			imageUrl = topicDetail.mResource.logourl;
			break;
		case 3: // 已安装
			imageUrl = topicDetail.mResource.packageName;
			break;
		default:
			break;
		}
		// 图片不在这里加载
		Drawable d = mDrableStation.getDrawable(imageUrl);
		// On a cache miss the default drawable is returned and the key is queued for download, so
		// the real logo can show on a later bind.
		if (d == null) {
			d = mDrableStation.getDefaultDrawable();
			DownTaskController.getController()
					.addTask(imageUrl);
		}
		return d;
	}

	private void setProgressButton(TopicDetail topicDetail, ViewHolder mHolder) {
		int state = topicDetail.mResourceState;
		// State 7 shows the download label like state 0, since its click starts the download again.
		switch (state) {
		case 7:
		case 0: // 尚未下载

			mHolder.rc_btn_download.setVisibility(View.VISIBLE);
			mHolder.rc_name_hadinstalled.setVisibility(View.GONE);
			mHolder.rc_btn_download.setText(R.string.fl_tip_download);
			break;
		case 1: // 下载中

			mHolder.rc_btn_download.setVisibility(View.VISIBLE);
			mHolder.rc_name_hadinstalled.setVisibility(View.GONE);
			// A paused task shows the continue label; a running one shows the progress percentage
			// of downloaded size over total size from AppUtil.getPercentage.
			if (topicDetail.mDownTaskInfo.isPause()) {
				mHolder.rc_btn_download.setText(R.string.fl_download_continue);
			} else {
				mHolder.rc_btn_download.setText(AppUtil.getPercentage(
						topicDetail.mDownTaskInfo.mDownloadSize,
						topicDetail.mDownTaskInfo.mTotalSize));
			}
			break;
		case 3: // 已安装

			// Installed entries swap the button for the installed text label.
			mHolder.rc_btn_download.setVisibility(View.GONE);
			mHolder.rc_name_hadinstalled.setVisibility(View.VISIBLE);

			mHolder.rc_name_hadinstalled.setText(R.string.fl_download_installed);
			break;
		case 5: // 待安装
		// State 8 shares the install label with state 5. On click it installs from the backup
		// folder instead of from the downloaded file.
		case 8:
			mHolder.rc_btn_download.setVisibility(View.VISIBLE);
			mHolder.rc_name_hadinstalled.setVisibility(View.GONE);
			mHolder.rc_btn_download.setText(R.string.fl_tip_install);
			break;
		default:
			break;
		}

	}

	private ViewHolder getViewHolder(View convertView) {
		ViewHolder mHolder = new ViewHolder();
		mHolder.rc_icon = (ImageView) convertView.findViewById(R.id.rc_icon);
		mHolder.rc_name = (TextView) convertView.findViewById(R.id.rc_name);
		mHolder.rc_version = (TextView) convertView
				.findViewById(R.id.rc_version);
		mHolder.rc_btn_download = (Button) convertView
				.findViewById(R.id.rc_btn_download);
		mHolder.rc_name_hadinstalled = (TextView) convertView
				.findViewById(R.id.rc_name_hadinstalled);

		return mHolder;
	}

	static class ViewHolder {
		ImageView rc_icon;
		TextView rc_name;
		TextView rc_version;
		Button rc_btn_download;
		TextView rc_name_hadinstalled;
	}
	
	/**
	 * Holds one row's TopicDetail and acts on its state at click time.
	 */
	private class DownButtonClick implements View.OnClickListener{
		TopicDetail topicDetail;
		
		public DownButtonClick(TopicDetail topicDetail) {
			this.topicDetail = topicDetail;
		}

		@Override
		public void onClick(View v) {
			switch (topicDetail.mResourceState) {
			case 7:
				// 先移除已下载记录，再重新加入下载
				mDownloadService.removeDownloaded(topicDetail.mDownTaskInfo.m_itemid);
			case 0: // 尚未下载
				DownControl.addToDownTask(topicDetail.mResource, mDownloadService, mContext);

				notifyDataSetChanged();
				break;
			case 1: // 下载中
				
				// A paused task is restarted and a running one paused. The rebind that follows
				// shows the continue label or the percentage to match.
				if (topicDetail.mDownTaskInfo.isPause()) {
					mDownloadService.startTask(topicDetail.mDownTaskInfo);
				} else {
					mDownloadService.pauseTask(topicDetail.mDownTaskInfo);
				}
				notifyDataSetChanged();
				break;
			case 3: // 已安装
				SoftHandler.startUp(mContext,
						topicDetail.mResource.packageName);

				break;
			case 5: // 待安装

				SoftHandler.install(mContext, topicDetail.mDownTaskInfo.mPkgName,
						topicDetail.mDownTaskInfo.mHitFileName);

				break;
			case 8: // 从备份目录安装
				
				// The APK path is the backup folder plus the resource name plus .apk, so only a
				// file saved under exactly that name is found.
				SoftHandler.install(
						mContext,
						topicDetail.mResource.packageName,
						FileUtil.BACKUP_TO_SDCARD_PATH
								+ topicDetail.mResource.name
								+ ".apk");
				break;
			default:
				break;
			}
		}
	}

}
