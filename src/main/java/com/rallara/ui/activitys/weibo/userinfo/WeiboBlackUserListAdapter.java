/*
 * Row adapter for the blocked-user list. It binds each user's icon, name, gender and follower
 * count and turns the row button into a release control. A click saves the user's current
 * following value in mPendingFollow, sets it to "6" and sends a block-destroy request under schema
 * 1798. doDestoryBlackResponseAction, the handler for that reply, then sets the user to "5" on
 * success or restores the saved value on failure. setData picks the button label and enabled state
 * from following, so these values decide what each row shows.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.app.Activity;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.UserListAdapter;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class WeiboBlackUserListAdapter extends UserListAdapter {
	public static String TAG = "WeiboBlackUserListAdapter";

	public WeiboBlackUserListAdapter(Activity mActivity, ArrayList<FShareUser> mUsers) {
		super(mActivity, R.layout.fl_weibo_user_list_item, mUsers);
	}
	
	@Override
	public void doClickAction(final FShareUser user, int position) {
		BlockDestroyRequestData _requestData = new BlockDestroyRequestData();
		_requestData.uuid = user.uuid;
		// The previous value is stored only when isDestoryBlack rejects it, so a value that
		// isDestoryBlack accepts is never kept as the one to restore.
		if (!UserInfoUtils.isDestoryBlack(user.following)) mPendingFollow.put(user.uuid, user.following);
		// The row changes before the reply arrives; a failed reply puts the saved value back.
		user.following = "6";
		mEngine.request(WeiboBlackUserListAdapter.this, 1798, _requestData);
	}
	
	/**
	 * The same action as the two-argument override, for callers that have no position.
	 */
	public void doClickAction(final FShareUser user) {
		BlockDestroyRequestData _requestData = new BlockDestroyRequestData();
		_requestData.uuid = user.uuid;
		if (!UserInfoUtils.isDestoryBlack(user.following)) mPendingFollow.put(user.uuid, user.following);
		user.following = "6";
		mEngine.request(WeiboBlackUserListAdapter.this, 1798, _requestData);
	}
	
	@Override
	protected void setData(Holder mHolder, FShareUser mUser) {
		// Any exception while binding is printed and leaves the row partly filled, and the rest of
		// the list still draws.
		try {
			loadUserHeadIcon(mHolder.mHeadIcon, mUser);
			mHolder.mUserNameView.setTextStr(mUser.screen_name, mUser.tagname, mUser.verified);
			mHolder.mSex.setText(UserInfoUtils.getSexResId(mUser.gender));
			mHolder.mNum.setText(mUser.followers_count);
			// The button has three labels chosen from following. Only the last branch re-enables
			// it, and the first branch leaves the enabled flag as the recycled view last had it.
			if (UserInfoUtils.isDestoryBlack(mUser.following)) {
				mHolder.attentionButton.setText("正在解除");
			} else if (UserInfoUtils.isDestoryedBlack(mUser.following)) {
				mHolder.attentionButton.setText("已经解除");
				mHolder.attentionButton.setEnabled(false);
			} else {
				mHolder.attentionButton.setText("解除");
				mHolder.attentionButton.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onProtocalSuccess(Object obj) {
		if (obj instanceof BlockDestroyResponseData) {
			doAttentionResult(obj, 15);
		}
	}
	
	@Override
	protected void doDestoryBlackResponseAction(Object obj) {
		BlockDestroyResponseData _responseData = (BlockDestroyResponseData)obj;
		// The server's tip is shown whatever the result code.
		AppToast.getToast().show(_responseData.commonResult.tips);
		if (_responseData.commonResult.code == 0) {
			// On success the first user whose uuid matches is set to "5" and the list is redrawn.
			// The mPendingFollow entry for that uuid is not removed on this path.
			Iterator<FShareUser> iterator = mUsers.iterator();
			while (iterator.hasNext()) {
				FShareUser mUser = iterator.next();
				if (mUser.uuid.equals(_responseData.uuid)) {
					mUser.following = "5";
					notifyDataSetChanged();
					return;
				}
			}
		} else if (mPendingFollow.containsKey(_responseData.uuid)) {
			changeDataByUUid(_responseData.uuid, mPendingFollow.remove(_responseData.uuid));
		}
				
	}
}
