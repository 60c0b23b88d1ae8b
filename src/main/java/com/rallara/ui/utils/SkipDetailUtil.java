package com.rallara.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.rallara.ui.activitys.details.DetailTabHost;
import com.rallara.ui.info.IntentInfo;

public class SkipDetailUtil {
    /**
     * The detail screen receives an IntentInfo under the "access" extra.
     */
    public static void forwardToDetail(Context context, String itemId, String title) {
        Intent itIntent = new Intent();
        itIntent.setClass(context, DetailTabHost.class);
        IntentInfo mIntentInfo = new IntentInfo();
        mIntentInfo.itemId = itemId;
        mIntentInfo.title = title;
        itIntent.putExtra("access", mIntentInfo);
        context.startActivity(itIntent);
    }

    public static void localToDetail(Context context, String pkgName, String label) {
        Intent itIntent = new Intent();
        itIntent.setClass(context, DetailTabHost.class);
        IntentInfo mIntentInfo = new IntentInfo();
        // Here itemId carries a package name, and type and commentType are both "2", which
        // forwardToDetail leaves unset.
        mIntentInfo.itemId = pkgName;
        mIntentInfo.title = label;
        mIntentInfo.type = "2";
        mIntentInfo.commentType = "2";
        itIntent.putExtra("access", mIntentInfo);
        context.startActivity(itIntent);
    }
}
