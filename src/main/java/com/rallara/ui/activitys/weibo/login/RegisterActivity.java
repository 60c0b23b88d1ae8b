/*
 * Offers two ways to register: the click handler opens RegisterBySnsActivity or
 * RegisterByEmailActivity for the matching button and starts nothing for other views.
 */
package com.rallara.ui.activitys.weibo.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallara.R;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;

public class RegisterActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_register);
		init();
	}

	@Override
	protected void init() {
		super.init();

		mTopTitleView.setCenterText(R.string.fl_rg_email_btn);

		mRightImageView.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_rg_sns_btn:
			startActivity(RegisterBySnsActivity.class);
			break;
		// This case has no break and falls into default, which only breaks, so the outcome is the
		// same.
		case R.id.fl_rg_email_btn:
			startActivity(RegisterByEmailActivity.class);
		default:
			break;
		}

	}

	private void startActivity(Class<?> cls) {
		Intent _intent = new Intent(this, cls);
		startActivity(_intent);
	}

}
