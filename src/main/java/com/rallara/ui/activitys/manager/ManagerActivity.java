/*
 * Hosts the app-manager tabs in a tab host from the base class: installed, upgrade, downloading
 * and downloaded, each backed by its own activity. On creation it loads the tab titles and then
 * runs init. init finds the badge on the second tab indicator, subscribes to upgrade-count updates
 * and registers a receiver that switches tabs by tag. Both the badge and the initial tab read the
 * shared App.mAppUpdateTips count. onDestroy undoes the receiver and callback registrations made
 * in init.
 */
package com.rallara.ui.activitys.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.log.LogEngine;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;

public class ManagerActivity extends BaseTabHostActivity implements TopTitleViewCallBack,ViewCallBack.TipsUpdateCallBack{
  protected static final String TAG = "ManagerActivity";
  private TextView tipsView=null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fl_tabhost);
    // mTitles supplies the indicator titles read in initTabHost, so the array needs at least four
    // entries.
    mTitles = getResources().getStringArray(R.array.fl_manager_tab_items);
    init();
    LogEngine.getInstance(this).saveLogAction(9);
  }
  
  @Override
  protected void init() {
    super.init();
    // getChildAt(1) is the upgrade tab's indicator, so the tab widget must already hold at least
    // two indicators here. tipsView must be set before softTipsUpdate reaches setTipsInfo.
    tipsView = (TextView)mTabWidget.getChildAt(1).findViewById(R.id.fl_tips);//升级提示数字
    ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);
    softTipsUpdate();
    
    //广播接收
    registerBootReceiver();

    // Any pending upgrade count opens the upgrade tab, index 1, instead of the default tab.
    if(App.mAppUpdateTips != 0){
      mTabHost.setCurrentTab(1); 
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // This is set again on every resume, so the shared title-bar callback points back at this
    // activity whenever it returns to the front.
    ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
  }
  
  //广播接收
  private void registerBootReceiver(){
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.rallara.ui.activitys.manager.downloaded");
    filter.addAction("com.rallara.ui.activitys.manager.resourse.upgrade");
    registerReceiver(mReceiver, filter);
  }
  
  /**
   * The tags used here must match the tags given in initTabHost. Any other action is ignored.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver(){
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(action.equals("com.rallara.ui.activitys.manager.downloaded")){
        mTabHost.setCurrentTabByTag("downloaded");
      }else if(action.equals("com.rallara.ui.activitys.manager.resourse.upgrade")){
        mTabHost.setCurrentTabByTag("upgrade");
      }
    }
  };
  
  protected void initTabHost(){
    mTabHost.addTab(mTabHost.newTabSpec("local").
        setIndicator(getIndicatorView(R.drawable.fl_manager_tab_local,mTitles[0])).
        setContent(new Intent(this,SoftInstalledActivity.class)));
    mTabHost.addTab(mTabHost.newTabSpec("upgrade").
        setIndicator(getIndicatorView(R.drawable.fl_manager_tab_upgrade,mTitles[1])).
        setContent(new Intent(this,SoftUpgradeActivity.class)));
    mTabHost.addTab(mTabHost.newTabSpec("downloading").
        setIndicator(getIndicatorView(R.drawable.fl_manager_tab_download,mTitles[2])).
        setContent(new Intent(this,SoftDownloadActivity.class)));
    mTabHost.addTab(mTabHost.newTabSpec("downloaded").
        setIndicator(getIndicatorView(R.drawable.fl_manager_tab_downloaded,mTitles[3])).
        setContent(new Intent(this,SoftHasDownloadActivity.class)));
  }
  
  protected View getIndicatorView(int resId,String title){
    View view = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
    ImageView mImageView = (ImageView) view.findViewById(R.id.tab_image); 
    TextView mTextView = (TextView) view.findViewById(R.id.tab_label);
    mImageView.setImageResource(resId);
    mTextView.setText(title);
    return view ;
  }
  
  protected void onDestroy() {
    // mReceiver is nulled after unregistering, so a repeated call would not unregister it a second
    // time.
    if(mReceiver != null){
      unregisterReceiver(mReceiver);
      mReceiver = null;
    }
    ViewCallBack.getInstatnce().removeTipsUpdateCallBack(this);
    super.onDestroy();
  }
  
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
          // Back is reported as not handled here and never reaches the base implementation; all
          // other keys go to super.
          return  false;
      default:
          break;
      }
      return super.onKeyDown(keyCode, event);
  }

  @Override
  public void leftCallBack(View v, int positon) {
    
  }

  @Override
  public void rightCallBack(View v, int positon) {
    // Only position 2 triggers a refresh, through whichever refresh callback is currently
    // registered, so mRefreshCallBack must be non-null at that point.
    if (positon == 2) {
      ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
    }
  }

  
  @Override
  public void leftCallBack(ImageView aRightView, ProgressBar aBar) {
    
  }
  
  //更新升级提示,更新界面
  @Override
  public void softTipsUpdate() {
    setTipsInfo();
  }
  
  @Override
  public void weiboTipsUpdate() {
    
  }

  @Override
  public void versionUpdate(VersionUpdateResponseData.Version aVersion) {

  }
  
  /**
   * Example: 150 pending shows "n", 5 shows "5", and 0 or a negative count hides the badge. The
   * first GONE check is repeated by the final else branch.
   */
  public void setTipsInfo(){
    int tipnum = App.mAppUpdateTips; 
    if(tipnum<=0){
      tipsView.setVisibility(View.GONE);
    }
    if(tipnum>99){
      tipsView.setVisibility(View.VISIBLE);
      tipsView.setText("n");
    }else{
      if(tipnum>0){
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(String.valueOf(tipnum));
      }else{
        tipsView.setVisibility(View.GONE);
      }
    }
  }
}
