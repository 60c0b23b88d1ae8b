/*
 * Callback that receives the index of the screen that is now current.
 */
package com.rallara.ui.intf;

/**
 * 监听屏幕的改变
 */
public interface OnScreenChangedListener {
    void onScreenChanged(int currentScreen);
}
