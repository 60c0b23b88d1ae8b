/*
 * Callback reporting a parse status together with a frame index.
 */
package com.rallara.ui.uicommon.viewBase.gifView;

public  interface GifAction{
	public void parseOk(boolean parseStatus, int frameIndex);
}
