/*
 * Embeds child activities as views: each one is started through the group's LocalActivityManager
 * under a string id. The decor view of its window then replaces whatever the container showed
 * before.
 */
package com.rallara.ui.uicommon.activityBase;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseActivityGroup extends ActivityGroup {

	private LocalActivityManager mLocalActivityManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached in onCreate, so the helpers below work only after super.onCreate has run.
		mLocalActivityManager = getLocalActivityManager();
	}

	/**
	 * Activity添加到ViewGroup中
	 * 
	 * @param container
	 * @param id
	 * @param cls
	 */
	protected void addViewToGroup(ViewGroup container, String id, Class<?> cls) {
		View _View = activityToView(id, cls);
		if (_View == null) {
			return;
		}
		// Clears the container first so it shows only the newly embedded activity.
		container.removeAllViews();
		container.requestChildFocus(_View, _View);
		container.addView(_View);
	}

	/**
	 * 将Activity转换为View
	 * 
	 * @param id
	 * @param cls
	 * @return
	 */
	protected View activityToView(String id, Class<?> cls) {
		Intent _Intent = new Intent(this, cls);
		_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Window _Window = mLocalActivityManager.startActivity(id, _Intent);
		View _View = _Window != null ? _Window.getDecorView() : null;
		if (_View != null) {
			_View.setVisibility(View.VISIBLE);
		}
		return _View;
	}

	/**
	 * 销毁
	 */
	protected void destoryActivity() {
		// Removes every embedded activity held by the manager.
		mLocalActivityManager.removeAllActivities();
	}

}
