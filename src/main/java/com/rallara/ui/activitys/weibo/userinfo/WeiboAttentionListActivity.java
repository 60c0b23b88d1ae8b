/*
 * Pages through the user list that the friends query returns for mUuid, as one concrete form of
 * the shared user-list screen. initData asks for schema 1542, and request builds a query from
 * mUuid, a page size of 20 and the page number in mCount. The success callback stores the returned
 * users in mCopyDatas and posts message 3 so the parent's handler can merge them.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.menu.MenuHandler;

public class WeiboAttentionListActivity extends WeiboUserListActivity {

	@Override
	public void initData() {
		requestData(1542);
	}

    @Override
    protected void request(int schemaDef) {
    	// A fresh engine is built on every call, unlike the search screen, which reuses mEngine.
    	CalleTo engine = new CalleTo(WeiboAttentionListActivity.this);
    	UserFriendsRequestData _requestData = new UserFriendsRequestData();
    	_requestData.uuid = mUuid;
    	_requestData.count = "20";
    	// mCount is sent as the page number and only then advanced, so if it is 1 this call asks
    	// for page 1 and the next asks for page 2.
    	_requestData.current_page = String.valueOf(mCount);
        engine.request(WeiboAttentionListActivity.this, schemaDef, _requestData);
        mCount ++;
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        // Replies of any other type are ignored and leave mCopyDatas untouched.
        if (obj instanceof UserFriendsResponseData) {
        	UserFriendsResponseData _responseData = (UserFriendsResponseData)obj;
			if (_responseData.commonResult.code == 0) {
				mCopyDatas = _responseData.fShareUserList;
				mHandler.sendEmptyMessage(3);
			}
        }
    }
    
    @Override
	protected void changeTitleText() {
		mTopTitleView.setCenterText(R.string.fl_weibo_user_list_attention_title);
	}

	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Toggles MenuHandler's shared bottom menu in place of the standard options panel.
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Long presses are not consumed, so this screen has no long-click action.
		return false;
	}

}
