/*
 * Shows a numbered list of topic entries, each row carrying an icon, name, size, rating, HTML
 * brief, preview image and either a download button or a progress view. getView takes the row view
 * cached for that position in viewMap, inflating it and attaching a ViewHolder on first use, then
 * rebinds it on every call through bindView. bindView picks the button or the DownLoadView from
 * the entry's download task and wires three clicks: the icon opens the detail screen, the button
 * goes to doOnClickListener, and the progress view's cancel asks for confirmation before removing
 * the task. Handlers change the shared TopicDetail objects and call notifyDataSetChanged so the
 * next getView shows the new state.
 */
package com.rallara.ui.uicommon.adapterBase.category;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.dplug.DownloadService;
import com.rallara.ui.activitys.details.TopicDetail;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.viewBase.DownLoadView;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.SkipDetailUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicsDetailAdapter extends ArrayAdapter<TopicDetail> {
    protected static final String TAG = "TypesAdapter";
    /**
     * One row view per list position, kept for the adapter's lifetime; the ListView's convertView
     * is never used, so the number of views grows with the positions shown.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    /**
     * Same list handed to the superclass; getCount, bindView and doOnClickListener read it
     * directly by index.
     */
    public ArrayList<TopicDetail> objects = null;
    /**
     * One loader serves both the icon and the preview image of every row.
     */
    private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
    private LayoutInflater mInflater;
    private int mResource;
    private Activity mContext;
    private DownloadService mDownloadService;

    public TopicsDetailAdapter(Activity context, int resource, ArrayList<TopicDetail> objects, DownloadService downloadService) {
        // Because getView is overridden, the 0 text view id is never used by ArrayAdapter's own
        // row building.
        super(context, resource, 0, objects);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResource = resource;
        this.objects = objects;
        mContext = context;
        mDownloadService = downloadService;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list instead of an exception.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    /**
     * convertView and parent are ignored; the row is found by position, so position 3 is inflated
     * once and every later call for 3 returns and rebinds that same view.
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {

        View rowView = viewMap.get(position);
        if (rowView == null) {
            // With a null root the layout_ attributes on the layout's root element are not applied
            // at inflation.
            rowView = mInflater.inflate(resource, null);
            ViewHolder holder = getViewHolder(rowView);
            rowView.setTag(holder);
            viewMap.put(position, rowView);
        }
        // Binding runs on every call, not only on creation, so state changed by the click handlers
        // shows after notifyDataSetChanged.
        bindView(position, rowView);
        return rowView;
    }

    private void bindView(int position, View rowView) {
        final int pos = position;
        ViewHolder mHolder = (ViewHolder) rowView.getTag();
        final TopicDetail topicDetail = objects.get(position);
        final com.CalleTo.CalleTo.ProtocalProcess.Default.Resource resource = topicDetail.mResource;
        // Row numbers are one-based: position 0 shows "1".
        mHolder.detail_title.setText(String.valueOf(position + 1));
        mAsyncImageLoader.setViewImage(mHolder.detail_icon , resource.logourl);
        mHolder.detail_name.setText(resource.name);
        mHolder.detail_size.setText(resource.size);
        mHolder.detail_score.setRating(AppUtil.getRating(resource.level));
        // The brief is parsed as HTML, so its tags are rendered rather than shown as text.
        mHolder.detail_msg.setText(Html.fromHtml(resource.brief));
        mAsyncImageLoader.setViewImage(mHolder.detail_logo ,resource.subjectPreview);
        // This text comes from the stored state and is replaced below when the download task
        // reports 200.
        mHolder.detail_download.setText(DownControl.getItemStateText(topicDetail.mResourceState));
        //////icon 点击跳转详情
        mHolder.detail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDetailUtil.forwardToDetail(mContext, resource.itemId, resource.name);
            }
        });
        //////下载
        mHolder.detail_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClickListener(pos);

            }
        });
        // Three cases: no task shows the button; a task with any other status hides the button and
        // shows live progress; status 200 recomputes the state and shows the button again.
        if (topicDetail.mDownTaskInfo != null) {
            // 200: download finished
            if (topicDetail.mDownTaskInfo.mRunningStatus != 200) {
                mHolder.detail_download.setVisibility(View.GONE);
                mHolder.mDownLoadView.setVisibility(View.VISIBLE);
                // The view gets the service and task first, then draws the task's current
                // progress.
                mHolder.mDownLoadView.setData(mDownloadService, topicDetail.mDownTaskInfo);
                mHolder.mDownLoadView.updateProgress(topicDetail.mDownTaskInfo);
            } else {
                // The recomputed state is stored back on the entry so a later button click in
                // doOnClickListener acts on it.
                topicDetail.mResourceState = DownControl.getResourceStatus(topicDetail.mResource, mContext, topicDetail.mDownTaskInfo);
                mHolder.detail_download.setText(DownControl.getItemStateText(topicDetail.mResourceState));
                mHolder.detail_download.setVisibility(View.VISIBLE);
                mHolder.mDownLoadView.setVisibility(View.GONE);
            }
        } else {
            mHolder.detail_download.setVisibility(View.VISIBLE);
            mHolder.mDownLoadView.setVisibility(View.GONE);
        }
        // Set on every bind, whether or not the progress view is visible.
        mHolder.mDownLoadView.fl_download_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the OK listener below can dismiss this same dialog.
                final AlertBuilder builder = new AlertBuilder(mContext);
                builder.setTitle(R.string.fl_downloaded_cancel_title).setMessage(
                        R.string.fl_downloaded_cancel);

                builder.setOkButtonText(R.string.fl_menu_text5);
                builder.setOkButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The task is removed, dropped from the entry and the state recomputed
                            // with no task, so the refresh draws the row with its button again; a
                            // failure is only printed, and the dialog is dismissed either way.
                            mDownloadService.removeTask(topicDetail.mDownTaskInfo);
                            topicDetail.mDownTaskInfo = null;
                            topicDetail.mResourceState = DownControl.getResourceStatus(topicDetail.mResource, mContext, topicDetail.mDownTaskInfo);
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
        });
    }

    /**
     * Dispatches on the entry's stored state; 0 and 4 enqueue a download and refresh so the row
     * switches to progress, and any value not listed does nothing. Cases 5 and 6 read
     * mDownTaskInfo, so they need a task on the entry.
     */
    private void doOnClickListener(int position) {
        final TopicDetail topicDetail = objects.get(position);
        switch (topicDetail.mResourceState){
            case 0:
            case 4:
                DownControl.addToDownTask(topicDetail.mResource, mDownloadService, mContext);
               notifyDataSetChanged();
                break;
            case 3://打开
                SoftHandler.startUp(mContext, topicDetail.mResource.packageName);
                break;
            case 5://安装
                // Notification id 0 is cleared before the install is started.
                NotificationUtils.getNotificationUtils(mContext).clearNotify(0);
                SoftHandler.install(mContext, topicDetail.mDownTaskInfo.mPkgName, topicDetail.mDownTaskInfo.mHitFileName);
                break;
            case 6://其他文件,打开
                SoftHandler.openFile(mContext,topicDetail.mDownTaskInfo.mHitFileName);
                break;
            default:
                break;
        }
    }

    /**
     * Stored as each row's tag by createViewFromResource; its fields are filled once by
     * getViewHolder.
     */
    static class ViewHolder {
        TextView detail_title;// 序号 名次
        ImageView detail_icon;// 图标
        TextView detail_name;// appName名字
        TextView detail_size;// 软件大小
        RatingBar detail_score;// 软件评分
        Button detail_download;// 下载按钮
        TextView detail_msg;// 软件信息
        ImageView detail_logo; //软件截图
        DownLoadView mDownLoadView;
    }

    /**
     * The layout passed as resource must contain every one of these ids, since bindView uses each
     * field without a null check.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder mHolder = new ViewHolder();
        mHolder.detail_title = (TextView)convertView.findViewById(R.id.detail_title);
        mHolder.detail_icon = (ImageView)convertView.findViewById(R.id.detail_icon);
        mHolder.detail_name = (TextView)convertView.findViewById(R.id.detail_name);
        mHolder.detail_size = (TextView)convertView.findViewById(R.id.detail_size);
        mHolder.detail_score = (RatingBar)convertView.findViewById(R.id.detail_score);
        mHolder.detail_download = (Button)convertView.findViewById(R.id.detail_download);
        mHolder.detail_msg = (TextView)convertView.findViewById(R.id.detail_msg);
        mHolder.detail_logo = (ImageView)convertView.findViewById(R.id.detail_logo);
        mHolder.mDownLoadView = (DownLoadView)convertView.findViewById(R.id.fl_download_view);
        return mHolder;
    }

}
