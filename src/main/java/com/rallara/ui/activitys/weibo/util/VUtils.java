/*
 * Maps a user's verification badge code to whether a badge shows and which drawable to draw.
 */
package com.rallara.ui.activitys.weibo.util;

import com.rallara.R;

public class VUtils {

    public static final String NO_V = "0";
    public static final String V_VALUE_YELLOW = "1";
    public static final String V_VALUE_BLUE = "2";
    public static final String V_VALUE_GIRL = "21";
    public static final String V_VALUE_SUPER = "22";

    public static boolean isHaveV(String flag) {
        // Only "0" means no badge, so any other value, null and unknown codes included, counts as
        // having one.
        if (NO_V.equals(flag)) {
            return false;
        }
        return true;
    }

    public static int getVResId(String flag) {
        if (V_VALUE_YELLOW.equals(flag)) {
            return R.drawable.fl_weibo_v;
        } else if (V_VALUE_BLUE.equals(flag)) {
            return R.drawable.fl_weibo_v_user;
        } else if (V_VALUE_GIRL.equals(flag)) {
            return R.drawable.fl_weibo_girl;
        } else if (V_VALUE_SUPER.equals(flag)) {
            return R.drawable.fl_weibo_super;
        }
        // Codes outside the four known ones fall back to the super badge drawable.
        return R.drawable.fl_weibo_super;
    }
}
