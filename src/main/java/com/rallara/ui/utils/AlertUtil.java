/*
 * Shows an update-status dialog through AlertBuilder using string resources; update is static and
 * needs only a Context.
 */
package com.rallara.ui.utils;

import android.content.Context;

import com.rallara.R;
import com.rallara.ui.control.AlertBuilder;

/**
 * Update控制对象
 * 
 */
public class AlertUtil {

	public AlertUtil() {
	}
	/**
	 * Each call builds a new AlertBuilder; the chosen branch sets the title, message and button
	 * texts, then shows it.
	 */
	public static void update(Context context){
		@SuppressWarnings("unused")
		boolean isFlag = false;
		AlertBuilder mAlertBuilder = new AlertBuilder(context);
		if (isFlag) {
			mAlertBuilder
					.setTitle(R.string.fl_menu_upgrade)
					.setMessage(R.string.fl_update_down)
					.setOkButtonText(R.string.fl_menu_text3)
					.setCancelButtonText(R.string.fl_menu_text2).show();
		}else{
			mAlertBuilder				
			.setTitle(R.string.fl_menu_text3)
			.setMessage(R.string.fl_update_best)
			.setOkButtonText(R.string.fl_menu_text4).show();
		}
	}
	

	private void dialog(Context mContext) {
	}
}
