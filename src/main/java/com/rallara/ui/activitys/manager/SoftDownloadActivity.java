/*
 * Lists active download tasks, one inflated row per package, and keeps their progress current
 * while the screen is visible. It binds to DownloadService on resume and unbinds on pause. Once
 * connected it registers as the observer, copies the service's task list and builds the rows
 * through handler messages. Each process callback is turned into a handler message, so rows are
 * only changed inside parserMessage. mViewMap and mDownLoadMap are keyed by package name; removing
 * a task drops both entries and shows the empty state once none remain.
 */
package com.rallara.ui.activitys.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.manager.SoftDownloadAdapter;
import com.rallara.ui.uicommon.viewBase.DownLoadView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 下载
 */
public class SoftDownloadActivity extends BaseListActivity implements ServiceConnection,DownloadObserver{
  protected static final String TAG = "DownloadActivity";
  
  private ListView mListView;
  private SoftDownloadAdapter m_download_adapter;
  private LinearLayout mLinearLayout;
  private DownloadService mDownloadService = null;
  /**
   * This field is replaced by the service's own list in initData; rows are always built from the
   * copy in mDownTaskInfos.
   */
  private Vector<DownTaskInfo> mDownloadInfos = new Vector<DownTaskInfo>();
  /**
   * This is a synchronized wrapper, since process iterates it from the observer callback while
   * initData clears and refills it.
   */
  private List<DownTaskInfo> mDownTaskInfos = Collections.synchronizedList(new ArrayList<DownTaskInfo>());
  
  /**
   * These are handler codes for a progress update and for removing a row; both carry a
   * DownTaskInfo in msg.obj.
   */
  private static final int EFRESH_PROGRESS = 100;
  private static final int EFRESH_CLEAR = 50;
  
  /**
   * The flag is true from bindService until unbind or disconnect, so repeated resume and pause
   * calls bind and unbind only once each.
   */
  private boolean isBinder = false;
  /**
   * Maps a package name to its progress widget. A null value means the row is not built yet, and
   * nofiProgress skips it.
   */
  private Map<String, DownLoadView> mDownLoadMap = new HashMap<String, DownLoadView>();
  private Map<String, View> mViewMap = new HashMap<String, View>();
  private AsyncImageLoader mAsyncImageLoader =new  AsyncImageLoader();
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fl_manager_download);
    init();
    LogEngine.getInstance(this).saveLogAction(26);
  }
  
  @Override
  protected void init() {
    super.init();
    initUI();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    if(!isBinder){
      Intent service = new Intent(this, DownloadService.class);
      // Binding and unbinding both go through the application context; the two calls must use the
      // same context for unbindService to match.
      getApplicationContext().bindService(service, this, Context.BIND_AUTO_CREATE);
      isBinder = true;
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    if(isBinder){
      if(mDownloadService != null)
        mDownloadService.removeObserver(this);
      getApplicationContext().unbindService(this);
      isBinder = false;
    }
  }
  
  private void initUI(){
    mLinearLayout = (LinearLayout)findViewById(R.id.fl_layout_downloading);
  }
  
  private void initData(){
    mDownloadInfos = mDownloadService.getTaskList();
    mDownTaskInfos.clear();
    mDownTaskInfos.addAll(mDownloadInfos);
    
    // Both maps are reset and pre-filled with null per package, so initLoadData builds exactly one
    // row per package even when two tasks share a package name.
    mViewMap.clear();
    mDownLoadMap.clear();
    for(DownTaskInfo mDownTaskInfo:mDownTaskInfos){
        if(!mDownLoadMap.containsKey(mDownTaskInfo.mPkgName)){
          mDownLoadMap.put(mDownTaskInfo.mPkgName, null);
        }
        if(!mViewMap.containsKey(mDownTaskInfo.mPkgName)){
          mViewMap.put(mDownTaskInfo.mPkgName, null);
        }
    }
    // An empty list sends 31, which shows the empty state; otherwise 3 builds the rows.
    if(mDownTaskInfos.size() == 0){
      mHandler.sendEmptyMessage(31);
    }else{
      mHandler.sendEmptyMessage(3);
    }
    
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
      return;  
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
          return  false;
      default:
          break;
      }
      return super.onKeyDown(keyCode, event);
  }
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The cast assumes DownloadService returns its DlServiceBinder from onBind.
    mDownloadService = ((DownloadService.DlServiceBinder)service).getService();
    mDownloadService.setObserver(this);
    isBinder = true;
    initData();
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name) {
    if(isBinder){
      mDownloadService.removeObserver(this);
      mDownloadService = null;
      isBinder = false;
    }
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    MenuHandler.isShare = false;
    MenuHandler.menu.showOrCancelForBottom();
    return false;
  }

  @Override
  public void process(DownTaskInfo aInfo) {
    // A progress message is queued for every tracked task. For the task whose item id matches
    // aInfo, the message carries aInfo itself. A running status of 200 first queues a removal, so
    // that task's following progress message finds no widget and is skipped.
    for(int i=0;i<mDownTaskInfos.size();i++){
      DownTaskInfo taskInfo = mDownTaskInfos.get(i);
    
    if(DownControl.itemIDIsOK(aInfo.m_itemid, taskInfo.m_itemid)){
      taskInfo = aInfo;
      if(aInfo.mRunningStatus == 200){
        Message msg = mHandler.obtainMessage(EFRESH_CLEAR, aInfo);
        mHandler.sendMessage(msg);
      }
    }
    Message msg = mHandler.obtainMessage(EFRESH_PROGRESS, taskInfo);
    mHandler.sendMessage(msg);
    }
  }
  
  protected void parserMessage(Message msg) {
    super.parserMessage(msg);
    switch (msg.what) {
    case 3:
      initLoadData();
      break;
    case 31:
      if(mLoadingView!=null){
        mLoadingView.changeEmpty();
      }
      break;
    case EFRESH_CLEAR:
      // The row view and both map entries are found by the package name of msg.obj; once no rows
      // remain, message 31 shows the empty state.
      mLinearLayout.removeView(mViewMap.get(((DownTaskInfo)msg.obj).mPkgName));
      mDownLoadMap.remove(((DownTaskInfo)msg.obj).mPkgName);
      mViewMap.remove(((DownTaskInfo)msg.obj).mPkgName);
      if(mViewMap.size() == 0){
        mHandler.sendEmptyMessage(31);
      }
      break;
    case EFRESH_PROGRESS:
      nofiProgress((DownTaskInfo) msg.obj);
      break;
    }
  }
  
  public void nofiProgress(DownTaskInfo mDownTaskInfo){
    // Only rows that are already built get updates; the null placeholders from initData are
    // skipped.
    if( mDownLoadMap.get(mDownTaskInfo.mPkgName) !=null){
      mDownLoadMap.get(mDownTaskInfo.mPkgName).updateProgress(mDownTaskInfo);
    }
  }
  
	/**
	 * Clears all row views, then inflates a row only for packages whose mViewMap entry is null.
	 * Right after initData every entry is null, so each package gets one row.
	 */
	private void initLoadData() {
		if (mLinearLayout != null) {
			mLinearLayout.removeAllViews();
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		for (DownTaskInfo mDownTaskInfo : mDownTaskInfos) {
			View mapView = mViewMap.get(mDownTaskInfo.mPkgName);
			if (mapView == null) {
				View view = inflater.inflate(
						R.layout.fl_manager_download_item, null);
				initUIAdapter(view, mDownTaskInfo);

				mViewMap.put(mDownTaskInfo.mPkgName, view);
				mLinearLayout.addView(view);
			}

		}
	} 
  
  public void initUIAdapter(View view,final DownTaskInfo mDownTaskInfo){
    //app 基本信息
    ImageView iv =  (ImageView)view.findViewById(R.id.downloading_appIcon);
    TextView tv =  (TextView)view.findViewById(R.id.downloading_appName);
    DownLoadView dv = (DownLoadView) view.findViewById(R.id.fl_download_view);
    dv.fl_download_cancel.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        showCancelDialog(mDownTaskInfo);
      }
      
    }) ;
   
    tv.setText(mDownTaskInfo.mTitle);
    dv.setData(mDownloadService, mDownTaskInfo);
    DownLoadView downloadview =  mDownLoadMap.get(mDownTaskInfo.mPkgName);
    // Only the first widget for a package is kept, matching the one-row-per-package rule.
    if(downloadview == null){
      mDownLoadMap.put(mDownTaskInfo.mPkgName, dv);//刷新进度
    }
    
    // Example: a null or empty icon URL falls back to the icon SoftHandler returns for the package
    // name instead of loading from the network.
    if(mDownTaskInfo.mIconUrl != null && !"".equals(mDownTaskInfo.mIconUrl)){
      mAsyncImageLoader.setViewImage(iv, mDownTaskInfo.mIconUrl);//软件icon
    } else {
      iv.setImageDrawable(SoftHandler.getInstallIcon(this,
          mDownTaskInfo.mPkgName));
    }
  }
  
  /**
   * 取消下载对话框
   */
  private void showCancelDialog(final DownTaskInfo mDownTaskInfo) {
    // The dialog is built on the parent activity, because this screen runs as tab content inside
    // ManagerActivity.
    final AlertBuilder builder = new   AlertBuilder(this.getParent());
    builder.setTitle(R.string.fl_downloaded_cancel_title).
      setMessage(R.string.fl_downloaded_cancel);
    builder.setOkButtonText(R.string.fl_menu_text5);
    builder.setOkButtonListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
              // The task is removed from the service first, and then EFRESH_CLEAR drops its row.
              // If removeTask throws, the row stays, but the dialog still closes.
              mDownloadService.removeTask(mDownTaskInfo);
              Message msg = mHandler.obtainMessage(EFRESH_CLEAR, mDownTaskInfo);
              mHandler.sendMessage(msg);
            } catch (Exception e) {
              e.printStackTrace();
            }
            builder.dismiss();
        }
    });
    
    builder.setCancelButtonText(R.string.fl_menu_text2);
    builder.show();
  }

  @Override
  protected Activity getChildActvity() {
    return null;
  }

	@Override
	protected void loadMore() {
		
	}
}
