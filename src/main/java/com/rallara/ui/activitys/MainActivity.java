/*
 * Hosts the app's main screen: a title bar on top, a draggable bottom tab bar, and a frame that
 * swaps in one child view per tab. onCreate binds the update service, wires the title bar and tab
 * bar, and loads the tab order from DragViewService, creating and saving defaults on first run.
 * Tab clicks, the back key, share skips and broadcast events all end in addViewToGroup plus
 * setTopTitleView. Badge counts come from the static counters in App and are redrawn whenever
 * ViewCallBack reports a change. mDefaultPosition holds the current content index that the title
 * bar and back key logic read.
 */
package com.rallara.ui.activitys;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.db.AppInfoService;
import com.rallara.db.DragViewService;
import com.rallara.service.UpdateSercice;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.menu.CheckRallaraVersion;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.login.LoginActivity;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideHelp;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.intf.ShareSkip;
import com.rallara.ui.uicommon.activityBase.BaseActivityGroup;
import com.rallara.ui.uicommon.viewBase.DragTabView;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.ClassListUtil;
import com.rallara.ui.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面
 */

public class MainActivity extends BaseActivityGroup implements OnTabListener, OnTitleClickListener, ServiceConnection, ViewCallBack.TipsUpdateCallBack,
        ViewCallBack.UpdateTitleCallBack, ShareSkip.ShareSkipCallBack {

    protected static final String TAG = "MainActivity";// 声明自己的日志 TAG

    /**
     * Static so that the static setUpRight can change the avatar icon without a reference to the
     * activity; onDestroy clears it only when it still belongs to this instance.
     */
    private static TopTitleView mTopTitleView = null;// 声明按钮栏

    private FrameLayout mViewGroup = null;// 声明自己的容器
    private DragTabView mDragTabView = null;// 底部导航条

    private DragViewService mService = null;// 声明自己的拖拽资源

    /**
     * Tab rows as maps with the keys "index", "icon", "text" and "top", read from the database or
     * built by getDefaultData.
     */
    private ArrayList<Map<String, Object>> mTextLists = null;
    private String[] mTexts = null;
    /**
     * Content index of the view now shown; 4 is the weibo page, and several methods branch on that
     * value.
     */
    private int mDefaultPosition = 0;
    /**
     * Content index that was current before the last tab click, used to go back if the weibo login
     * result is "fail"; -1 means no click has happened yet.
     */
    private int temPosition = -1;
    private AppInfoService mAppInfoService = null;
    private UpdateSercice mUpdateSercice = null;

    private ManagerReceiver mReceiver = null;

    /**
     * 处理未安装成功与升级包未安装的广播
     */
    private Handler mBroadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 未安装成功
                    Intent intent = new Intent("com.rallara.ui.activitys.manager.downloaded");
                    MainActivity.this.sendBroadcast(intent);
                    break;
                case 1:
                    // 升级包未安装
                    Intent upgradeIntent = new Intent("com.rallara.ui.activitys.manager.resourse.upgrade");
                    MainActivity.this.sendBroadcast(upgradeIntent);

                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置主界面
        setContentView(R.layout.main);
        // 初始化
        init();
        // Shows the side-bar guide only while the open count for this key is still zero, then
        // calls setNotifyFalseByKey on the same key.
        if (GuideTip.getOpenCount(this, "fl.main.tip") == 0) { // 侧边栏引导
            GuideTip tip = new GuideTip(this);
            tip.notifyTip(findViewById(R.id.fl_main_lay), 0, 0);
            GuideTip.setNotifyFalseByKey(this, "fl.main.tip");
        }
    }

    /**
     * The order matters: initData calls setDefaultTab and setTips, which use mService,
     * mDragTabView and mTopTitleView, so initUI must run first.
     */
    private void init() {
        bindService();
        initUI();
        initData();
    }

    private void bindService() {
        // The service is started as well as bound, so unbinding alone does not end it; that is why
        // onDestroy also calls stopSelf.
        Intent service = new Intent(this, UpdateSercice.class);
        startService(service);
        bindService(service, this, Context.BIND_AUTO_CREATE);
    }

    private void initUI() {

        mService = new DragViewService(this);

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setOnTitleClickListener(this);

        mViewGroup = (FrameLayout) findViewById(R.id.view_group);
        mDragTabView = (DragTabView) findViewById(R.id.drag_tab_view);
        mDragTabView.setOnTabListener(this);
    }

    private void initData() {
        ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);// 实例化消息回调接口
        ViewCallBack.getInstatnce().setOnUpdateTitleCallBack(this);// 更新标题

        // 更新信息
        mAppInfoService = new AppInfoService(this);
        // Seeds the shared app-update counter from the database before setTips first reads it at
        // the end of this method.
        App.mAppUpdateTips = mAppInfoService.getUpdateCount();

        // 获取标签文字
        mTexts = getResources().getStringArray(R.array.drag_tab_items);

        // 初始化数据
        mDragTabView.setDateSource(getData());

        setDefaultTab(0);

        setTips(App.mAppUpdateTips, App.mWeiboUpdateTips);
    }

    /**
     * 获得焦点时提示添加桌面快捷方式
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus, GuideHelp decides whether to offer the shortcut
        // dialog, and updateGuide runs whether or not the dialog was shown.
        if (hasFocus) {
            if (GuideHelp.isNeedShowGuide(this)) {
                final AlertBuilder alertBuilder = new AlertBuilder(this);
                alertBuilder.setTitle(R.string.fl_add_shortcut).setMessage(R.string.fl_add_shortcut_message).setOkButtonText(R.string.fl_button_yes)
                        .setOkButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.this.addShortcut();
                                AppToast.getToast().show(MainActivity.this.getResources().getString(R.string.fl_add_shortcut_ok));
                                alertBuilder.dismiss();
                            }
                        }).setCancelButtonText(R.string.fl_button_no).show();
            }
            GuideHelp.updateGuide(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void addShortcut() {
        Intent intent = new Intent();
        // The shortcut launches the welcome screen by class name, not this activity, so the app
        // starts through its normal entry point.
        intent.setClassName(this.getPackageName(), "com.rallara.WelcomeActivity");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        // 设置快捷名称、快捷图标
        String mTitle = this.getResources().getString(R.string.app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mTitle);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        this.sendBroadcast(shortcut);
    }

    /**
     * Following the plus-one key used in setDefaultTab, key 3 matches content index 2 and key 5
     * matches index 4. getPos returns -1 when that tab has no slot, and then its badge is skipped.
     * Each badge is written as the count's text, so a weibo count of 0 or below shows as "0".
     */
    private void setTips(int appUpdateTips, int weiboUpdateTips) {// 设置信息
        int pos = mService.getPos(3);

        if (pos != -1) {
            mService.updateTips(0, pos);
            mDragTabView.setTipsInfo(pos, String.valueOf(appUpdateTips));
        }

        pos = mService.getPos(5);
        if (pos != -1) {
            mService.updateTips(0, pos);

            if (weiboUpdateTips > 0) {
                mDragTabView.setTipsInfo(pos, String.valueOf(weiboUpdateTips));
            } else {
                mDragTabView.setTipsInfo(pos, String.valueOf(0));
            }
        }
    }

    // 设置默认标签
    private void setDefaultTab(int position) {
        mDefaultPosition = position;
        // The DragViewService key is the content index plus one; the result is the tab's current
        // slot in the user's drag order, which the tab bar needs to highlight it.
        int tabPos = mService.getPos(position + 1);
        mDragTabView.setCurrentPosition(tabPos);
        addViewToGroup(mViewGroup, String.valueOf(position), ClassListUtil.cls[position]);
        setTopTitleView(position);
    }

    // 从数据库生产数据 -----------
    private ArrayList<Map<String, Object>> getData() {
        // 从数据库中拿到拖拽资源列表
        mTextLists = mService.getMapList();

        // 如果拖拽资源为空，生产默认数据
        if (mTextLists == null) {
            mTextLists = getDefaultData();
            // 保存到数据库
            mService.save(mTextLists);
        }
        return mTextLists;
    }

    // 生成默认数据
    private ArrayList<Map<String, Object>> getDefaultData() {
        mTextLists = new ArrayList<Map<String, Object>>();
        for (int i = 0, size = mTexts.length; i < size; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("index", i);
            map.put("icon", i);
            map.put("text", mTexts[i]);
            map.put("top", 0);
            mTextLists.add(map);
        }
        return mTextLists;
    }

    // 回调函数 --------------
    @Override
    public void onTabChanged(int from, int to) {
        // Saves the drag move so the new tab order is there the next time getMapList is read.
        mService.update(from, to);
    }

    @Override
    public void onTabChangeFinished() {
        // Badges are redrawn after a drag because the slots of the update and weibo tabs may have
        // moved.
        setTips(App.mAppUpdateTips, App.mWeiboUpdateTips);
    }

    @Override
    public void onTabClick(View view, int lastPosition, int currentCosition) {
        temPosition = mDefaultPosition;
        // Converts the clicked slot back into a content index through the stored order; the
        // earlier index is kept in temPosition first.
        mDefaultPosition = mService.getId(currentCosition);

        if (mDefaultPosition == 4) {// 微博
            skipIntent();
        } else if (mDefaultPosition == 1) {
            skipIntent();
        } else {
            skipIntent();
        }
    }

    private void skipIntent() {
        // 跳转新的界面------
        addViewToGroup(mViewGroup, String.valueOf(mDefaultPosition), ClassListUtil.cls[mDefaultPosition]);
        setTopTitleView(mDefaultPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; the "weibo" extra picks between opening
        // the weibo page and returning to the tab used before the last click, or tab 0 if none.
        if (resultCode == RESULT_OK && requestCode == 0) {
            String msg = data.getStringExtra("weibo");
            if ("success".equals(msg)) {
                mDefaultPosition = 4;
                addViewToGroup(mViewGroup, String.valueOf(mDefaultPosition), ClassListUtil.cls[mDefaultPosition]);
                setTopTitleView(mDefaultPosition);
            } else if ("fail".equals(msg)) {
                setDefaultTab(temPosition == -1 ? 0 : temPosition);
            }
        }
    }

    // 设置标题栏（左右中的文字或图标）
    private void setTopTitleView(int position) {
        // The default title is the tab label; on the weibo page with a logged-in user the nickname
        // is then written over it.
        mTopTitleView.setCenterText(mTexts[position]);
        setTopTitleIcon(position);

        // 已登录时在微博页显示昵称
        if (position == 4 && UserData.isLogin(this)) {
            mTopTitleView.setCenterText(UserData.getNickName(this));
        }
    }

    /**
     * 改变头像状态
     */
    public static void setUpRight(boolean isLogin) {
        // Does nothing when no main screen view is held, for example before onCreate or after this
        // activity is destroyed.
        if (mTopTitleView == null) {
            return;
        }
        if (isLogin) {
            mTopTitleView.setLeftImageRes(R.drawable.fl_top_logined);
        } else {
            mTopTitleView.setLeftImageRes(R.drawable.fl_top_user_center);
        }
    }

    /**
     * Indexes 0 to 3 show the avatar icon, logged-in or not; index 4 shows the write icon instead.
     * The right button is hidden only on index 3, and any other index leaves the title bar
     * unchanged.
     */
    public void setTopTitleIcon(int position) {

        switch (position) {

            case 0:// 主站
            case 1:// 软件

                if (UserData.isLogin(this)) {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_logined);
                } else {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_user_center);
                }

                mTopTitleView.setRightVisibility();
                break;
            case 2:// 管理

                if (UserData.isLogin(this)) {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_logined);
                } else {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_user_center);
                }

                mTopTitleView.setRightVisibility();
                break;
            case 3:// 我的

                if (UserData.isLogin(this)) {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_logined);
                } else {
                    mTopTitleView.setLeftImageRes(R.drawable.fl_top_user_center);
                }

                mTopTitleView.setRightGone();
                break;
            case 4:// 微博
                mTopTitleView.setLeftImageRes(R.drawable.fl_top_write);
                mTopTitleView.setRightVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCenterTitleClick(View v) {
    }

    @Override
    public void onLeftTitleClick(View v) {
        forwordIntent();
    }

    @Override
    public void onRightTitleClick(View v) {
        // The right button's action lives in whichever page set mTitleCallBack; this activity only
        // passes it the current content index.
        ViewCallBack.getInstatnce().mTitleCallBack.rightCallBack(v, mDefaultPosition);
    }

    /**
     * On indexes 0 to 3 the left button opens the user center, sending users who are not logged in
     * through login with an action asking to go there afterwards. On the weibo page it opens the
     * editor only when logged in.
     */
    private void forwordIntent() {
        switch (mDefaultPosition) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (UserData.isLogin(this)) {
                    startActivity(new Intent(this, UserCenterActivity.class));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setAction("com.rallara.action.forward_user_center");// 登录后跳转用户中心
                    startActivity(intent);
                }

                break;
            case 4:
                // 仅仅在登录状态下才能写微薄
                if (UserData.isLogin(this)) {
                    startActivity(new Intent(this, WeiboWriteActivity.class));
                } else {
                    UserData.showBuild(this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from any page other than index 0 returns to index 0 and consumes the key; only
            // on index 0 does it start the double-press exit.
            if (mDefaultPosition != 0) {
                setDefaultTab(0);
                flag = true;
            } else {
                flag = quit();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 means no press
     * yet.
     */
    private long clickBackTime = 0;

    // 两秒内连按两次返回键退出
    private boolean quit() {
        boolean flag = false;
        // A first press, or one more than 2000 ms after the last toast, shows the toast again and
        // restarts the window. For example, toast at 10000 and press at 11500 gives 1500, which
        // exits; a press at 13000 gives 3000 and shows the toast again.
        if (clickBackTime == 0 || (System.currentTimeMillis() - clickBackTime) > 2000) {
            AppToast.getToast().show(getString(R.string.fl_quit));
            clickBackTime = System.currentTimeMillis();
            flag = true;
        } else {
            ActivityManager activitymanager = (ActivityManager) MainActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
            int version = Build.VERSION.SDK_INT;
            // Below API level 8 the package is stopped with restartPackage; from level 8 on,
            // killBackgroundProcesses is called. Either way this press returns false.
            if (version < 8) {
                MainActivity.this.finish();
                activitymanager.restartPackage(MainActivity.this.getPackageName());
            } else {
                MainActivity.this.finish();
                activitymanager.killBackgroundProcesses(MainActivity.this.getPackageName());
            }
        }
        return flag;
    }

    /**
     * Set only after onServiceConnected, so onDestroy unbinds and calls stopSelf only when it
     * holds a service reference.
     */
    private boolean isBinder = false;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mUpdateSercice = ((UpdateSercice.MyServiceBinder) service).getService();
        // Registers this activity for tip updates again, because onServiceDisconnected sets the
        // callback to null.
        ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);
        isBinder = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mUpdateSercice = null;
        ViewCallBack.getInstatnce().setTipsUpdateCallBack(null);
        isBinder = false;
    }

    @Override
    protected void onResume() {
        MenuHandler.initUpgradeActivityMenu(this, true, false);
        ShareSkip.getInstatnce().setShareSkip(this);
        // onResume can run many times, but the null check means the receiver is registered only
        // once until onDestroy clears it.
        registerBootReceiver();
        super.onResume();
    }

    private void registerBootReceiver() {
        if (mReceiver == null) {
            mReceiver = new ManagerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rallara.ui.activitys.resourse.upgrade");
            filter.addAction("com.rallara.ui.activitys.downloaded");
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewCallBack.getInstatnce().removeTipsUpdateCallBack(this);

        if (isBinder) {
            unbindService(this);
            mUpdateSercice.stopSelf();
            isBinder = false;
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        NotificationUtils.getNotificationUtils(this).clearNotify();

        // A newer MainActivity may already have stored its own title bar in the static field;
        // comparing the view's context keeps that reference.
        if (mTopTitleView != null && mTopTitleView.getContext() == this) {
            mTopTitleView = null;
        }
    }

    @Override
    public void versionUpdate(VersionUpdateResponseData.Version version) {
        new CheckRallaraVersion(this).showCheckRequest(version, false);
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void skip(int poistion) {
        setDefaultTab(poistion);
    }

    @Override
    public void softTipsUpdate() {
        setTips(App.mAppUpdateTips, App.mWeiboUpdateTips);
    }

    // 微博信息更新回调
    @Override
    public void weiboTipsUpdate() {
        setTips(App.mAppUpdateTips, App.mWeiboUpdateTips);
    }

    @Override
    public void updateTitle(TopTitleView topTitleView) {
        // 更新导航条-----
        if (mDefaultPosition == 4 && mTopTitleView != null) {
            mTopTitleView.setCenterText(UserData.getNickName(this));
        }
    }

    /**
     * Either event moves the screen to content index 2 and then, through mBroadHandler, sends a
     * new broadcast. The download event also sets AppUtil.messageNum to 0 first.
     */
    private class ManagerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.rallara.ui.activitys.resourse.upgrade")) {
                setDefaultTab(2);
                mBroadHandler.sendEmptyMessage(1);

            } else if (action.equals("com.rallara.ui.activitys.downloaded")) {
                setDefaultTab(2);
                AppUtil.messageNum = 0;
                mBroadHandler.sendEmptyMessage(0);

            }
        }
    }
}
