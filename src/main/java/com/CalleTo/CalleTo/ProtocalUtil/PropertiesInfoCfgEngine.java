package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;
import android.content.SharedPreferences;

//属性信息配置文件
public class PropertiesInfoCfgEngine {

    /**
     * Name of the private SharedPreferences file. The read and write methods must keep using the
     * same keys.
     */
    final static String PROPERTIES_INFO_PREFERENCES_KEY = "propertiesInfo";

    final static String PROPERTIES_INFO_PREFERENCES_USERNAME_KEY = "username";
    final static String PROPERTIES_INFO_PREFERENCES_PASSWORD_KEY = "password";
    final static String PROPERTIES_INFO_PREFERENCES_UUID_KEY = "uuid";
    

    //保存properities到xml配置文件中
    public static void writePropertiesInfo(Context context, PropertiesInfo propertiesInfo){

        SharedPreferences userPreferences =  getShareUserPreferences(context);

        SharedPreferences.Editor editor =userPreferences.edit();

        editor.putString(PROPERTIES_INFO_PREFERENCES_PASSWORD_KEY, propertiesInfo.password);
        editor.putString(PROPERTIES_INFO_PREFERENCES_USERNAME_KEY, propertiesInfo.username);
        editor.putString(PROPERTIES_INFO_PREFERENCES_UUID_KEY, propertiesInfo.uuid);
        // commit() writes synchronously; its boolean result is ignored.
        editor.commit();
    }

  //读取xml文件中的属性配置信息到propertiesInfo的类中去
    public static void readPropertiesInfo(Context context, PropertiesInfo propertiesInfo){
        SharedPreferences userPreferences =  getShareUserPreferences(context);

        SharedPreferences.Editor editor =userPreferences.edit();

        // Keys that were never written come back as "", never null.
        propertiesInfo.password = userPreferences.getString(PROPERTIES_INFO_PREFERENCES_PASSWORD_KEY, "");
        propertiesInfo.username = userPreferences.getString(PROPERTIES_INFO_PREFERENCES_USERNAME_KEY, "");
        propertiesInfo.uuid= userPreferences.getString(PROPERTIES_INFO_PREFERENCES_UUID_KEY, "");
        editor.commit();
    }


    /**
     * 获取共享的用户参数
     *
     * @param context
     * @return 用户参数配置类
     */
    public static SharedPreferences getShareUserPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PropertiesInfoCfgEngine.PROPERTIES_INFO_PREFERENCES_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences;
    }
}
