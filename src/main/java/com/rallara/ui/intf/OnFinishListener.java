/*
 * Single-method callback that lets a listener react when an exit happens.
 */
package com.rallara.ui.intf;

/**
 * 退出监听接口
 */
public interface OnFinishListener {

	public void onFinish();
}
