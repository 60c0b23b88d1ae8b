/*
 * Keeps the local app database in step with package broadcasts. An added package is looked up
 * through AppHandler and stored, and a removed one is deleted by package name. Broadcasts about
 * this app's own package are ignored, and an addition is skipped while the database holds no apps.
 */
package com.rallara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallara.db.AppInfoService;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.info.AppInfo;

/** 应用安装&卸载时同步本地应用数据 */
public class BootReceiver extends BroadcastReceiver {
    protected static final String TAG = "BootReceiver";
    private AppInfoService mAppInfoService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The database service is created on the first broadcast, from the receiving context.
        if (mAppInfoService == null)
            mAppInfoService = new AppInfoService(context);
        String action = intent.getAction();
        if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
            //安装某个应用程序时
            String packageName = getPackageName(intent.getDataString());
            if (!context.getPackageName().equals(packageName)
                    && mAppInfoService.getAllAppCount() != 0) {
                AppInfo appInfo = AppHandler.getInstance().getPackageInfo(packageName);
                // A null lookup result leaves the database unchanged.
                if (appInfo != null)
                    mAppInfoService.add(appInfo);
            }
        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
            //卸载某个应用程序时
            String packageName = getPackageName(intent.getDataString());
            if (!context.getPackageName().equals(packageName))
                mAppInfoService.delete(packageName);
        }
    }

    private String getPackageName(String dataString) {
        // For "package:com.example.app" the text after the first colon, "com.example.app", is
        // returned; without a colon indexOf gives -1, so the whole string is returned.
        String packageName = dataString.substring(dataString.indexOf(":") + 1, dataString.length());
        return packageName;
    }

}
