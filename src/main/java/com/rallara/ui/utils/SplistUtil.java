package com.rallara.ui.utils;

public class SplistUtil {

    /**
     * Removes only one trailing 。, so "ab。。" becomes "ab。"; null or empty gives null.
     */
    public static String splistString(String string) {
        if (string != null && !"".equals(string)) {
            if (string.endsWith("。")) {
                int int_param = string.lastIndexOf("。");
                string = string.substring(0, int_param);
            }
        } else {
            string = null;
        }
        return string;
    }
}
