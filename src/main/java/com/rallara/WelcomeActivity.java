package com.rallara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register.ActiveResult;
import com.rallara.application.App;
import com.rallara.log.LogEngine;
import com.rallara.service.CoverService;
import com.rallara.service.UpdateSercice;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.control.GuideHelp;
import com.rallara.ui.info.CoverControl;
import com.rallara.ui.uicommon.viewBase.gifView.GifView;
import com.rallara.ui.utils.PreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <B>应用程序启动界面</B>
 */
public class WelcomeActivity extends Activity implements ProtocalObserver {

    protected static final String TAG = "WelcomeActivity";

    private final static int START_ACTIVITY = 1;
    private final static int START_GIF_ANIMATION = 0;

    private CalleTo mCalleTo;

    private RelativeLayout fl_cover_bg;
    private GifView fl_cover_logo_gif;
    private ImageView fl_cover_logo;
    private GifView fl_cover_text_gif;
    private ImageView fl_cover_text;

    ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;

    private PreferencesUtil mPreferencesUtil = null;

    /**
     * 页面控制Handler
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case START_GIF_ANIMATION:
                    // The drawable is the background of splash_loading, fetched in initUI, so this
                    // relies on initUI having run.
                    mAnimationDrawable.start();
                    break;
                case START_ACTIVITY:
                    forToMainTest();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable mTask = new Runnable() {

        @Override
        public void run() {
            try {
                // The task waits 200 ms before starting the loading animation, then decides how
                // long the splash stays up.
                Thread.sleep(200);
                mHandler.sendEmptyMessage(START_GIF_ANIMATION);

                // With a stored uid, the log upload is requested and the splash holds for another
                // 2 s (about 2.2 s in total). Without one, the activation request is sent and
                // START_ACTIVITY follows its reply (onProtocalSuccess / onProtocalError).
                if (requestActive()) {
                    LogEngine.getInstance(WelcomeActivity.this).doUploadLogActionRequest();
                    Thread.sleep(2000);
                    mHandler.sendEmptyMessage(START_ACTIVITY);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fl_init);
        init();
    }

    /**
     * 初始化UI、数据
     */
    private void init() {
        // On a detected emulator the activity just finishes. initUI and initData never run, so no
        // task, service or activation request starts.
        if (isEmulator()) {
            finish();
        } else {
            initUI();
            initData();
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        fl_cover_bg = (RelativeLayout) findViewById(R.id.fl_cover_bg);
        fl_cover_logo_gif = (GifView) findViewById(R.id.fl_cover_logo_gif);
        fl_cover_logo = (ImageView) findViewById(R.id.fl_cover_logo);
        fl_cover_text_gif = (GifView) findViewById(R.id.fl_cover_text_gif);
        fl_cover_text = (ImageView) findViewById(R.id.fl_cover_text);

        mImageView = (ImageView) findViewById(R.id.splash_loading);
        mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // loadCover uses the views found in initUI, so init must keep initUI ahead of initData.
        loadCover();
        new Thread(mTask).start();

        Intent service = new Intent(this, UpdateSercice.class);
        startService(service);
    }

    /**
     * 加载欢迎界面封面
     */
    private void loadCover() {
        CoverControl _coverControl = new CoverControl();

        if (_coverControl.isNeedShowCover()) {
            // Picture types come from the "fl_save_time" preferences. Any value other than "gif",
            // including null, falls back to a static drawable.
            PreferencesUtil util = App.getPre("fl_save_time");

            fl_cover_bg.setBackgroundDrawable(_coverControl.getBackgroundDrawable());

            if ("gif".equals(util.getString("logoPicType"))) {
                fl_cover_logo_gif.setVisibility(View.VISIBLE);
                fl_cover_logo.setVisibility(View.GONE);
                fl_cover_logo_gif.setGifImage(_coverControl.getLogoPicGif());
            } else {
                fl_cover_logo_gif.setVisibility(View.GONE);
                fl_cover_logo.setVisibility(View.VISIBLE);
                fl_cover_logo.setBackgroundDrawable(_coverControl.getLogoDrawable());
            }

            if ("gif".equals(util.getString("textPicType"))) {
                fl_cover_text_gif.setVisibility(View.VISIBLE);
                fl_cover_text.setVisibility(View.GONE);
                fl_cover_text_gif.setGifImage(_coverControl.getTextPicGif());
            } else {
                fl_cover_text_gif.setVisibility(View.GONE);
                fl_cover_text.setVisibility(View.VISIBLE);
                fl_cover_text.setBackgroundDrawable(_coverControl.getTextDrawable());
            }
        } else {
            // No cover to show, so the default layout stays and CoverService is started.
            startService(new Intent(this, CoverService.class));
        }
    }

    /**
     * 未激活时向服务器发出激活请求，返回是否已激活
     */
    private boolean requestActive() {
        // Assigned before the request is sent because onProtocalSuccess writes the uid through
        // this same field.
        mPreferencesUtil = App.getPre("active");
        if (mPreferencesUtil.getString("uid") == null) {
            mCalleTo = new CalleTo(WelcomeActivity.this);
            // The reply arrives through this activity's ProtocalObserver callbacks.
            mCalleTo.request(this, 257, null);
            return false;
        }

        return true;
    }

    /**
     * 切换到主界面
     */
    private void forToMainTest() {
        // finish() follows either branch so the splash screen is not left on the back stack.
        if (GuideHelp.isNeedShowGuide(this)) {
            Intent mIntent = new Intent(this, HelpActivity.class);
            mIntent.setAction("fl_guide");
            startActivity(mIntent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        ActiveResult activeResult = ((ActiveResult) obj);
        CommonResult commonResult = activeResult.commonResult;
        // Only a result code of 0 stores the uid. Any other code still moves on to the next
        // screen.
        if (commonResult.code == 0) {
            mPreferencesUtil.putString("uid", commonResult.uid);
        }
        mHandler.sendEmptyMessage(START_ACTIVITY);
    }

    @Override
    public void onProtocalError(Object obj) {
        mHandler.sendEmptyMessage(START_ACTIVITY);
    }

    @Override
    public void onProtocalProcess(Object obj) {

    }

    /**
     * Returns true only when a line of /proc/cpuinfo, trimmed and lower-cased, starts with
     * "hardware" and ends with "goldfish". Any failure to run or read counts as a real device.
     */
    private boolean isEmulator() {
        Runtime runtime = Runtime.getRuntime();

        Process process;
        try {
            process = runtime.exec("/system/bin/cat /proc/cpuinfo");
            // Waits for cat to exit before its output is read.
            process.waitFor();
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }

        InputStream in = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        String line;
        try {
            line = reader.readLine();
            while (line != null) {
                line = line.trim();
                line = line.toLowerCase();

                if (line.startsWith("hardware")) {
                    if (line.endsWith("goldfish"))
                        return true;
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
        }

        return false;
    }

}
