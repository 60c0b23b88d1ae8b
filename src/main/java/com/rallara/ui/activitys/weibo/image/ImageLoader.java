/*
 * Callbacks through which an image load reports progress percent, result or failure.
 */
package com.rallara.ui.activitys.weibo.image;

public interface ImageLoader {
	public void finish(Object obj);
	public void error();
	public void downloading(int percent);
}
