/*
 * Shows the SNS registration layout with a title and a hidden right icon; its click handler
 * matches no view id, so clicks do nothing.
 */
package com.rallara.ui.activitys.weibo.login;

import android.os.Bundle;
import android.view.View;

import com.rallara.R;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;

public class RegisterBySnsActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_register_by_sns);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	protected void init() {
		super.init();

		mTopTitleView.setCenterText(R.string.fl_lg_title);

		mRightImageView.setVisibility(View.GONE);

	}

}
