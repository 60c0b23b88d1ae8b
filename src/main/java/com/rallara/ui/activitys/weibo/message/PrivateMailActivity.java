/*
 * Shows the user's private-message contacts, paged by page number under request code 1651 with 20
 * contacts per page. initData, loadMore and onRefresh all send the request built in request, which
 * takes its page number from mCount. Each response's contactList goes to mCopyDatas and message 3
 * is posted. loadData appends that page to mDatas and binds or notifies the adapter. Handling
 * message 3 also clears the unread private-message count, and a tap opens the conversation with
 * that contact.
 */
package com.rallara.ui.activitys.weibo.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.PrivateMailAdapter;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

/**
 * @ClassName: PrivateMailActivity
 * @Description: 私信列表界面
 */
public class PrivateMailActivity extends WeiboListActivity {
	
	public static final String TAG = "PrivateMailActivity";
	
	private PrivateMailAdapter mPrivateMailAdapter;

	private ArrayList<MessageUsersResponseData.Contact> mDatas = new ArrayList<MessageUsersResponseData.Contact>();
	private ArrayList<MessageUsersResponseData.Contact> mCopyDatas = new ArrayList<MessageUsersResponseData.Contact>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fl_weibo_message_private_msg);
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		initData();
	}

	@Override
	protected void request(int schemaDef) {
		MessageUsersRequestData _requestData = new MessageUsersRequestData();
		// Paging here is by page number, not by status id cursors.
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "20";
		mEngine.request(this, schemaDef, _requestData);
	}
	
	private void initUI() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.getLeftView().setImageResource(
				R.drawable.fl_title_back_bg);
		mTopTitleView.setCenterText(R.string.fl_weibo_message_private);
		mListView = (ListView) findViewById(R.id.fl_weibo_message_private_msg_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.addFooterView(mFooterView);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		MessageUsersResponseData _responseData = (MessageUsersResponseData) obj;
		// No result code is checked, so every response's contact list is taken.
		mCopyDatas = _responseData.contactList;
		mHandler.sendEmptyMessage(3);
	}
	
	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch(msg.what) {
		case 3:
			// App.pmnum is subtracted from the total tip count once and then reset to "0", the
			// same way mentions are handled.
			if (!"0".equals(App.pmnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.pmnum);
				App.pmnum = "0";
				ViewCallBack.getInstatnce().updateWeiboTips();
			}
			break;
		}
	}
	
	@Override
	public void initData() {
		requestData(1651);
	}
	
	@Override
	protected void loadData() {
		// A page of fewer than 20 contacts is taken as the last one, so further loading stops and
		// message 22 is posted.
		if (mCopyDatas.size() < 20) {
			isLoadMore = false;
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
		mDatas.addAll(mCopyDatas);
		if (mDatas == null || mDatas.size() == 0) {
			showEmpty();
			return;
		}
		showGone();
		// Only the first non-empty load creates the adapter over mDatas. Later loads just notify
		// it.
		if (mPrivateMailAdapter == null) {
			mListView.setAdapter(mPrivateMailAdapter = new PrivateMailAdapter(this, 0, mDatas));
		} else {
			mPrivateMailAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRightTitleClick(View v) {
		mHandler.sendEmptyMessage(2);
	}
	
	@Override
	public void onRefresh() {
		// The old adapter is notified of the emptied list before it is dropped, so loadData builds
		// a fresh one. isHaveMoreData is set back to true, and the footer is added again if the
		// list has none.
		mCopyDatas.clear();
		mDatas.clear();
		if (mPrivateMailAdapter != null) {
			mPrivateMailAdapter.notifyDataSetChanged();
		}
		mPrivateMailAdapter = null;
		isHaveMoreData = true;
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFooterView);
		}
		requestData(1651);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// A load starts only when mItemCount equals the list size, scrolling is idle, more
			// data is expected and no load is running. isLoadMore is set first, so a second idle
			// event does not start another request. Exceptions, such as those after clearVm has
			// set mDatas to null, are ignored.
			if (mItemCount == mDatas.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& isHaveMoreData && !isLoadMore) {
				isLoadMore = true;
				loadMore();
			}
		} catch (Exception e) {}
	}

	@Override
	protected void loadMore() {
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent _intent = new Intent(this, PrivateMsgDialogActivity.class);
			// Here the position indexes mDatas directly. A tap on the footer gives an index past
			// the end, which throws and is caught.
			_intent.putExtra("com.rallara.user.id", mDatas.get(position).uuid);
			startActivity(_intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void clearVm() {
		if (mDatas != null) {
			mDatas.clear();
			mDatas = null;
			// After this, mDatas is null. System.gc only asks the VM to collect.
			System.gc();
		}
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
}
