package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceInfoCfgEngine {
    /**
     * Name of the private SharedPreferences file. getUid and getActiveTime read it directly,
     * without a ServiceInfo object.
     */
    public final static String SERVICE_INFO_PREFERENCES_KEY = "serviceInfo";

    //对应到服务更新时间中去
    public final static String SERVICE_INFO_PREFERENCES_RESOURCEUPDATETIME_KEY = "resourceUpdateTime";
    public final static String SERVICE_INFO_PREFERENCES_ACTIVETIME_KEY = "activeTime";
    public final static String SERVICE_INFO_PREFERENCES_UID_KEY = "uid";

    //保存servise到xml配置文件中
    public static void writeServiseInfo(Context context, ServiceInfo serviceInfoData){

        SharedPreferences userPreferences =  getShareUserPreferences(context);

        SharedPreferences.Editor editor =userPreferences.edit();

        editor.putString(SERVICE_INFO_PREFERENCES_ACTIVETIME_KEY, serviceInfoData.activeTime);
        editor.putString(SERVICE_INFO_PREFERENCES_RESOURCEUPDATETIME_KEY, serviceInfoData.resourceUpdateTime);
        editor.putString(SERVICE_INFO_PREFERENCES_UID_KEY, serviceInfoData.uid);
        // Synchronous commit; a failed write is not reported to the caller.
        editor.commit();
    }

    //读取配置文件中的servise到serviceinfo中去
    public static void readServiseInfo(Context context, ServiceInfo serviceInfoData){
        SharedPreferences userPreferences =  getShareUserPreferences(context);

        SharedPreferences.Editor editor =userPreferences.edit();

        // Keys never written read back as "", so the fields of a new ServiceInfo stay non-null.
        serviceInfoData.activeTime = userPreferences.getString(SERVICE_INFO_PREFERENCES_ACTIVETIME_KEY, "");
        serviceInfoData.resourceUpdateTime = userPreferences.getString(SERVICE_INFO_PREFERENCES_RESOURCEUPDATETIME_KEY, "");
        serviceInfoData.uid = userPreferences.getString(SERVICE_INFO_PREFERENCES_UID_KEY, "");
        editor.commit();
    }

    /**
     * 获取共享的用户参数
     *
     * @param context
     * @return 用户参数配置类
     */
    public static SharedPreferences getShareUserPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ServiceInfoCfgEngine.SERVICE_INFO_PREFERENCES_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Returns "" when no uid has been saved.
     */
    public static String getUid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ServiceInfoCfgEngine.SERVICE_INFO_PREFERENCES_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SERVICE_INFO_PREFERENCES_UID_KEY, "");
    }
    public static String getActiveTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ServiceInfoCfgEngine.SERVICE_INFO_PREFERENCES_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SERVICE_INFO_PREFERENCES_ACTIVETIME_KEY, "");
    }
}
