/*
 * Row widget showing one download task's progress, with pause/resume and cancel buttons, backed by
 * a DownloadService. setData derives the isDownloading and isOnPause flags from a DownTaskInfo,
 * fills the progress texts and bars, and refreshes the status; setManagerData only stores the task
 * and the service. A click on the play/pause button drives the task through the service, and the
 * cancel button asks for confirmation before removing the task and hiding the view.
 * setDownloadStatus turns isOnPause into the bar, icon and status text that are shown. The service
 * must be set before any click, since both handlers call it.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.utils.AppUtil;

public class DownLoadView extends LinearLayout implements View.OnClickListener {
	protected static final String TAG = DownLoadView.class.getSimpleName();
	private Context mContext = null;
	
	/**
	 * 已下载大小/总大小
	 */
	public TextView fl_progress_score = null;
	/**
	 * 进度状态
	 */
	public TextView fl_progress_status = null;
    /**
     * 进度百分比
     */
	public TextView fl_progress_precent = null;
	/**
	 * 下载暂停图标
	 */
	public ImageView fl_play_pause = null;
	/**
	 * 下载进度
	 */
	public ProgressBar fl_download_progress_bar = null;
	/**
	 * 下载暂停进度
	 */
    public ProgressBar fl_download_progress_bar_pause = null;
	/**
	 * 下载取消
	 */
	public ImageView fl_download_cancel = null;
	/**
	 * 下载暂停程序标志
	 */
	public boolean isOnPause=false;
	
	/**
	 * True while the task is unfinished; it decides whether a play/pause tap toggles the task or
	 * starts it again.
	 */
	public boolean isDownloading=false;
	
	private DownloadService mDownloadService = null;
	
	private DownTaskInfo mTaskInfo = null;
	
	private String itemId = "";
	
	private View view = null;
	
	public DownloadCancelCallBack mDownloadCancelCallBack = null;
	
	public DownLoadView(Context context) {
		super(context);
		init();
	}

	public DownLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		mContext = getContext();
		view = View.inflate(mContext, R.layout.fl_download_progress_bar, null);
		this.addView(view);
		this.initUI();
	}
	
	private void initUI(){
		fl_progress_score = (TextView) view.findViewById(R.id.fl_progress_score);
		fl_progress_status = (TextView) view.findViewById(R.id.fl_progress_status);
		fl_progress_precent = (TextView) view.findViewById(R.id.fl_progress_precent);
        
		fl_play_pause = (ImageView) view.findViewById(R.id.fl_play_pause);
        fl_play_pause.setOnClickListener(this);
        
        fl_download_progress_bar = (ProgressBar) view.findViewById(R.id.fl_download_progress_bar);
        
        fl_download_cancel = (ImageView) view.findViewById(R.id.fl_download_cancel);
        fl_download_cancel.setOnClickListener(this);
        
        fl_download_progress_bar_pause = (ProgressBar)view.findViewById(R.id.fl_download_progress_bar_pasue);
	}
	 
	public void setData(DownloadService downloadService,DownTaskInfo taskInfo){
		// A null task leaves the flags and views untouched, but null is still stored below,
		// replacing any earlier task.
		if(taskInfo != null){
			this.isDownloading(taskInfo);
			this.updateProgress(taskInfo);
			this.setDownloadStatus();
		}
		mTaskInfo = taskInfo;
		mDownloadService = downloadService;
	}
	
	public void setManagerData(DownloadService downloadService,DownTaskInfo taskInfo){
		mTaskInfo = taskInfo;
		mDownloadService = downloadService;
	}
	
    /**
     * Sets isDownloading, then clears it for a finished task; otherwise isOnPause follows isPause.
     * For a finished task isOnPause keeps its old value, and unlike isDownloading() every paused
     * task counts as paused here, whatever its status codes.
     */
    public void updateProgress(DownTaskInfo aCount){
    	mTaskInfo = aCount;
    	fl_progress_score.setText(AppUtil.formatFileSize(aCount.mDownloadSize) + "/" + AppUtil.formatFileSize(aCount.mTotalSize));
    	fl_progress_precent.setText(AppUtil.getPercentage(aCount.mDownloadSize,aCount.mTotalSize));
    	fl_download_progress_bar.setProgress(AppUtil.getProgress(aCount.mDownloadSize,aCount.mTotalSize));
    	// Both bars get the same value, so switching their visibility in setDownloadStatus shows
    	// no jump.
    	fl_download_progress_bar_pause.setProgress(AppUtil.getProgress(aCount.mDownloadSize,aCount.mTotalSize));
    	isDownloading = true;
    
		if(mTaskInfo.isSucessed()){
			isDownloading = false;
		}else if(mTaskInfo.isPause()){
			isOnPause = true;
		}else{
			isOnPause = false;
		}
    	
 	 this.setDownloadStatus();
    	
    }
    
    /**
     * Shows only the pause-styled bar while paused and only the normal bar otherwise. The icon
     * shows the action a tap will take: start while paused, pause while running.
     */
    public void setDownloadStatus() {
		if (isOnPause){
			fl_progress_status.setText(R.string.fl_download_pause);
			fl_play_pause.setImageResource(R.drawable.fl_manager_start);
			fl_download_progress_bar_pause.setVisibility(View.VISIBLE);
			fl_download_progress_bar.setVisibility(View.GONE);
		}else{
			fl_download_progress_bar.setVisibility(View.VISIBLE);
			fl_download_progress_bar_pause.setVisibility(View.GONE);
			fl_progress_status.setText(R.string.fl_download_ongoing);
			fl_play_pause.setImageResource(R.drawable.fl_manager_pause);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_play_pause:
			// When a task is in progress, a tap toggles pause and resume. Otherwise it starts the
			// shown task again by its item id.
			if (isDownloading) {
				if (isOnPause) {
					mDownloadService.startTask(mTaskInfo);
					isOnPause = false;
				} else {
					mDownloadService.pauseTask(mTaskInfo);
					isOnPause = true;
				}
			}else {
				mDownloadService.startTask(mTaskInfo != null ? mTaskInfo.m_itemid : itemId);
				isOnPause = false;
			}
			
			// Refreshes from the flags just flipped here, not from any state reported back by the
			// service.
			this.setDownloadStatus();
			break;
		case R.id.fl_download_cancel:
			cancelTaskDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * On confirm, the dialog removes the task, clears both flags, hides this view, notifies the
	 * callback and then dismisses itself. The cancel button gets no listener here.
	 */
	private void cancelTaskDialog() {
		final AlertBuilder builder = new AlertBuilder(mContext);
		builder.setTitle(R.string.fl_downloaded_cancel_title).setMessage(
				R.string.fl_downloaded_cancel);
		builder.setOkButtonText(R.string.fl_menu_text5);
		builder.setOkButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownloadService.removeTask(mTaskInfo);
				isDownloading = false;
				setVisibility(View.GONE);
				isOnPause = false;
				if(mDownloadCancelCallBack != null){
					mDownloadCancelCallBack.cancelCallBack();
				}
				builder.dismiss();
			}
		});
		builder.setCancelButtonText(R.string.fl_menu_text2);
		builder.show();
	}
	/**
	 * Touches no views. Example: a paused task with control status 1 and a running status other
	 * than the two excluded ones sets both flags true.
	 */
	public void isDownloading(DownTaskInfo taskInfo){
		if(taskInfo != null){
			mTaskInfo = taskInfo;
		if(taskInfo.isSucessed()){
			isOnPause = false;
			isDownloading = false;
		}else if(taskInfo.isPause()){
			// 运行状态 492、496 时保持原标志，控制状态为 1 时才视为暂停
			if(taskInfo.mRunningStatus != 492 && taskInfo.mRunningStatus != 496 && taskInfo.mControlStatus == 1){
				isOnPause = true;
				isDownloading = true;
			}
		}else{
			isOnPause = false;
			isDownloading = true;
		}
		}
	}
	
	public void setOnDownloadCancelCallBack(DownloadCancelCallBack callBack) {
	   mDownloadCancelCallBack = callBack;
	}
	
	/**
	 * Invoked once, after the user confirms a cancel.
	 */
	public interface DownloadCancelCallBack{
		public void cancelCallBack();
	}
	
}
