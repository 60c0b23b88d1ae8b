/*
 * Hosts three tabs (detail, comment and related), each started with the same IntentInfo, under a
 * top title bar that shows that info's title. The left title button closes the host, and the right
 * one asks the refresh callback held by ViewCallBack to reload.
 */
package com.rallara.ui.activitys.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

public class DetailTabHost extends BaseTabHostActivity
		implements
			OnTitleClickListener {

	private TopTitleView mTopTitleView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_app_detail_tabhost);
		// initTabHost reads indices 0 to 2 of this array, so it needs at least three entries and
		// is loaded before init runs.
		mTitles = getResources().getStringArray(R.array.fl_detail_tab_items);
		init();
	}

	@Override
	protected void init() {
		super.init();
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(mIntentInfo.title);
	}

	@Override
	protected void initTabHost() {
		mTabHost.addTab(mTabHost.newTabSpec("detail").setIndicator(
				getIndicatorView(R.drawable.fl_app_detail_tab_detail,
						mTitles[0])).setContent(
				getIntent(this, DetailActivity.class, mIntentInfo)));
		mTabHost.addTab(mTabHost.newTabSpec("comment").setIndicator(
				getIndicatorView(R.drawable.fl_app_detail_tab_comment,
						mTitles[1])).setContent(
				getIntent(this, DetailCommentActivity.class, mIntentInfo)));
		mTabHost.addTab(mTabHost.newTabSpec("relate").setIndicator(
				getIndicatorView(R.drawable.fl_app_detail_tab_relate,
						mTitles[2])).setContent(
				getIntent(this, DetailRelateActivity.class, mIntentInfo)));
	}

	@Override
	protected View getIndicatorView(int resId, String title) {
		// Each indicator is a small inflated layout holding the tab icon and its label.
		View _View = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) _View.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) _View.findViewById(R.id.tab_label);
		mImageView.setImageResource(resId);
		mTextView.setText(title);
		return _View;
	}

	@Override
	public void onLeftTitleClick(View v) {
		finish();
	}

	@Override
	public void onRightTitleClick(View v) {
		// Refresh is passed on to whichever callback ViewCallBack currently holds, rather than
		// handled here.
		ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
