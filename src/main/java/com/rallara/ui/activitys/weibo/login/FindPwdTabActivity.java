/*
 * Hosts the two password-recovery screens as tabs under one title bar: the first tab runs
 * FindPwdBySnsActivity and the second runs FindPwdByEmailActivity. onCreate sets up the title and
 * fills mTitles before calling init(), and initTabHost reads the first two entries of mTitles.
 * updateTab colours the labels according to the current tab. The left title button closes the
 * screen; the right one is hidden and does nothing.
 */
package com.rallara.ui.activitys.weibo.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

/**
 * 找回密码
 */
public class FindPwdTabActivity extends BaseTabHostActivity implements OnTitleClickListener {
	private TextView mMobileText;
	private TextView mEmailText;
	private TopTitleView mTitleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_findpwd_tabhost);
		mTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTitleView.setCenterText(R.string.fl_lg_findpwd);
		mTitleView.getRightView().setVisibility(View.GONE);
		mTitleView.setOnTitleClickListener(this);
	    mTitles = getResources().getStringArray(R.array.fl_findpwd_tab);
		init();
	}
	
	protected void initTabHost() {
		// 手机找回密码
		mTabHost.addTab(mTabHost
				.newTabSpec("mobile")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_square,mTitles[0]))
				.setContent(new Intent(this, FindPwdBySnsActivity.class)));
		// 邮件找回密码
		mTabHost.addTab(mTabHost
				.newTabSpec("email")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_guanzhu,
								mTitles[1]))
				.setContent(new Intent(this, FindPwdByEmailActivity.class)));
		// The screen opens on the SMS tab.
		mTabHost.setCurrentTab(0);
		// The labels are looked up after both tabs exist; child index 1 needs the second addTab.
		mMobileText = (TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_label);
		mEmailText = (TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_label);
	}
	
	protected View getIndicatorView(int resId, String title) {
		// Each indicator shows text only, at 18sp, with its image view hidden.
		View _View = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) _View
				.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) _View.findViewById(R.id.tab_label);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		mImageView.setVisibility(View.GONE);
		mTextView.setText(title);
		return _View;
	}
	
	@Override
	protected void updateTab() {
		// The current tab's label gets the fl_color_246e9d resource and every other label gets
		// fl_color_a1bac9.
		for (int i = 0; i < count; i++) {
			View childView = mTabWidget.getChildAt(i);
			if (mTabHost.getCurrentTab() == i) {
				((TextView) childView.findViewById(R.id.tab_label))
						.setTextColor(getResources().getColor(
								R.color.fl_color_246e9d));
			} else {
				((TextView) childView.findViewById(R.id.tab_label))
						.setTextColor(getResources().getColor(
								R.color.fl_color_a1bac9));
			}
		}
	}
	
	@Override
	public void onLeftTitleClick(View v) {
		finish();
	}

	@Override
	public void onRightTitleClick(View v) {
	}
}
