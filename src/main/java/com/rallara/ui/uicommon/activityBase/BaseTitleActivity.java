/*
 * Adds a top title bar to the base activity: init() looks up top_title in the current layout,
 * makes this activity its click listener, and caches the bar's left and right image views.
 */
package com.rallara.ui.uicommon.activityBase;

import android.widget.ImageView;

import com.rallara.R;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

public abstract class BaseTitleActivity extends BaseActivity {

	protected ImageView mLeftImageView;
	protected ImageView mRightImageView;
	protected TopTitleView mTopTitleView = null;

	@Override
	protected void init() {
		super.init();
		setupView();
	}

	private void setupView() {
		if (mTopTitleView == null) {
			mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
			mTopTitleView.setOnTitleClickListener(this);
		}
		if (mLeftImageView == null) {
			mLeftImageView = mTopTitleView.getLeftView();
		}
		if (mRightImageView == null) {
			mRightImageView = mTopTitleView.getRightView();
		}
	}
}
