/*
 * Stores the feedback contact details, a QQ value and another contact, in their own private
 * preferences file. loginSuccess writes both values together, and isQQ and isOTHER read them back,
 * each returning "" when nothing has been saved.
 */
package com.rallara.ui.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FeedbackData 
{
	public final static String FL_FEEDBACK_INFO = "fl_feedback_info";   //用SharedPreferences 保存反馈联系方式（不与登录信息同文件，注销不会清掉）
    public final static String FL_FEEDBACK_QQ = "fL_feedback_qq";    //QQ  问题反馈
    public final static String FL_FEEDBACK_OTHER = "fL_feedback_other"; //其他 问题反馈
    public final static String FL_FEEDBACK_ISLIVE = "fL_feedback_islive";
    
    
    /**
     * commit writes synchronously, so isQQ or isOTHER called right afterwards see the new values.
     */
    public static void loginSuccess(String qq,String other, Activity aActivity) {
        SharedPreferences _preferences = aActivity.getSharedPreferences(FL_FEEDBACK_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _preferences.edit();
        _editor.putString(FL_FEEDBACK_QQ, qq);        
        _editor.putString(FL_FEEDBACK_OTHER, other);        
        _editor.commit();
    } 
    
    /**
     * Returns the stored other-contact string, not a flag; it is "" when unset.
     */
    public static String isOTHER(Activity aActivity) {
        SharedPreferences _preferences = aActivity.getSharedPreferences(FL_FEEDBACK_INFO, Context.MODE_PRIVATE);
        String _isOTHER = _preferences.getString(FL_FEEDBACK_OTHER, "");
        return _isOTHER;
    } 
    public static String isQQ(Activity aActivity) {
        SharedPreferences _preferences = aActivity.getSharedPreferences(FL_FEEDBACK_INFO, Context.MODE_PRIVATE);
        String _isOTHER = _preferences.getString(FL_FEEDBACK_QQ, "");
        return _isOTHER;
    } 

    
    
    
}
