/*
 * Row of page-indicator dots that follows MyViewFlipper through its ScrollToScreenCallback.
 * addView(int) rebuilds the dots, and setCurrentPage swaps the selected and unselected drawables.
 */
package com.rallara.ui.uicommon.viewBase.viewFlipper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallara.R;
import com.rallara.ui.utils.AppUtil;

public class PageControlView extends LinearLayout implements MyViewFlipper.ScrollToScreenCallback {
	
	private Context mContext;
	private int mCurrentIndex = 0;
	private ImageView mImageView = null;
	private int mSize = 0;

	public PageControlView(Context context) {
		super(context);
		mContext = context;
	}
	
	public PageControlView(Context context ,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
	}

	/**
	 * Fewer than two pages leave the row empty. mCurrentIndex stays 0 in this class, so the first
	 * dot starts selected; the padding is 2 dp converted to pixels.
	 */
	public void addView(int size) {
		removeAllViews();
		mSize = size;
		if (size >= 2) {
			int pad = AppUtil.dip2px(mContext, 2.0F);
			for (int i = 0; i < size; i++) {
				mImageView = new ImageView(mContext);
				mImageView.setPadding(pad, pad, pad, pad);

				if (mCurrentIndex == i) {
					mImageView.setImageResource(R.drawable.gallery_selected);
				} else {
					mImageView
							.setImageResource(R.drawable.gallery_item_unselected);
				}

				addView(mImageView);
			}
		}
	}

	@Override
	public void callback(int currentIndex) {
		setCurrentPage(currentIndex);
	}

	/**
	 * Walks the first mSize children, so addView(int) must have built them for the same page
	 * count.
	 */
	public void setCurrentPage(int currentIndex) {
		for (int i = 0; i < mSize; i++) {
			mImageView = (ImageView) getChildAt(i);
			if (currentIndex == i) {
				mImageView.setImageResource(R.drawable.gallery_selected);
			} else {
				mImageView.setImageResource(R.drawable.gallery_item_unselected);
			}
		}
	}

}
