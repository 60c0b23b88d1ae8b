/*
 * Shows a confirm dialog and, only when the user presses OK, copies text to the system clipboard
 * after stripping HTML entities, tags and a few punctuation characters. showClipboardCopyDialog
 * wires the buttons, the OK listener calls saveCopy2Clipboard, and that passes the text through
 * splitAndFilterString before writing it.
 */
package com.rallara.ui.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.rallara.R;
import com.rallara.ui.control.AlertBuilder;

public class ClipboardUtil {
	
	/**
	 * Replaces the clipboard's current text; what is copied is the filtered result, not
	 * clipboardText itself.
	 */
	private static void saveCopy2Clipboard(Context mContext,String clipboardText) {
	    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
	    cm.setText(splitAndFilterString(clipboardText));
	}
	
public static String splitAndFilterString(String input) { 
        
        // Null, empty or whitespace-only input yields an empty string. The entity pattern only
        // matches letter names of one to ten characters, so numeric forms such as &#39; survive
        // this step.
        if (input == null || input.trim().equals("")) {
                return ""; 
        } 
        //去掉所有html元素, 
        String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>",""); 
        
        // Removes every remaining '(', ')', '/', '<' and '>'. For example, "a &amp; <b>x</b> (c)"
        // becomes "a  x c".
        str = str.replaceAll("[(/>)<]", "");
        
        return str; 
} 

public static void showClipboardCopyDialog(final Context mContext, final String clipboardText) {
  final AlertBuilder builder = new AlertBuilder(mContext);
  builder.setTitle(R.string.fl_copy_dialog_title_login_title);
  builder.setMessage(R.string.fl_copy_dialog_title_login_message);
  
  builder.setOkButtonText(R.string.fl_copy_dialog_title_login_title).setOkButtonListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			saveCopy2Clipboard(mContext,clipboardText);
			builder.dismiss();
		}
	});
  builder.setCancelButtonText(R.string.fl_user_not_like_cancel).setCancelButtonListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			builder.dismiss();
		}
	});
  builder.show();
}
	
}
