package com.rallara.ui.uicommon.viewBase.gifView;

import android.graphics.Bitmap;

public class GifFrame {
	/**
	 * 构造函数
	 * 
	 * @param im
	 *            图像
	 * @param del
	 *            显示时间
	 */
	public GifFrame(Bitmap im, int del) {
		image = im;
		delay = del;
	}
	
	/**
	 * Recycles the frame's bitmap. Calling it again does nothing, because of the isRecycled check.
	 */
	public void clear(){
		if(!image.isRecycled())
			image.recycle();
	}
	/** 当前帧的显示时间 */
	public int delay;
	/** 当前帧的图像 */
	public Bitmap image;
	/** 下一帧 */
	public GifFrame nextFrame = null;
}
