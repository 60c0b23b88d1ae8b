/*
 * Activity whose only code is an empty override of the base activity's init hook, so it sets up
 * nothing of its own.
 */
package com.rallara.ui.activitys.skin;

import com.rallara.ui.uicommon.activityBase.BaseActivity;

public class SkinManagerActivity extends BaseActivity {

	@Override
	protected void init() {
	}

}
