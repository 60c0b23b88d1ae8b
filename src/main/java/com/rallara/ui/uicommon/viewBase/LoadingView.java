/*
 * Drives a loading screen that is part of the activity's own layout, switching it between a
 * loading animation, an error message and an empty-result image. The constructor looks up every
 * part by id once, so the activity's content must already be set when it is built; most parts are
 * null-checked, so a layout may leave them out. startLoad, showError and the three empty methods
 * each show the outer layout and exactly one inner state, while loadOver hides only the outer
 * layout. The loading drawable is started from onPreDraw, which is registered on the loading
 * image's view tree.
 */
package com.rallara.ui.uicommon.viewBase;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.ErrorTextUtils;

public class LoadingView implements ViewTreeObserver.OnPreDrawListener {

	/**
	 * Two-entry drawable arrays for the empty image; the index from AppUtil.numRandom(0, 2) picks
	 * one entry. noImage and noImage2 hold the same two drawables, so changeEmpty and backupEmpty
	 * show the same choices.
	 */
	private static final int[] noImage1 = { R.drawable.fl_no_res_bg, R.drawable.fl_no_res_bg2 };
	private static final int[] noImage = { R.drawable.fl_no_res_bg3, R.drawable.fl_no_res_bg4 };
	private static final int[] noImage2 = { R.drawable.fl_no_res_bg3, R.drawable.fl_no_res_bg4 };

	/** loading layout */
	protected RelativeLayout mLoadingLayout;
	/** error info layout */
	protected RelativeLayout mErrorLayout;
	/** error info */
	protected TextView mErrorInfoText;
	protected TextView mLoadingInfoText;
	protected ImageView mErrorInfoImage;
	/** loading activity root layout */
	protected RelativeLayout mLoadingViewMainLayout;
	/** loading image */
	protected ImageView mLoadingImage;
	/** loading empty image */
	protected ImageView mEmptyImageView;
	/** parent activity */
	protected Activity mActivity;
	private AnimationDrawable mAnimationDrawable;

	/**
	 * Error images and loading messages are likewise picked at random from two entries each time
	 * their state is shown.
	 */
	private int[] mErrorImage = { R.drawable.fl_loading_error_image1, R.drawable.fl_loading_error_image2 };
	private int[] mLoadingText = { R.string.fl_loading_other, R.string.fl_loading_login_a };

	public LoadingView(final Activity activity) {
		this.mActivity = activity;
		initView();
	}

	protected void initView() {
		mLoadingLayout = (RelativeLayout) mActivity.findViewById(R.id.fl_loading);
		mErrorLayout = (RelativeLayout) mActivity.findViewById(R.id.fl_loading_error);
		mErrorInfoText = (TextView) mActivity.findViewById(R.id.fl_loading_error_text);
		mLoadingInfoText = (TextView) mActivity.findViewById(R.id.fl_loading_text);
		mErrorInfoImage = (ImageView) mActivity.findViewById(R.id.fl_loading_error_image);
		mLoadingViewMainLayout = (RelativeLayout) mActivity.findViewById(R.id.fl_main_loading_layout);
		mLoadingImage = (ImageView) mActivity.findViewById(R.id.fl_loading_bar);
		mEmptyImageView = (ImageView) mActivity.findViewById(R.id.fl_loading_empty);

		if (null != mLoadingImage) {
			// The listener runs before every draw of the loading image's tree and starts the
			// animation there. The cast requires the image's background to be an
			// AnimationDrawable, otherwise construction throws ClassCastException.
			mLoadingImage.getViewTreeObserver().addOnPreDrawListener(this);
			mAnimationDrawable = (AnimationDrawable) mLoadingImage.getBackground();
		}
		if (null != mLoadingInfoText) {
			// A message is picked once here and again on every startLoad.
			mLoadingInfoText.setText(mLoadingText[AppUtil.numRandom(0, 2)]);
		}
	}

	/**
	 * load is over and the layout
	 * is gone
	 */
	public void loadOver() {
		// Only the outer layout is hidden; the inner loading, error and empty parts keep their
		// visibility until the next show call sets them again.
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * start loading data
	 */
	public void startLoad() {
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.VISIBLE);
		}

		if (null != mLoadingLayout) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			// mLoadingInfoText is used without its own null check, so a layout that contains
			// fl_loading must also contain fl_loading_text.
			mLoadingInfoText.setText(mLoadingText[AppUtil.numRandom(0, 2)]);
		}
		if (null != mErrorLayout) {
			mErrorLayout.setVisibility(View.GONE);
		}
		if (null != mEmptyImageView) {
			mEmptyImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Error while load data
	 * @param obj
	 * the err parameter
	 */
	public void showError(Object obj) {
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.VISIBLE);
		}
		if (null != mLoadingLayout) {
			mLoadingLayout.setVisibility(View.GONE);
		}
		if (null != mErrorLayout) {
			mErrorLayout.setVisibility(View.VISIBLE);
			// As in startLoad, a layout with fl_loading_error must also hold its text and image
			// views. The message comes from ErrorTextUtils for whatever object the caller passes.
			mErrorInfoText.setText(ErrorTextUtils.getErrorText(obj));
			mErrorInfoImage.setBackgroundResource(mErrorImage[AppUtil.numRandom(0, 2)]);
		}
		if (null != mEmptyImageView) {
			mEmptyImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * set empty when data is null
	 * 返回空表现
	 * */
	public void showEmpty() {
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.VISIBLE);
		}
		if (null != mLoadingLayout) {
			mLoadingLayout.setVisibility(View.GONE);
		}
		if (null != mErrorLayout) {
			mErrorLayout.setVisibility(View.GONE);
		}
		if (null != mEmptyImageView) {
			mEmptyImageView.setVisibility(View.VISIBLE);
			mEmptyImageView.setImageResource(noImage1[AppUtil.numRandom(0, 2)]);
		}
	}

	/**
	 * set empty when data is null
	 * 返回空表现
	 * */
	public void changeEmpty() {
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.VISIBLE);
		}
		if (null != mLoadingLayout) {
			mLoadingLayout.setVisibility(View.GONE);
		}
		if (null != mErrorLayout) {
			mErrorLayout.setVisibility(View.GONE);
		}
		if (null != mEmptyImageView) {
			mEmptyImageView.setVisibility(View.VISIBLE);
			mEmptyImageView.setImageResource(noImage[AppUtil.numRandom(0, 2)]);
		}
	}

	/**
	 * set empty when data is null
	 * 返回空表现
	 * */
	public void backupEmpty() {
		if (null != mLoadingViewMainLayout) {
			mLoadingViewMainLayout.setVisibility(View.VISIBLE);
		}
		if (null != mLoadingLayout) {
			mLoadingLayout.setVisibility(View.GONE);
		}
		if (null != mErrorLayout) {
			mErrorLayout.setVisibility(View.GONE);
		}
		if (null != mEmptyImageView) {
			mEmptyImageView.setVisibility(View.VISIBLE);
			mEmptyImageView.setImageResource(noImage2[AppUtil.numRandom(0, 2)]);
		}
	}

	@Override
	public boolean onPreDraw() {
		if (null != mAnimationDrawable) {
			mAnimationDrawable.start();
		}
		// Returning true lets the pending draw go ahead. This class does not remove the listener,
		// so start() is called again before each later draw.
		return true;
	}
}
