/*
 * Binds search-result rows exactly as UserListAdapter does, then hides the follower count and its
 * label.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.content.Context;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.UserListAdapter;

import java.util.ArrayList;

public class WeiboSearchListAdapter extends UserListAdapter {

	public WeiboSearchListAdapter(Context context, int textViewResourceId, ArrayList<FShareUser> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected void setData(Holder holder, FShareUser user) {
		// If the base binding throws, the hide calls are skipped and the exception is only
		// printed.
		try {
			super.setData(holder, user);
			holder.mNum.setVisibility(View.GONE);
			holder.mFanseText.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
