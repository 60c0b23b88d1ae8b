package com.rallara.ui.intf;

/**
 * 皮肤改变的时候
 */
public interface OnSkinChangeListener {

	// 检查是否是最新的皮肤
	public abstract void onCheckSkin();

	// 改变皮肤
	public abstract void onChangeSkin(String skinName);

}
