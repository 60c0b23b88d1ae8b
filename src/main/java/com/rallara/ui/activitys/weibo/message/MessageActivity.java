package com.rallara.ui.activitys.weibo.message;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog.MessageDestroyDialogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog.MessageDestroyDialogResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.CommentAdapter;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.PrivateMailAdapter;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.WeiboAdapter;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MessageActivity extends WeiboListActivity implements ViewCallBack.TipsUpdateCallBack {
	private static final String TAG = "MessageActivity";
	/** @列表是否已初始化 */
	private boolean mAtIsInit = false;
	/** 评论列表是否已初始化 */
	private boolean mCommentIsInit = false;
	/** 私信列表是否已初始化 */
	private boolean mPrivateMailIsInit = false;
	/** 是否刷新@ */
	private boolean isRefreshAt = false;
	/** 是否刷新评论 */
	private boolean isRefreshComment = false;
	/** 是否刷新私信 */
	private boolean isRefreshPrivate = false;
	/** @按钮 */
	private Button mButtonAt;
	/** 评论按钮 */
	private Button mButtonComment;
	/** 私信按钮 */
	private Button mButtonPrivateMail;
	/** 当前显示的ListView */
	private int mCurrentPosition = 0;
	/** 被某人@的列表 */
	private ListView mListViewAt;
	/** 评论列表 */
	private ListView mListViewComment;
	/** 私信列表 */
	private ListView mListViewPrivateMail;
	/** 存储评论数据的集合 */
	public ArrayList<Status> mCommentDatas = new ArrayList<Status>();
	/** 用于刷新和加载拷贝的评论数据集合 */
	public ArrayList<Status> mCommentCopyDatas = new ArrayList<Status>();
	/** 存储私信数据的集合 */
	private ArrayList<MessageUsersResponseData.Contact> mPrivateMailDatas = new ArrayList<MessageUsersResponseData.Contact>();
	/** 用于刷新和加载拷贝的私信数据集合 */
	private ArrayList<MessageUsersResponseData.Contact> mPrivateMailCopyDatas = new ArrayList<MessageUsersResponseData.Contact>();
	/** 评论列表数据的适配器 */
	private CommentAdapter mCommentAdapter;
	/** 自定义的AT列表的底部View,用于在没有新数据时提醒用户 */
	private View mAtListFooterView = null;
	/** 自定义的评论列表的底部View,用于在没有新数据时提醒用户 */
	private View mCommentListFooterView = null;
	/** 私信名称条目标识 */
	private String mUuid = "";
	/** 删除私信标识 */
	private int mPosition = -1;
	/** 私信列表数据的适配器 */
	private PrivateMailAdapter mPrivateMailAdapter;
	/** 私信列表的底部View */
	private View mPrivateMailListFooterView = null;
	/** 是否还有更多@数据 */
	private boolean isHaveMoreAt = true;
	/** 是否还有更多评论数据 */
	private boolean isHaveMoreComment = true;
	/** 是否还有更多私信数据 */
	private boolean isHaveMorePrivate = true;
	/** 标识目前正在加载更多关于@的数据 */
	private boolean isLoadMoreAt = false;
	/** 标识目前正在加载更多评论数据 */
	private boolean isLoadMoreComment = false;
	/** 标识目前正在加载更多关于私信的数据 */
	private boolean isLoadMorePrivate = false;
	/** @、评论、私信的未读提示 */
	private TextView mAtTipView;
	private TextView mCommentTipView;
	private TextView mPrivateTipView;
	/** @按钮标识 */
	public static final int M_AT = 0;
	/** 评论按钮标识 */
	public static final int M_COMMENT = 1;
	/** 私信按钮标识 */
	public static final int M_PRIVATE_MAIL = 2;

	/** 初始化时的用户标识 */
	private String mFirstUUID;
	private String mSecondUUID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_message_layout);
		init();

	}

	/**
	 * 对各组件初始化；初始化监听器；
	 */
	@Override
	protected void init() {
		
		super.init();
		mButtonAt = (Button) findViewById(R.id.fl_weibo_message_at);
		mButtonComment = (Button) findViewById(R.id.fl_weibo_message_comment);
		mButtonPrivateMail = (Button) findViewById(R.id.fl_weibo_message_private);
		mButtonAt.setOnClickListener(this);
		mButtonComment.setOnClickListener(this);
		mButtonPrivateMail.setOnClickListener(this);
		mButtonAt.setBackgroundResource(R.drawable.fl_btn_gray_down);
		mListViewAt = (ListView) findViewById(R.id.fl_at_list);
		mListViewComment = (ListView) findViewById(R.id.fl_comment_list);
		mListViewPrivateMail = (ListView) findViewById(R.id.fl_private_list);
		mListViewAt.setOnItemClickListener(this);
		mListViewComment.setOnItemClickListener(this);
		mListViewPrivateMail.setOnItemClickListener(this);
		mListViewPrivateMail.setOnItemLongClickListener(this);

		mListViewPrivateMail.setOnScrollListener(mLoadMorePrivateMail);
		mListViewComment.setOnScrollListener(mLoadMoreComment);
		mListViewAt.setOnScrollListener(mLoadMoreAt);

		mAtListFooterView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.fl_list_footer, null);
		if (mListViewAt.getFooterViewsCount() == 0)
			mListViewAt.addFooterView(mAtListFooterView);

		mCommentListFooterView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.fl_list_footer, null);
		mPrivateMailListFooterView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.fl_list_footer, null);

		if (mListViewComment.getFooterViewsCount() == 0)
			mListViewComment.addFooterView(mCommentListFooterView);

		if (mListViewPrivateMail.getFooterViewsCount() == 0)
			mListViewPrivateMail.addFooterView(mPrivateMailListFooterView);

		changeCurrentList(mListViewAt);

		mAtIsInit = true;

		// A new screen loads the present user's messages here, so no reload is owed on resume.
		UserData.isAtAgainLogin = false;
		UserData.isCommentAgainLogin = false;
		UserData.isPrivateAgainLogin = false;
		initData();

		mFirstUUID = UserData.getUuid(MessageActivity.this);

		mButtonAt.setTextColor(getResources().getColor(R.color.fl_color_1498c9));

		mAtTipView = (TextView) findViewById(R.id.fl_at_tip);
		mCommentTipView = (TextView) findViewById(R.id.fl_comment_tip);
		mPrivateTipView = (TextView) findViewById(R.id.fl_private_tip);
		ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 重新登录后，清空数据并重新加载
		// The timeline tab has isAttentionAgainLogin; these three flags are the message tabs'.
		if ((UserData.isAtAgainLogin || UserData.isCommentAgainLogin || UserData.isPrivateAgainLogin)
				&& UserData.isLogin(MessageActivity.this)) {
			if (null != mWeiboAdapter)
				mWeiboAdapter.clear();
			if (null != mPrivateMailAdapter)
				mPrivateMailAdapter.clear();
			mCommentDatas.clear();
			if (null != mCommentAdapter)
				mCommentAdapter.notifyDataSetChanged();
			
			mWeiboAdapter = null;
			mPrivateMailAdapter = null;
			mCommentAdapter = null;
			this.mDatas.clear();
			this.mCopyDatas.clear();
			mCommentCopyDatas.clear();
			mPrivateMailCopyDatas.clear();
			mPrivateMailDatas.clear();

			mAtIsInit = false;
			mCommentIsInit = false;
			mPrivateMailIsInit = false;

			isLoadMoreAt = false;
			isLoadMoreComment = false;
			isLoadMorePrivate = false;

			isHaveMoreAt = true;
			isHaveMoreComment = true;
			isHaveMorePrivate = true;
			mCount = 1;
			if (mListViewAt.getFooterViewsCount() == 0)
				mListViewAt.addFooterView(mAtListFooterView);
			if (mListViewComment.getFooterViewsCount() == 0)
				mListViewComment.addFooterView(mCommentListFooterView);
			if (mListViewPrivateMail.getFooterViewsCount() == 0)
				mListViewPrivateMail.addFooterView(mPrivateMailListFooterView);

			mCurrentPosition = 0;
			initData();
			setTabSelect(0);
			UserData.isAtAgainLogin = false;
			UserData.isCommentAgainLogin = false;
			UserData.isPrivateAgainLogin = false;
		}
		setNotify();
	}

	public void setNotify() {
		if (!"0".equals(App.atnum)) {
			mAtTipView.setVisibility(View.VISIBLE);
			if (App.atnum.length() > 2)
				mAtTipView.setText("n");
			else
				mAtTipView.setText(App.atnum);
		} else {
			mAtTipView.setVisibility(View.GONE);
		}
		if (!"0".equals(App.commentnum)) {
			mCommentTipView.setVisibility(View.VISIBLE);
			if (App.commentnum.length() > 2)
				mCommentTipView.setText("n");
			else
				mCommentTipView.setText(App.commentnum);
		} else {
			mCommentTipView.setVisibility(View.GONE);
		}
		if (!"0".equals(App.pmnum)) {
			mPrivateTipView.setVisibility(View.VISIBLE);
			if (App.pmnum.length() > 2)
				mPrivateTipView.setText("n");
			else
				mPrivateTipView.setText(App.pmnum);
		} else {
			mPrivateTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * 按钮的监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_weibo_message_at:
			setTabSelect(0);
			break;
		case R.id.fl_weibo_message_comment:
			setTabSelect(1);
			break;
		case R.id.fl_weibo_message_private:
			setTabSelect(2);
			break;
		default:
			break;
		}
	}

	/**
	 * @列表下是否有条目
	 */
	private void AtIsNull() {
		if (mDatas.size() == 0) {
			mListViewAt.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(31);
		} else {
			mListViewAt.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(34);
		}
	}

	/**
	 * 评论列表下是否有条目
	 */
	private void CommentIsNull() {
		if (mCommentDatas.size() == 0) {
			mListViewComment.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(31);
		} else {
			mListViewComment.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(34);
		}
	}

	/**
	 * 私信列表下是否有条目
	 */
	private void PrivateIsNull() {
		if (mPrivateMailDatas.size() == 0) {
			mListViewPrivateMail.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(31);
		} else {
			mListViewPrivateMail.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(34);
		}
	}

	/**
	 * 指导提示
	 */
	private void guideTip() {
		if (GuideTip.getOpenCount(this, "fl.weibo.delete.detail.private") == 0) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_private_list), R.string.fl_weibo_private_long_delete,
					25);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.delete.detail.private");
		}
	}

	/**
	 * 动态修改tips的条数
	 * 
	 * @param position
	 */
	private void changeTips(int position) {
		switch (position) {
		case M_AT:
			if (!"0".equals(App.atnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.atnum);
				App.atnum = "0";
				tipsCallback();
			}
			break;
		case M_COMMENT:
			if (!"0".equals(App.commentnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.commentnum);
				App.commentnum = "0";
				tipsCallback();
			}
			break;
		case M_PRIVATE_MAIL:
			if (!"0".equals(App.pmnum)) {
				App.mWeiboUpdateTips -= Integer.valueOf(App.pmnum);
				App.pmnum = "0";
				tipsCallback();
			}
			break;

		default:
			break;
		}
		setNotify();
	}

	private void tipsCallback() {
		NotificationUtils.getNotificationUtils(MessageActivity.this).clearNotify(0);
		ViewCallBack.getInstatnce().updateWeiboTips();
	}

	/**
	 * 改变背景色
	 * 
	 * @param aBtn
	 */
	private void changeBtnBg(Button aBtn) {
		mButtonAt.setBackgroundResource(R.drawable.fl_btn_gray);
		mButtonComment.setBackgroundResource(R.drawable.fl_btn_gray);
		mButtonPrivateMail.setBackgroundResource(R.drawable.fl_btn_gray);
		mButtonAt.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
		mButtonComment.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));
		mButtonPrivateMail.setTextColor(getResources().getColor(R.color.fl_color_9d9c9c));

		aBtn.setBackgroundResource(R.drawable.fl_btn_gray_down);
		aBtn.setTextColor(getResources().getColor(R.color.fl_color_1498c9));

	}

	/**
	 * 改变ListView
	 * 
	 * @param aList
	 */
	private void changeCurrentList(ListView aList) {
		mListViewAt.setVisibility(View.GONE);
		mListViewComment.setVisibility(View.GONE);
		mListViewPrivateMail.setVisibility(View.GONE);
		aList.setVisibility(View.VISIBLE);
	}

	private void setTabSelect(int position) {
		mCurrentPosition = position;
		switch (position) {
		case M_AT:
			if (mAtIsInit) {
				AtIsNull();
			}
			changeBtnBg(mButtonAt);
			changeCurrentList(mListViewAt);
			break;
		case M_COMMENT:
			if (!mCommentIsInit) {
				mCommentIsInit = !mCommentIsInit ? true : false;
				// 第一次进入显示加载
				if (null != mLoadingView) {
					mLoadingView.startLoad();
				}
				initData();
			} else {
				CommentIsNull();
			}
			changeBtnBg(mButtonComment);
			changeCurrentList(mListViewComment);
			break;
		case M_PRIVATE_MAIL:
			if (!mPrivateMailIsInit) {
				mPrivateMailIsInit = !mPrivateMailIsInit ? true : false;
				// 第一次进入显示加载
				if (null != mLoadingView) {
					mLoadingView.startLoad();
				}
				initData();
			} else {
				PrivateIsNull();
			}
			changeBtnBg(mButtonPrivateMail);
			changeCurrentList(mListViewPrivateMail);
			break;
		default:
			break;
		}

	}

	@Override
	protected void clearVm() {

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {

		switch (mCurrentPosition) {
		case M_AT:
			// @我的微博
			requestData(1620);

			break;
		case M_COMMENT:
			// 收到的评论
			requestData(1619);

			break;
		case M_PRIVATE_MAIL:
			// 私信联系人
			requestData(1651);
			break;

		default:
			break;
		}
	}

	@Override
	protected void request(int schemaDef) {
		switch (schemaDef) {
		case 1619:
			if (isRefreshComment) {
				requestCommentRefresh();
			} else if (isLoadMoreComment) {
				requestCommentMore();
			} else {
				requestCommentNormal();
			}
			break;
		case 1620:
			if (isRefreshAt) {
				requestAtRefresh();
			} else if (isLoadMoreAt) {
				requestAtMore();
			} else {
				requestAtNormal();
			}
			break;
		case 1651:
			requestPrivateMail();
			break;
		case 1654:
			requestDeletePrivateMail();
			break;
		default:
			break;
		}
	}

	private void requestDeletePrivateMail() {
		MessageDestroyDialogRequestData _requestData = new MessageDestroyDialogRequestData();
		_requestData.uuid = mUuid;
		mEngine.request(this, 1654, _requestData);
	}

	private void requestAtNormal() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}

	protected void requestAtMore() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		if (mDatas.size() > 0) {
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}

	protected void requestAtRefresh() {
		StatusMentionsRequestData _requestData = new StatusMentionsRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		if (mDatas.size() > 0) {
			_requestData.since_id = mDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1620, _requestData);
	}

	private void requestCommentNormal() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}

	protected void requestCommentMore() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		if (mCommentDatas.size() > 0) {
			_requestData.max_id = mCommentDatas.get(mCommentDatas.size() - 1).id;
		} else {
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}

	protected void requestCommentRefresh() {
		StatusCommentsToMeRequestData _requestData = new StatusCommentsToMeRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		if (mCommentDatas.size() > 0) {
			_requestData.since_id = mCommentDatas.get(0).id;
		} else {
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1619, _requestData);
	}

	private void requestPrivateMail() {
		MessageUsersRequestData _requestData = new MessageUsersRequestData();
		_requestData.current_page = String.valueOf(mCount);
		_requestData.count = "20";
		mCount++;
		mEngine.request(this, 1651, _requestData);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		if (obj instanceof StatusMentionsResponseData) {
			doAtResponseData(obj);
		} else if (obj instanceof StatusCommentsToMeResponseData) {
			doCommentResponseData(obj);
		} else if (obj instanceof MessageUsersResponseData) {
			doPrivateMailResponseData(obj);
		} else if (obj instanceof MessageDestroyDialogResponseData) {
			CommonResult result = ((MessageDestroyDialogResponseData) obj).commonResult;
			if (result.code == 0) {
				mPrivateMailDatas.remove(mPosition);
				mHandler.sendEmptyMessage(38);
				if (mPrivateMailDatas.size() == 0) {
					mHandler.sendEmptyMessage(34);
				}
			}
		}
	}

	private void doAtResponseData(Object obj) {
		StatusMentionsResponseData _responseData = (StatusMentionsResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(23);
		} else {
			isLoadMoreAt = false;
		}
	}

	private void doCommentResponseData(Object obj) {
		StatusCommentsToMeResponseData _responseData = (StatusCommentsToMeResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mCommentCopyDatas = _responseData.statusList;
			mHandler.sendEmptyMessage(24);
		} else {
			isLoadMoreComment = false;
		}
	}

	private void doPrivateMailResponseData(Object obj) {
		MessageUsersResponseData _responseData = (MessageUsersResponseData) obj;
		mPrivateMailCopyDatas = _responseData.contactList;
		mHandler.sendEmptyMessage(25);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 23: // @数据已返回
			changeTips(M_AT);
			if (null != mLoadingView) {
				mLoadingView.loadOver();
			}
			loadAtData();
			break;
		case 24: // 评论数据已返回
			changeTips(M_COMMENT);
			if (null != mLoadingView) {
				mLoadingView.loadOver();
			}
			loadCommentData();
			break;
		case 25: // 私信数据已返回
			changeTips(M_PRIVATE_MAIL);
			if (null != mLoadingView) {
				mLoadingView.loadOver();
			}
			guideTip();
			loadPrivateMailData();
			break;
		case 26: // @没有更多数据
			try {
				mListViewAt.removeFooterView(mAtListFooterView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 27: // 评论没有更多数据
			try {
				mListViewComment.removeFooterView(mCommentListFooterView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 28: // 私信没有更多数据
			try {
				mListViewPrivateMail.removeFooterView(mPrivateMailListFooterView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 34:
			if (null != mLoadingView) {
				mLoadingView.loadOver();
			}
			break;
		case 38: // 删除私信后刷新列表
			refreshPrivateMailData();
			break;
		case 39: // 弹出删除私信对话框
			showDialog();
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		final AlertBuilder alertBuilder = new AlertBuilder(getParent());
		alertBuilder.setTitle(R.string.fl_add_privatemail_tips)
				.setMessage(R.string.fl_add_privatemail_message)
				.setOkButtonText(R.string.fl_button_del_downloaded).setOkButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestData(1654);
						alertBuilder.dismiss();
					}
				}).setCancelButtonText(R.string.fl_user_not_like_cancel).setCancelButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertBuilder.dismiss();
					}
				}).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// 进入详细页
			switch (mCurrentPosition) {
			case M_AT:
				IntentUtils.forwardToWeiboDetail(MessageActivity.this, mDatas.get(position));
				break;
			case M_COMMENT:
				IntentUtils.forwardToWeiboDetail(MessageActivity.this, mCommentDatas.get(position).retweetedStatus);
				break;
			case M_PRIVATE_MAIL:
				IntentUtils.forwardToMailDailog(MessageActivity.this, mPrivateMailDatas.get(position).uuid);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadAtData() {

		if (isRefreshAt) {
			Collections.reverse(mCopyDatas);
			for (Status _s : mCopyDatas) {
				mDatas.add(0, _s);
			}
			if (mDatas != null && mDatas.size() != 0) {
				showGone();
				AppToast.getToast().show(String.format(getString(R.string.fl_weibo_new_num), mCopyDatas.size()));
				mListViewAt.setAdapter(mWeiboAdapter = new WeiboAdapter(MessageActivity.this,
						R.layout.fl_weibo_status_list_item, mDatas));
				isRefreshAt = false;
			} else {
				showEmpty();
			}
		} else {
			isLoadMoreAt = false;
			mDatas.addAll(mCopyDatas);
			if (mCopyDatas.size() < 20) {
				mHandler.sendEmptyMessage(26);
				isHaveMoreAt = false;
			}
			if (mDatas != null && mDatas.size() != 0) {
				showGone();
				if (null != mWeiboAdapter) {
					mWeiboAdapter.notifyDataSetChanged();
				} else
					mListViewAt
							.setAdapter(mWeiboAdapter = new WeiboAdapter(MessageActivity.this,
									R.layout.fl_weibo_status_list_item, mDatas));
			} else {
				showEmpty();
			}
		}

	}

	private void loadCommentData() {
		if (isRefreshComment) {
			Collections.reverse(mCommentCopyDatas);
			for (Status _s : mCommentCopyDatas) {
				mCommentDatas.add(0, _s);
			}
			if (mCommentDatas != null && mCommentDatas.size() != 0) {
				showGone();
				AppToast.getToast().show(String.format(getString(R.string.fl_weibo_new_num), mCommentCopyDatas.size()));
				mListViewComment.setAdapter(mCommentAdapter = new CommentAdapter(MessageActivity.this, 0, mCommentDatas));
				isRefreshComment = false;
			} else {
				showEmpty();
			}
		} else {
			isLoadMoreComment = false;
			mCommentDatas.addAll(mCommentCopyDatas);
			if (mCommentCopyDatas.size() < 20) {
				mHandler.sendEmptyMessage(27);
				isHaveMoreComment = false;
			}
			if (mCommentDatas != null && mCommentDatas.size() != 0) {
				showGone();
				if (null != mCommentAdapter) {
					mCommentAdapter.notifyDataSetChanged();
				} else
					mListViewComment.setAdapter(mCommentAdapter = new CommentAdapter(MessageActivity.this, 0,
							mCommentDatas));
			} else {
				showEmpty();
			}
		}
	}

	/**
	 * 当删除私信时，更新私信列表数据
	 */
	private void refreshPrivateMailData() {
		if (null == mPrivateMailAdapter) {
			mListViewPrivateMail.setAdapter(mPrivateMailAdapter = new PrivateMailAdapter(MessageActivity.this, 0,
					mPrivateMailDatas));
		} else {
			mPrivateMailAdapter.notifyDataSetChanged();
		}
	}

	private void loadPrivateMailData() {
		isLoadMorePrivate = false;

		mPrivateMailDatas.addAll(mPrivateMailCopyDatas);
		if (mPrivateMailCopyDatas.size() < 20) {
			mHandler.sendEmptyMessage(28);
			isHaveMorePrivate = false;
		}
		if (mPrivateMailDatas != null && mPrivateMailDatas.size() != 0) {
			showGone();
			if (null == mPrivateMailAdapter) {
				mListViewPrivateMail.setAdapter(mPrivateMailAdapter = new PrivateMailAdapter(MessageActivity.this, 0,
						mPrivateMailDatas));
			} else {
				mPrivateMailAdapter.notifyDataSetChanged();
			}
		} else {
			showEmpty();
		}
	}

	@Override
	public void onRefresh() {
		switch (mCurrentPosition) {
		case M_AT:
			isRefreshAt = true;
			requestData(1620);

			break;
		case M_COMMENT:
			isRefreshComment = true;
			requestData(1619);

			break;
		case M_PRIVATE_MAIL:
			isRefreshPrivate = true;
			mPrivateMailCopyDatas.clear();
			mPrivateMailDatas.clear();
			if (mPrivateMailAdapter != null)
				mPrivateMailAdapter.notifyDataSetChanged();
			mPrivateMailAdapter = null;
			requestData(1651);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 滚动到最底部加载更多@的数据
	 */
	private AbsListView.OnScrollListener mLoadMoreAt = new AbsListView.OnScrollListener() {
		protected int mItemCount = 0;
		public int startItem = 0;
		public int endItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mItemCount = firstVisibleItem + visibleItemCount - 1;
			startItem = firstVisibleItem - 1;
			endItem = mItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				if (mItemCount == mDatas.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isHaveMoreAt && !isLoadMoreAt) {
					isLoadMoreAt = true;
					initData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * 滚动到最底部加载更多评论的数据
	 */
	private AbsListView.OnScrollListener mLoadMoreComment = new AbsListView.OnScrollListener() {
		protected int mItemCount = 0;
		public int startItem = 0;
		public int endItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mItemCount = firstVisibleItem + visibleItemCount - 1;
			startItem = firstVisibleItem - 1;
			endItem = mItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				if (mItemCount == mCommentDatas.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isHaveMoreComment && !isLoadMoreComment) {
					isLoadMoreComment = true;
					initData();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * 滚动到最底部加载更多私信数据
	 */
	private AbsListView.OnScrollListener mLoadMorePrivateMail = new AbsListView.OnScrollListener() {
		protected int mItemCount = 0;
		public int startItem = 0;
		public int endItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mItemCount = firstVisibleItem + visibleItemCount - 1;
			startItem = firstVisibleItem - 1;
			endItem = mItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				if (mItemCount == mPrivateMailDatas.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isHaveMorePrivate && !isLoadMorePrivate) {
					isLoadMorePrivate = true;
					initData();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= mPrivateMailDatas.size()) {
			return false;
		}
		mPosition = position;
		MessageUsersResponseData.Contact _c = mPrivateMailDatas.get(position);
		mUuid = _c.uuid;
		if (!mUuid.equals("0")) {
			mHandler.sendEmptyMessage(39);
			return true;
		}

		return false;
	}

	@Override
	public void topTitleRefresh() {
		mCount = 1;
		mHandler.sendEmptyMessage(2);

	}

	@Override
	public void softTipsUpdate() {

	}

	@Override
	public void weiboTipsUpdate() {
		setNotify();
	}

	@Override
	public void versionUpdate(VersionUpdateResponseData.Version version) {
		
	}

	@Override
	public void onDestroy() {
		ViewCallBack.getInstatnce().removeTipsUpdateCallBack(this);
		super.onDestroy();
	}
}
