/*
 * Holds a download task together with its display flags, an int state and an optional drawable.
 */
package com.rallara.ui.info;

import android.graphics.drawable.Drawable;

import com.rallara.dplug.downlodInfo.DownTaskInfo;

/** 显示任务的实体 **/
public class ShowDownTaskInfo
{
	public boolean				isShow		= false;
	
	public boolean				isLoadImage	= false;
	
	public Drawable				mDrawable;
	
	public DownTaskInfo			mDownTaskInfo;
	
	public int					mState;
}
