/*
 * Fills a LinearLayout with rows of advert images for the list entries after the first four, two
 * per row. addHomeAdvert stores the list and works out how many rows are needed. addFooterView
 * then clears the old rows and inflates one row per pair through addTwoView, or through addOneView
 * for a last odd entry. Each image loads its logourl through the shared AsyncImageLoader and gets
 * an AdapterControl click handler built from its entry.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendResponseData;
import com.rallara.R;
import com.rallara.ui.control.AdapterControl;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class HomeAdvert extends LinearLayout {
	/**
	 * Scratch fields shared by every row build. Each call to addTwoView or addOneView overwrites
	 * them, so they hold only the last row's view and entries.
	 */
	private View view;
	private IndexRecommendResponseData.RecommendAdv left;
	//右侧
	private IndexRecommendResponseData.RecommendAdv right;
	private ImageView leftAdvert;
	private ImageView rightAdvert;
	private ArrayList<IndexRecommendResponseData.RecommendAdv> recommendAdvList = null;
	private AsyncImageLoader mAsyncImageLoader = null;
	/**
	 * Number of rows addFooterView builds, set in addHomeAdvert. It keeps its last value when a
	 * later list has four or fewer entries.
	 */
	int count = 0;
	private Context mContext = null;

	public HomeAdvert(Context context) {
		super(context);
	}

	public HomeAdvert(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mAsyncImageLoader = new AsyncImageLoader();
		mContext = getContext();
	}

	/**
	 * 添加前四个之后的广告，每行两个
	 */
	public void addHomeAdvert(ArrayList<IndexRecommendResponseData.RecommendAdv> recommendAdvList) {
		if (null != recommendAdvList) {
			this.recommendAdvList = recommendAdvList;
			int size = recommendAdvList.size();

			// Lists of four or fewer entries add nothing and leave any rows already shown in
			// place. Example: 7 entries leave 3 extras, an odd number, so count = (7 - 3) / 2 = 2
			// rows: entries 4 and 5, then entry 6 alone.
			if (size > 4) {
				if ((size - 4) % 2 == 0) {
					count = (size - 4) / 2;
				} else {
					count = (size - 3) / 2;
				}
				addFooterView();
			}
		}
	}

	private void addFooterView() {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			if ((recommendAdvList.size() - 4) % 2 == 0) {
				addTwoView(i);
			} else {
				// With an odd number of extras only the last row is single; row i otherwise uses
				// entries 2i+4 and 2i+5.
				if (i != count - 1) {
					addTwoView(i);
				} else {
					addOneView(i);
				}
			}
		}
	}

	private void addTwoView(int position) {
		// A failure while inflating or binding this row is printed and the row is skipped;
		// addOneView has no such catch.
		try {
			view = View.inflate(mContext, R.layout.fl_home_advert_unfixed, null);
			left = recommendAdvList.get(position * 2 + 4);
			right = recommendAdvList.get(position * 2 + 5);
			leftAdvert = (ImageView) view.findViewById(R.id.fl_advert_image_left);
			rightAdvert = (ImageView) view.findViewById(R.id.fl_advert_image_right);
			mAsyncImageLoader.setViewImage(leftAdvert, left.logourl);
			mAsyncImageLoader.setViewImage(rightAdvert, right.logourl);
			leftAdvert.setOnClickListener(new AdapterControl(mContext, left));
			rightAdvert.setOnClickListener(new AdapterControl(mContext, right));

			addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addOneView(int position) {
		// The right ImageView of this inflated row gets no image URL and no click handler.
		view = View.inflate(mContext, R.layout.fl_home_advert_unfixed, null);
		left = recommendAdvList.get(position * 2 + 4);
		leftAdvert = (ImageView) view.findViewById(R.id.fl_advert_image_left);
		mAsyncImageLoader.setViewImage(leftAdvert, left.logourl);
		leftAdvert.setOnClickListener(new AdapterControl(mContext, left));
		addView(view);
	}
}
