/*
 * Lets worker threads ask for a list refresh: updateUI posts a runnable to a Handler, which calls
 * notifyDataSetChanged on the registered adapter on that Handler's thread.
 */
package com.rallara.ui.cache;

import android.os.Handler;
import android.widget.BaseAdapter;

public class HandlerUpdateUI {
	public static BaseAdapter mAadapter = null;
	public static Handler mHandler = new Handler(); 
	
	private static Runnable RefreshLable = new Runnable() {
		public void run() {  if (mAadapter != null) mAadapter.notifyDataSetChanged(); }
	};
	
	public static void setAdapter(BaseAdapter adapters) { mAadapter = adapters; }
	public static void updateUI() { mHandler.post(RefreshLable); }
}
