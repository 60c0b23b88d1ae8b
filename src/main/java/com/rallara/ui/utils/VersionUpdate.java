package com.rallara.ui.utils;

import android.content.Context;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.rallara.R;
import com.rallara.ui.control.AlertBuilder;

public class VersionUpdate {
    /**
     * While isFlag is false, this always shows the single-button dialog with fl_update_best.
     */
    public static void update(final Context context, boolean hasUpdate) {
        boolean isFlag = false;
        AlertBuilder mAlertBuilder = new AlertBuilder(context);
        if (isFlag) {
            mAlertBuilder.setTitle(R.string.fl_menu_upgrade).setMessage(R.string.fl_update_down)
                    .setOkButtonText(R.string.fl_menu_text3).setCancelButtonText(R.string.fl_menu_text2).show();
        } else {
            mAlertBuilder.setTitle(R.string.fl_menu_text3).setMessage(R.string.fl_update_best)
                    .setOkButtonText(R.string.fl_menu_text4).show();
        }
    }

    /**
     * Shows nothing while isFlag is false.
     */
    public static void serviceUpdate(final Context context, VersionUpdateResponseData.Version version) {
        boolean isFlag = false;
        if (isFlag) {
            new AlertBuilder(context).setTitle(R.string.fl_menu_upgrade).setMessage(R.string.fl_update_down)
                    .setOkButtonText(R.string.fl_menu_text3).setCancelButtonText(R.string.fl_menu_text2).show();
        }
    }
}
