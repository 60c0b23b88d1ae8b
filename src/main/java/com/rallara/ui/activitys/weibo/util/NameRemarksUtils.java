/*
 * Formats a display name as the nickname alone, or as "nick(remark)" when a non-empty remark
 * exists.
 */
package com.rallara.ui.activitys.weibo.util;

public class NameRemarksUtils {

    public static String name2Remarks(String nickName, String remarks) {
        if ("".equals(remarks) || remarks == null) {
            return nickName;
        }
        return nickName + "(" + remarks + ")";
    }
}
