/*
 * Runs the app's settings screen, built from an XML preference layout: switches that flip stored
 * settings, a rate list, a download-folder chooser, a clear-cache dialog and a one-time referrer
 * entry. Click and change callbacks are routed by preference key to small handlers, which flip the
 * value kept by SettingScreenData and then copy it onto the switch. The referrer number is sent
 * from a pool thread through CalleTo. Its protocol callbacks post messages to mHandler, and
 * parserMessage then updates the entry and shows toasts on the main thread. The download folder is
 * either the default path or one returned by FolderSelect, and it is saved both in the "setting"
 * preferences and in the download service.
 */
package com.rallara.ui.activitys.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.widget.EditText;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser.CommonRecommendUserRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser.CommonRecommendUserResponseData;
import com.CalleTo.CalleTo.ProtocalUtil.ApnSettingCfgEngine;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.db.SerachSercive;
import com.rallara.dplug.DownloadService;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.outlink.FolderSelect;
import com.rallara.ui.control.SettingScreenData;
import com.rallara.ui.uicommon.viewBase.DialogPreference;
import com.rallara.ui.utils.ErrorTextUtils;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.PreferencesUtil;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

public class SettingScreen extends PreferenceActivity implements DialogPreference.PositionSelectListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, ProtocalObserver {
    /**
     * Key of the referrer entry and also of the saved referrer text in the "setting" preferences;
     * once a value is stored there, the entry is shown disabled.
     */
    private static final String RECOMMEND_BY = "key_screen_setting_recommended_by";
    /**
     * Preferences key for the chosen download folder, written both when row 0 is picked and when
     * FolderSelect returns.
     */
    private static final String FILE_DOWNLOAD_PATH = "file_download_path";
    /**
     * Preferences key for the chosen row of the folder dialog: 0 means the default path, 1 a
     * folder picked in FolderSelect. It preselects that row when the dialog opens again.
     */
    private static final String INDEX = "index";
    /**
     * Static, non-final copy of FileUtil's default path, used when the download service gives no
     * path and when row 0 is chosen.
     */
    public static String DEFAULT_STORE_PATH = FileUtil.DEFAULT_STORE_PATH;
    private ListPreference itemLanguagePreference;
    private CheckBoxPreference softwareUpdatePreference;
    private CheckBoxPreference downloadPreference;
    private CheckBoxPreference autoUpdatePreference;
    private CheckBoxPreference weiboNewsPreference;
    private CheckBoxPreference weiboNewsSoundPreference;
    private CheckBoxPreference wapGatewayPreference;
    private DownloadService downloadService;
    private SerachSercive mSerachSercive;
    /**
     * Reads and writes the "setting" preference file; it is created in initUI, so every handler
     * below relies on onCreate having run.
     */
    private PreferencesUtil mPreferencesUtil = null;
    /**
     * The download-path entry, whose summary is updated to the current folder each time the folder
     * changes.
     */
    private PreferenceScreen mPreferenceScreen = null;
    private PreferenceScreen mRecommendPreference = null;
    /**
     * Digits typed in the referrer dialog, written on the main thread and read by
     * requestRecommendList on a pool thread.
     */
    private String uuid = null;
    private ListPreference rateListPreference = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because every findPreference call there looks
        // up keys defined in R.xml.screen_setting.
        this.addPreferencesFromResource(R.xml.screen_setting);
        this.initUI();
    }
    
    private void initUI(){
        mPreferencesUtil = new PreferencesUtil(this, "setting");
        downloadService = App.getContext().getDownloadService();
        mPreferenceScreen = (PreferenceScreen) findPreference("key_screen_setting_download_path");
        // Falls back to the static default when the download service is missing or has no path of its own.
        mPreferenceScreen.setSummary((downloadService == null || downloadService.getDefaultStorePath() == null) ? DEFAULT_STORE_PATH : downloadService.getDefaultStorePath());
        mPreferenceScreen.setOnPreferenceClickListener(this);
        
        language = this.getResources().getStringArray(R.array.fl_item_language);
        mRecommendPreference = (PreferenceScreen) findPreference(RECOMMEND_BY);
        // A null stored referrer means none has been accepted yet, so the entry shows the prompt
        // and stays clickable. Otherwise it shows the stored text and is disabled with no click
        // listener.
        String recommend = mPreferencesUtil.getString(RECOMMEND_BY);
        mRecommendPreference.setSummary((recommend) == null ? "请在48小时内填写推荐人" : recommend);
        if (recommend != null) {
            mRecommendPreference.setEnabled(false);
        } else {
            mRecommendPreference.setOnPreferenceClickListener(this);
        }
        DialogPreference clearCachePateference = (DialogPreference)findPreference("key_screen_setting_clear_cache");
        clearCachePateference.setPositionSelectListener(this);

        downloadPreference = (CheckBoxPreference)findPreference("key_download_notice");
        // The checked state comes from SettingScreenData rather than from the preference's own
        // saved value, so both switches match the values the toggle handlers flip.
        downloadPreference.setChecked(SettingScreenData.getDownloadNotice(this));
        downloadPreference.setOnPreferenceClickListener(this);
        
        weiboNewsPreference = (CheckBoxPreference)findPreference("key_weibo_notify");
        weiboNewsPreference.setChecked(SettingScreenData.getWeiboNotify(this));
        weiboNewsPreference.setOnPreferenceClickListener(this);
        
        wapGatewayPreference = (CheckBoxPreference)findPreference("key_wap_gateway");
        // wapAgency runs from onPreferenceChange, so the switch needs the change listener.
        wapGatewayPreference.setOnPreferenceChangeListener(this);
        
        rateListPreference = (ListPreference) findPreference(this.getString(R.string.preference_key_iat_rate));
        rateListPreference.setOnPreferenceChangeListener(this);
        // getEntry gives the label of the current value, so the summary matches the stored choice
        // when the screen opens.
        rateListPreference.setSummary(rateListPreference.getEntry());
    }
    
    /**
     * Runs request on the shared pool so the protocol call is made off the main thread; the reply
     * comes back through the ProtocalObserver callbacks below.
     */
    protected void requestData(final int schemaDef) {
        Runnable runnable = new Runnable() {
            
            @Override
            public void run() {
                request(schemaDef);
            }
        };
        ThreadPoolFactory.getInstance().execute(runnable);
    }

    /**
     * Only schema 2049 is handled; any other value does nothing.
     */
    protected void request(int schemaDef) {
        switch (schemaDef) {
            // recommend-user request
            case 2049:
                requestRecommendList(schemaDef);
                break;
        }
    }
    
    private void requestRecommendList(final int schemaDef) {
        // A new engine is made for each request, and this screen is passed as the ProtocalObserver
        // that receives the reply.
        CalleTo engine = new CalleTo(this);

        CommonRecommendUserRequestData obj = new CommonRecommendUserRequestData();
        // The digits are sent as typed; an empty entry is sent as an empty string.
        obj.uuid = uuid;
        engine.request(this, schemaDef, obj);
    }
    
    /**
     * Flips the stored flag instead of reading the switch, saves it under its key, then copies it
     * onto the switch. Exceptions are printed and swallowed, so they never reach the preference
     * callbacks.
     */
    private void softwareUpdate(){
        try{
            boolean softwareUpdate = SettingScreenData.getSoftwareUpdate(this);
            softwareUpdate = !softwareUpdate;
            SettingScreenData.updateSetting(getApplicationContext(), "key_software_update_notify", softwareUpdate);
            softwareUpdatePreference.setChecked(softwareUpdate);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flip, save and mirror pattern; before saving, it logs one action code when the notice
     * is turned on and another when it is turned off.
     */
    private void downloadBig(){
        try{
            boolean downloadBig = SettingScreenData.getDownloadNotice(this);
            downloadBig = !downloadBig;
            if(downloadBig)
                LogEngine.getInstance(this).saveLogAction(59);
            else
                LogEngine.getInstance(this).saveLogAction(70);
            SettingScreenData.updateSetting(getApplicationContext(), "key_download_notice", downloadBig);
            downloadPreference.setChecked(downloadBig);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same flip, save and mirror pattern for the auto-update flag, with no logging.
     */
    private void autoUpdate(){
        try{
            boolean autoUpdate = SettingScreenData.getAutoUpdate(this);
            autoUpdate = !autoUpdate;
            SettingScreenData.updateSetting(getApplicationContext(), "key_auto_update", autoUpdate);
            autoUpdatePreference.setChecked(autoUpdate);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Same pattern for weibo notices, logging a different action code for each direction.
     */
    private void weiboNews(){
        try{
            boolean weiboNews = SettingScreenData.getWeiboNotify(this);
            weiboNews = !weiboNews;
            if(weiboNews)
                LogEngine.getInstance(this).saveLogAction(63);
            else
                LogEngine.getInstance(this).saveLogAction(62);
            SettingScreenData.updateSetting(getApplicationContext(), "key_weibo_notify", weiboNews);
            weiboNewsPreference.setChecked(weiboNews);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Same pattern for the weibo notice sound, logging a different action code for each direction.
     */
    private void weiboNewsSound(){
        try{
            boolean weiboNewsSound = SettingScreenData.getWeiboSound(this);
            weiboNewsSound = !weiboNewsSound;
            if(weiboNewsSound)
                LogEngine.getInstance(this).saveLogAction(65);
            else
                LogEngine.getInstance(this).saveLogAction(64);
            SettingScreenData.updateSetting(getApplicationContext(), "key_weibo_sound_notify", weiboNewsSound);
            weiboNewsSoundPreference.setChecked(weiboNewsSound);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Toggles from the switch's own state, not from SettingScreenData, and passes the new state to
     * ApnSettingCfgEngine. onPreferenceChange returns false, so the framework does not toggle it
     * too. For example, a checked switch ends up unchecked, with the APN switch set to false.
     */
    private void wapAgency(){
        boolean wapAgencySwitch = wapGatewayPreference.isChecked();
        wapAgencySwitch = !wapAgencySwitch;
        wapGatewayPreference.setChecked(wapAgencySwitch);
        ApnSettingCfgEngine.setApnSwitch(this, wapAgencySwitch);
        
    }

    /**
     * Called by the clear-cache DialogPreference through PositionSelectListener. The search
     * service is created on first use and then reused, and all its records are deleted after
     * action 71 is logged.
     */
    public void doAction() {
        if (mSerachSercive == null) {
            this.mSerachSercive = new SerachSercive(this);
        }
        LogEngine.getInstance(this).saveLogAction(71);
        mSerachSercive.deleteAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);  
    }

    /**
     * Routes by key to the handlers, which apply the new state themselves. It always returns
     * false, so the framework never stores newValue on its own; this is why the rate branch calls
     * setValueIndex.
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        
        if("key_software_update_notify".equals(key)){
            softwareUpdate();
        }else if("key_download_notice".equals(key)){
            downloadBig();
        }else if("key_auto_update".equals(key)){
            autoUpdate();
        }else if("key_weibo_notify".equals(key)){
            weiboNews();
        }else if("key_weibo_sound_notify".equals(key)){
            weiboNewsSound();
        }else if("key_wap_gateway".equals(key)){
            wapAgency();
        } else if(this.getString(R.string.preference_key_iat_rate).equals(key)) {
            CharSequence[] entries = rateListPreference.getEntries();
            // The index of the chosen value selects the matching label for the summary and then
            // stores that value. newValue has to be one of the list's values, because the index is
            // used directly on entries.
            int index = rateListPreference.findIndexOfValue((String) newValue);
            rateListPreference.setSummary(entries[index]);
            rateListPreference.setValueIndex(index);
        }
        
        return false;
    }

    /**
     * Always returns false, so the framework's default click handling still runs alongside these
     * handlers.
     */
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        
        if("key_screen_setting_item_language".equals(key)){
            softwareUpdate();
        }else if("key_download_notice".equals(key)){
            downloadBig();
        }else if("key_auto_update".equals(key)){
            autoUpdate();
        }else if("key_weibo_notify".equals(key)){
            weiboNews();
        }else if("key_weibo_sound_notify".equals(key)){
            weiboNewsSound();
        }else if(RECOMMEND_BY.equals(key)){
            showRecommendDialog();
        }else if("key_screen_setting_download_path".equals(key)){
            LogEngine.getInstance(this).saveLogAction(53);
            // The folder dialog opens only when FileUtil reports an SD card; otherwise a toast
            // says none was found.
            if (FileUtil.isExistSdCard()) {
                showDownLoadPathDialog();
            } else {
                AppToast.getToast().show("没有找到SD卡");
            }
        }
        
        return false;
    }
    
    private void showRecommendDialog() {
        // The key listener accepts only the ten digits and reports a phone input type, so the
        // referrer field takes digits only.
        final EditText edt = new EditText(this);
        edt.setHint(R.string.fl_setting_enter_recommended_by_message);
        edt.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1','2','3','4','5','6','7','8','9','0'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        new AlertDialog.Builder(this).setTitle(R.string.fl_setting_enter_recommended_by)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setView(edt)
        .setPositiveButton(R.string.fl_menu_ok, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // uuid is set before requestData so that the pool thread reads the typed digits.
                uuid = edt.getText().toString();
                requestData(2049);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.fl_menu_cancel, null).show();
    }
    
    private void showDownLoadPathDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fl_setting_path_content);
        // The preselected row comes from the stored INDEX.
        builder.setSingleChoiceItems(R.array.fl_setting_download_path, mPreferencesUtil.getInt(INDEX), new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mPreferencesUtil.putInt(INDEX, which);
                        mPreferencesUtil.putString(FILE_DOWNLOAD_PATH, DEFAULT_STORE_PATH);
                        // The service keeps the folder downloads go to; the default must reach it too.
                        if (downloadService != null)
                            downloadService.setDefaultStorePath(DEFAULT_STORE_PATH);
                        mPreferenceScreen.setSummary(DEFAULT_STORE_PATH);
                        break;
                    case 1:
                        // Choosing row 1 saves nothing yet. INDEX, the path, the service and the
                        // summary change only when FolderSelect returns to onActivityResult.
                        Intent intent = new Intent(SettingScreen.this, FolderSelect.class);
                        startActivityForResult(intent, 0);
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.fl_menu_cancel, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, and FolderSelect (code 0) is the only activity this screen
        // starts for a result. Only an OK result with extras changes the folder; without a
        // download service, a toast reports the failure and nothing is saved.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String msg = bundle.getString("file");
                if(downloadService == null) {
                    AppToast.getToast().show("修改目录失败");
                } else {
                    downloadService.setDefaultStorePath(msg);
                    mPreferencesUtil.putInt(INDEX, 1);
                    mPreferencesUtil.putString(FILE_DOWNLOAD_PATH, msg);
                    mPreferenceScreen.setSummary(msg);
                }
            }
        }
    }
    
    
    
    /**
     * Filled from the language array resource in initUI.
     */
    private String[] language = null;

    @Override
    public void onProtocalError(Object obj) {
        // Shown as a toast through what 3, with the text ErrorTextUtils gives for the error code.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = getString(ErrorTextUtils.getErrorText(obj));
        mHandler.sendMessage(msg);
    }

    @Override
    public void onProtocalProcess(Object obj) {
        //do nothing
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        // Replies of any other type are ignored.
        if (obj instanceof CommonRecommendUserResponseData) {
            CommonRecommendUserResponseData result = ((CommonRecommendUserResponseData) obj);
            CommonResult commonResult = result.commonResult;
            // Result codes 58 and 0 both save a fixed message under RECOMMEND_BY and disable the
            // entry, so the referrer can be entered only once. Code 58 shows the server tips, and
            // code 0 shows the local toast. This runs on the request's pool thread, so the entry
            // itself changes on the main thread (what 2).
            if(commonResult.code == 58) {
                String message = this.getString(R.string.fl_setting_remmend_toast);
                mPreferencesUtil.putString(RECOMMEND_BY, message);
                mHandler.obtainMessage(2, message).sendToTarget();
                Message msg = mHandler.obtainMessage(3,commonResult.tips);
                mHandler.sendMessage(msg);
            } else if(commonResult.code == 0) {
                String message = this.getString(R.string.fl_setting_remmend_toast);
                mPreferencesUtil.putString(RECOMMEND_BY, message);
                mHandler.obtainMessage(2, message).sendToTarget();
                mHandler.sendEmptyMessage(1);
            } else {
                // Any other code only shows the server tips; nothing is stored, so the entry stays
                // open for another try.
                Message msg = mHandler.obtainMessage(3,commonResult.tips);
                mHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Runs on mHandler's thread, so it may change the preference entries. For what 2 and 3, obj
     * must be a String.
     */
    protected void parserMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                // what 1 is posted after a 0 result code.
                case 1:
                    AppToast.getToast().show("填写成功！");
                    break;
                case 2:
                    mRecommendPreference.setSummary((String) msg.obj);
                    mRecommendPreference.setEnabled(false);
                    break;
                case 3:
                    AppToast.getToast().show((String) msg.obj);
                    break;
            }
        }
        
    }
    
    /**
     * Created without a Looper while the activity is being built, so it binds to the main thread's
     * looper; pool-thread callbacks post here to reach the UI.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            parserMessage(msg);
        }

    };
}
