/*
 * Callbacks that report top title button clicks back to the owner; the right button passes its
 * view and an index.
 */
package com.rallara.ui.intf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 顶部按钮点击事件的返回
 */
public interface TopTitleViewCallBack {
    //无加载框
    public void leftCallBack(View left,int index);
    //有加载框
    public void leftCallBack(ImageView imageView,ProgressBar progressBar);
    public void rightCallBack(View right,int index);
}
