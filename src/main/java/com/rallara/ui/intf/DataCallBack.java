/*
 * Callback contract that delivers an arbitrary result object, or an update of one.
 */
package com.rallara.ui.intf;

/**
 * 数据回调接口
 */
public interface DataCallBack {
	public void callBack(Object obj);
	public void update(Object obj);
}
