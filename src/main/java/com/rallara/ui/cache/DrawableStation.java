/*
 * Process-wide holder, created at class load, for a fifteen-entry drawable cache and a default
 * placeholder drawable.
 */
package com.rallara.ui.cache;

import android.graphics.drawable.Drawable;

public class DrawableStation {
	// 本地图片存储
	private DrawableCache imageCacheMap = null;
	private final static int CACHE_IMG_SIZE = 15; // 缓存图片默认大小
	
	// 默认图片
	private Drawable defaultDrawable = null; // 默认图片
	
	private static DrawableStation station = null;
	
	static {
		station = new DrawableStation();
	}
	
	private DrawableStation() {
		imageCacheMap = new DrawableCache(CACHE_IMG_SIZE);
	}
	
	public static DrawableStation getDataStation() { return station; }
	
	/**
	 * Passing a key that is already cached replaces its drawable without changing its eviction
	 * order.
	 */
	public void setDrawable(String productID, Drawable drawable) {
	    imageCacheMap.put(productID, drawable);
	}
	
	public Drawable getDrawable(String id) {
		return imageCacheMap.get(id);
	}
	
	public Drawable getDefaultDrawable() { return defaultDrawable; }
	/**
	 * Only the first non-null drawable sticks; later calls leave the default unchanged.
	 */
	public void setDefaultDrawable(Drawable d) { if (defaultDrawable == null) defaultDrawable = d;}
}
