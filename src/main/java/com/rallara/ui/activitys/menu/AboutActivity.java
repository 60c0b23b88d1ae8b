/*
 * Shows a title-less screen from the about-dialog layout whose single button closes it; onCreate
 * inflates the layout and then init wires that button to this activity's click handler.
 */
package com.rallara.ui.activitys.menu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.rallara.R;
import com.rallara.ui.uicommon.activityBase.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_alert_dialog_about);
		init();
	}

	@Override
	protected void init() {
		final Button _button = (Button) findViewById(R.id.fl_alert_dialog_about_button);
		_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_alert_dialog_about_button:
			// 关闭页面
			finish();
			break;
		}

	}

}
