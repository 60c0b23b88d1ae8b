/*
 * Callback for a click on a left title view, passing the clicked view.
 */
package com.rallara.ui.intf;

import android.view.View;

public interface OnSuperTabClickListener {

	public void onLeftTitleClick(View view);
}
