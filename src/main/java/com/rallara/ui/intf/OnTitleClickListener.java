/*
 * Title bar click callbacks, one for each of the left, right and center buttons, each receiving
 * the clicked view.
 */
package com.rallara.ui.intf;

import android.view.View;

/**
 * 标题栏按钮监听事件
 */
public interface OnTitleClickListener {

	public void onLeftTitleClick(View view);

	public void onRightTitleClick(View view);

	public void onCenterTitleClick(View view);
}
