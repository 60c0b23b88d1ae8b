/*
 * Reads a share-resource adaptive flag, where only "1" counts as adaptive and null does not.
 */
package com.rallara.ui.activitys.weibo.util;

public class ShareResourceUtils {

    public static final String ADAPTIVE_FALSE = "0";
    public static final String ADAPTIVE_TRUE = "1";

    public static boolean isAdaptive(String flag) {
        return ADAPTIVE_TRUE.equals(flag);
    }

}
