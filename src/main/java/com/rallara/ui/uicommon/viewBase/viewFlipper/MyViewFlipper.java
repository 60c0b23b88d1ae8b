/*
 * Fills a ViewFlipper with pages of ad images and keeps a listener told which page is current.
 * setTopAdList decides whether automatic flipping runs and splits the list into one-ad or two-ad
 * pages. addTopAdView inflates those pages, loads their images asynchronously and wires each image
 * to a click handler. After each flip, the in-animation listener advances a shared page index and
 * hands it to the registered ScrollToScreenCallback, such as a page indicator.
 */
package com.rallara.ui.uicommon.viewBase.viewFlipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class MyViewFlipper extends ViewFlipper implements
		android.view.animation.Animation.AnimationListener {

	protected static final String TAG = "MyViewFlipper";

	private Context mContext;
	/** 图片下载器 **/
	private AsyncImageLoader mImageLoader = null;
	/** 当前广告索引 **/
	private int currentIndex = 0;
	/** 广告集合大小 **/
	private int size = 1;
	/** 广告集索引 **/
	private int mAdViewId = 66;

	private Animation animation_left_in;
	private Animation animation_left_out;

	/** 广告回调接口 **/
	private ScrollToScreenCallback scrollToScreenCallback;

	public MyViewFlipper(Context context) {
		this(context, null);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mImageLoader = new AsyncImageLoader();
		initAnimation();
	}

	public void initId(int id) {
		mAdViewId = id;
	}

	private void initAnimation() {
		animation_left_in = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		animation_left_out = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_out);
		setInAnimation(animation_left_in);
		setOutAnimation(animation_left_out);
	}

	/**
	 * A null list changes nothing. Lists under three ads stop flipping. From three up, the
	 * in-animation reports to this class and flipping starts, so setScrollToScreenCallback must
	 * already have been called, since onAnimationEnd invokes the callback unconditionally.
	 */
	public void setTopAdList(ArrayList<TopAdv> topAdvList) {
		if (topAdvList != null) {
			size = topAdvList.size();
			if (size < 3) {
				stopFlipping();
			} else {
				animation_left_in.setAnimationListener(this);
				startFlipping();
			}
			// Parity picks the page layout: 4 ads give 2 pages (ads 0+1 and 2+3), while 5 ads give
			// 5 single-ad pages, because an odd list cannot be split into pairs.
			if (size % 2 == 0) {
				addTopAdView(topAdvList, 2);
			} else {
				addTopAdView(topAdvList, 1);
			}
		}
	}

	/**
	 * Discards earlier pages and restarts the index at 0; even is the number of ads per page, 1 or
	 * 2.
	 */
	private void addTopAdView(ArrayList<TopAdv> topAdvList, int even) {
		removeAllViews();
		currentIndex = 0;
		// From here on size is the page count, which onAnimationEnd uses as its modulus.
		size = size / even;
		for (int i = 0; i < size; i++) {
			View mView = LayoutInflater.from(mContext).inflate(
					R.layout.fl_top_ad_item, null);
			ImageView adv_01 = (ImageView) mView.findViewById(R.id.fl_adv_01);
			ImageView adv_02 = (ImageView) mView.findViewById(R.id.fl_adv_02);
			ImageView adv_03 = (ImageView) mView.findViewById(R.id.fl_adv_03);
			// First ad index on page i: with even 2, page 1 uses ads 2 and 3.
			int temp = i * even;
			if (even == 1) {
				adv_01.setVisibility(View.VISIBLE);
				adv_02.setVisibility(View.GONE);
				adv_03.setVisibility(View.GONE);
				mImageLoader.setViewImage(adv_01, topAdvList.get(temp).logourl);
				adv_01.setOnClickListener(new ViewFlipperListener(mContext,
						topAdvList.get(temp), mAdViewId));
			} else {
				adv_01.setVisibility(View.GONE);
				adv_02.setVisibility(View.VISIBLE);
				adv_03.setVisibility(View.VISIBLE);
				adv_02.setOnClickListener(new ViewFlipperListener(mContext,
						topAdvList.get(temp), mAdViewId));
				mImageLoader.setViewImage(adv_02, topAdvList.get(temp).logourl);
				adv_03.setOnClickListener(new ViewFlipperListener(mContext,
						topAdvList.get(temp + 1), mAdViewId));
				mImageLoader.setViewImage(adv_03, topAdvList.get(temp + 1).logourl);
			}
			addView(mView);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Wraps the page index, so with 3 pages it runs 0, 1, 2, 0.
		currentIndex = ++currentIndex % size;
		scrollToScreenCallback.callback(currentIndex);
	}

	int[] location = new int[2];
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (size >= 3) {
			getLocationOnScreen(location);
		}
	}

	public void setScrollToScreenCallback(
			ScrollToScreenCallback scrollToScreenCallback) {
		this.scrollToScreenCallback = scrollToScreenCallback;
	}

	public interface ScrollToScreenCallback {
		public void callback(int currentIndex);
	}
}
