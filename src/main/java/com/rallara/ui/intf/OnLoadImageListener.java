package com.rallara.ui.intf;

/**
 * 图片加载
 */
public interface OnLoadImageListener {

}
