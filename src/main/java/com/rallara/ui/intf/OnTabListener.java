/*
 * Tab listener for position changes, the end of a change and tab clicks.
 */
package com.rallara.ui.intf;

import android.view.View;

public interface OnTabListener {

	void onTabChanged(int position, int nextPosition);

	void onTabChangeFinished();

	void onTabClick(View view, int index, int count);
}
