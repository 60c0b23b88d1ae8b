/*
 * Presents the ads of a TopAdv list from index mStartLen onward as image views, one per adapter
 * position. getCount, getItem and getView all shift the position by mStartLen, so adapter position
 * 0 is list element mStartLen. Each getView call builds a fresh ImageView, hands it with the ad's
 * logourl to AsyncImageLoader, and attaches a click listener that shows a toast.
 */
package com.rallara.ui.uicommon.adapterBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class AdvertImageAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private static final String TAG = "AdvertImageAdapter";
	
	private AsyncImageLoader mImageLoader;
	
	private TopAdv mTopAdv;
	
	private ArrayList<TopAdv> mTopAdvList;
	
	private int mRepeatNum;
	
	private int mStartLen;
	
	/**
     * AD构造函数
     * @param context
     * @param topadvlist 要添加的广告位数据列表
     * @param startlen 要添加的广告位的起始位置
     */
	public AdvertImageAdapter(Context context, ArrayList<TopAdv> topadvlist, int startlen){
		mContext = context;
		mTopAdvList = topadvlist;
		mStartLen = startlen;
		mImageLoader = new AsyncImageLoader();
	}
	
	/**
	 * to implement the following methods [BaseAdapter] 
	 */
	public int getCount() {
		if(mTopAdvList == null){
			return 0;
		}
		// The first mStartLen ads are skipped: 5 ads with startlen 2 give a count of 3, at
		// positions 0 to 2.
		int len = mTopAdvList.size() - mStartLen;
		mRepeatNum = 1;
		
		return len;
	}

	public Object getItem(int position) {
		return mTopAdvList.get(mStartLen + position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView= new ImageView(mContext);
		// mTopAdv is overwritten on every call; the click listener below relies only on position
		// and mStartLen, not on this field.
		mTopAdv = mTopAdvList.get(mStartLen + position);
		mImageLoader.setViewImage(imageView, mTopAdv.logourl);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The toast shows the list index, not the adapter position: position 1 with
				// startlen 2 shows 3.
				Toast.makeText(mContext, "我是广告"+(mStartLen+position), 100).show();
			}});
		return imageView;
	}
}
