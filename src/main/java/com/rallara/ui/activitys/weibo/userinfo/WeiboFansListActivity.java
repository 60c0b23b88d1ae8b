/*
 * Pages through the users that the followers query returns for mUuid, using schema 1541, 20 per
 * page and the page number from mCount. On handler message 3 it also clears the app-wide follower
 * counter: App.followernum is subtracted from App.mWeiboUpdateTips and reset to "0", and
 * ViewCallBack is asked to update the tips display.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.control.ViewCallBack;

public class WeiboFansListActivity extends WeiboUserListActivity {
	static final public String TAG = "WeiboFansListActivity";

	@Override
	public void initData() {
		requestData(1541);
	}
	
    @Override
    protected void request(int schemaDef) {
    	// A fresh engine is built on every call, and mCount is advanced after sending so the next
    	// call asks for the following page.
    	CalleTo engine = new CalleTo(WeiboFansListActivity.this);
    	UserFollowersRequestData _requestData = new UserFollowersRequestData();
    	_requestData.uuid = mUuid;
    	_requestData.count = "20";
    	_requestData.current_page = String.valueOf(mCount);
        engine.request(WeiboFansListActivity.this, schemaDef, _requestData);
        mCount ++;
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        // Only a followers reply with code 0 updates mCopyDatas and posts message 3.
        if (obj instanceof UserFollowersResponseData) {
        	UserFollowersResponseData _responseData = (UserFollowersResponseData)obj;
			if (_responseData.commonResult.code == 0) {
				mCopyDatas = _responseData.fShareUserList;
				mHandler.sendEmptyMessage(3);
			}
        }
    }
    
	@Override
	protected void parserMessage(Message msg) {
		// super runs first so the parent's own handling of the message still happens.
		super.parserMessage(msg);
		switch (msg.what) {
		case 3:
			// This runs after every successful page, but once followernum is "0" later pages
			// change nothing. For example, tips 7 and followernum "3" leave tips at 4. A
			// non-numeric followernum makes Integer.valueOf throw NumberFormatException.
			if(!"0".equals(App.followernum)){
				App.mWeiboUpdateTips -= Integer.valueOf(App.followernum);
				App.followernum = "0";
				ViewCallBack.getInstatnce().updateWeiboTips();
			}
			break;
		}
	}
    
	@Override
	protected void changeTitleText() {
		mTopTitleView.setCenterText(R.string.fl_weibo_user_list_fans_title);
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
}
