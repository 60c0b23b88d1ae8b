/*
 * Common base for the app's screens: it removes the window title, takes title-bar, click,
 * item-click and protocol callbacks, and keeps a skin-change broadcast receiver registered while
 * the screen is active. Loading state is driven through mHandler, where callers post codes 1
 * (error), 2 (start), 3 (done) and 31 (empty). parserMessage maps those codes onto the LoadingView
 * built by init(), and subclasses override it to add their own codes. requestData runs the
 * subclass's request on a thread pool, and protocol errors return as code 1 so the LoadingView is
 * updated through the handler.
 */
package com.rallara.ui.uicommon.activityBase;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.rallara.receiver.SkinChangeReceiver;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.OnLoadImageListener;
import com.rallara.ui.intf.OnSkinChangeListener;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.viewBase.LoadingView;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

/**
 * 基础类
 *
 */
public abstract class BaseActivity extends Activity implements
        OnSkinChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        OnLoadImageListener, ProtocalObserver, OnTitleClickListener,
        ViewCallBack.TopTitleRefreshCallBack {

    protected int mCount = 1;
    /**
     * Protocol engine bound to this activity when the object is constructed, before onCreate runs.
     */
    protected CalleTo mEngine = new CalleTo(this);
    protected LoadingView mLoadingView;
    protected TopTitleView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the subclasses
        // here set their layout only after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Creates the LoadingView that parserMessage drives; until this runs, the null checks make
     * loading messages do nothing, and subclasses call super.init() before their own setup.
     */
    protected void init() {
        mLoadingView = new LoadingView(this);
    }

    @Override
    public void onClick(View v) {
    }

    // 消息解析处理
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Funnels each posted message into the overridable parserMessage, on the thread that
            // created the activity.
            parserMessage(msg);
        }
    };

    /**
     * Code 1 shows the error carried in msg.obj, 2 starts loading, 3 ends it and 31 shows the
     * empty state; any other code is left to subclass overrides, which call this first.
     */
    protected void parserMessage(Message msg) {
        if (null != msg) {
            switch (msg.what) {
                case 1:
                    if (mLoadingView != null) {
                        mLoadingView.showError(msg.obj);
                    }
                    break;
                case 2:
                    if (mLoadingView != null) {
                        mLoadingView.startLoad();
                    }
                    break;
                case 3:
                    if (mLoadingView != null) {
                        mLoadingView.loadOver();
                    }
                    break;
                case 31:
                    if (mLoadingView != null) {
                        mLoadingView.showEmpty();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected void baseParserMessage() {
    }

    protected SkinChangeReceiver mSkinChangeReceiver = null;

    /**
     * The null check keeps repeated onResume calls from registering a second receiver for the skin
     * action.
     */
    protected void onRegisterReceiver() {
        if (mSkinChangeReceiver == null) {
            mSkinChangeReceiver = new SkinChangeReceiver(this);

            IntentFilter _IntentFilter = new IntentFilter();
            _IntentFilter.addAction("com.rallara.action.skin");
            registerReceiver(mSkinChangeReceiver, _IntentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
        // Unregisters after the platform teardown; if finish already did it, the cleared field
        // makes this a no-op.
        onUnRegisterReceiver();
    }

    protected void onUnRegisterReceiver() {
        if (null != mSkinChangeReceiver) {
            unregisterReceiver(mSkinChangeReceiver);
            // Clearing the field lets a later onRegisterReceiver register again and turns a second
            // unregister call into a no-op.
            mSkinChangeReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The most recently resumed activity becomes the target for top-title refreshes.
        ViewCallBack.getInstatnce().setOnTopTitleRefreshCallBack(this);
        onRegisterReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        onUnRegisterReceiver();
    }

    @Override
    public void onItemClick(AdapterView<?> parant, View view, int position,
                            long id) {
    }

    @Override
    public void onProtocalSuccess(Object result) {

    }

    @Override
    public void onProtocalError(Object error) {
        // Hands the error to the handler as code 1 instead of touching the LoadingView here, so
        // the view is updated on the handler's thread whichever thread reports the error.
        Message _msg = new Message();
        _msg.what = 1;
        _msg.obj = error;
        mHandler.sendMessage(_msg);
    }

    public void showEmpty() {
        // Posts code 31 so the empty state is handled on the handler's thread, where subclasses
        // may extend it.
        Message _msg = new Message();
        _msg.what = 31;
        mHandler.sendMessage(_msg);
    }

    public void showGone() {
        // Calls the LoadingView directly, so init() must already have run and the caller must be
        // on the UI thread.
        mLoadingView.loadOver();
    }

    @Override
    public void onProtocalProcess(Object process) {
    }

    @Override
    public void onChangeSkin(String skinName) {
    }

    @Override
    public void onCheckSkin() {
    }

    @Override
    public void onLeftTitleClick(View view) {
        // The left title button acts as back: it finishes the activity, which also unregisters the
        // skin receiver.
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
    }

    @Override
    public void onCenterTitleClick(View view) {
    }

    @Override
    public void topTitleRefresh() {
    }

    protected void requestData(final int schemaDef) {
        // Runs the subclass's request off the calling thread on the shared pool; any view update
        // it causes has to go through mHandler.
        ThreadPoolFactory.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                request(schemaDef);
            }
        });
    }

    /**
     * No-op hook for the actual request; subclasses override it and reach it through requestData.
     */
    protected void request(int schemaDef) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
