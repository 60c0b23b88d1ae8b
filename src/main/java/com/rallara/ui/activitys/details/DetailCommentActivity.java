/*
 * Shows a paged list of comments for one item, with a header row where the user rates the item and
 * writes a new comment, either typed or dictated through a speech-recognition dialog. onCreate
 * reads the IntentInfo from the "access" extra, and init builds the header and footer and asks for
 * page one with code 579; request sends 579 to the list call and 577 to the add-comment call. The
 * network callbacks only post handler messages, and parserMessage then merges a page, reloads
 * after a post or toggles the footer on the UI thread. mCount holds the next page number, while
 * isLoadMore and isHaveMoreData decide whether scrolling may fetch another page.
 */
package com.rallara.ui.activitys.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;

import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListResponseData.Comment;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.log.LogEngine;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.info.FriendComment;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.category.CommentAdapter;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.ClassListUtil;
import com.rallara.ui.utils.ErrorTextUtils;
import com.rallara.ui.utils.PreferencesUtil;
import com.rallara.ui.utils.SplistUtil;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class DetailCommentActivity extends BaseListActivity
		implements
			OnClickListener, RecognizerDialogListener {
	public static final String TAG = "AppCommentActivity";

	/**
	 * 控件定义
	 */
	private ListView mListView;
	private View mCommentHearView;
	private RatingBar mCommentRatingBar;
	private EditText mCommentContent;
	private Button mCommentBtn;

	/**
	 * 通信数据定义
	 */
	private IntentInfo mIntentInfo;
	/**
	 * Rows shown by the adapter; each merged page is appended here, and allInit empties it for a
	 * reload.
	 */
	private ArrayList<Comment> mCommentList = new ArrayList<Comment>();
	/**
	 * Latest page from the server, kept until handler message 3 merges it; it is null until the
	 * first successful list response.
	 */
	private ArrayList<Comment> mCopyCommentList = null;
	/**
	 * One summary object handed to the adapter; its fields are overwritten in place on each list
	 * response, so the adapter reads the new counts without being rebuilt.
	 */
	private FriendComment mFriendComment = new FriendComment();

	/**
	 * 自定义包
	 */
	private CommentAdapter mAdapter;
	private ChangeLoading mChangeLoading = null;

	/**
	 * isLoadMore is set while a scroll-triggered page request is pending, which blocks a second
	 * one.
	 */
	protected boolean isLoadMore = false, isLoadData = false;
	/**
	 * Cleared once a page comes back with fewer than 10 rows, which stops further paging.
	 */
	protected boolean isHaveMoreData = true;
	/**
	 * While true, the next initData builds and attaches a fresh adapter; allInit sets it back to
	 * true.
	 */
	private boolean isAdapter = true;

	private ImageButton mVoiceCommentBtn;
	/**
	 * Created once in initUI; voiceInput sets its engine and sample rate again before every show.
	 */
	RecognizerDialog iatDialog;
	private PreferencesUtil mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_app_comment);
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra(
				"access");
		init();

		LogEngine.getInstance(this).saveLogAction(12);
	}

	/*
	 * 初始化方法
	 */
	@Override
	protected void init() {
		super.init();

		if (null != mLoadingView) {
			mLoadingView.loadOver();
		}
		initUI();
		guideTip();
		requestData(579);
	}

	/*
	 * 引导提示
	 */
	private void guideTip() {
		// The voice tip appears only while the stored open count for this key is 0.
		if (GuideTip.getOpenCount(this,
				"fl.resource.comment.voice") == 0) {
			GuideTip tip = new GuideTip(this);
			View view = this.findViewById(R.id.fl_voice_comment_button);
			tip.notifyTip(view, R.string.fl_tips_voice_message, 27);
			GuideTip
					.setNotifyFalseByKey(
							this,
							"fl.resource.comment.voice");
		}
	}

	/*
	 * 请求数据方法
	 */
	@Override
	protected void request(int schemaDef) {
		// Codes other than 579 and 577 send nothing.
		switch (schemaDef) {
			case 579 :
				requestCommentList(schemaDef);
				break;
			case 577 :
				requestAddComment(schemaDef);
				break;
		}

	}

	/**
	 * The current mCount is sent and then incremented, so mCount always names the next page: after
	 * allInit the first call sends "1" and leaves 2. Failure handlers decrement it so the same
	 * page is asked for again.
	 */
	private void requestCommentList(int schemaDef) {
		CalleTo engine = new CalleTo(this);

		CommentFriendListRequestData obj = new CommentFriendListRequestData();
		obj.itemId = mIntentInfo.itemId;
		obj.pageNum = String.valueOf(mCount);
		obj.type = mIntentInfo.commentType;
		mCount++;
		engine.request(this, schemaDef, obj);
	}

	private void requestAddComment(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		CommentAddRequestData obj = new CommentAddRequestData();
		obj.itemId = mIntentInfo.itemId;
		obj.content = mCommentContent.getText().toString();
		// The float rating is sent as text, so 4 stars becomes "4.0".
		obj.level = String.valueOf(mCommentRatingBar.getRating());
		obj.logourl = UserData.getLogourl(this);
		obj.name = UserData.getNickName(this);
		engine.request(this, schemaDef, obj);
	}

	/**
	 * Resets paging for a full reload: clears the input, returns to page 1 and empties the list.
	 */
	private void allInit() {
		clearView();
		mCount = 1;
		isAdapter = true;
		isHaveMoreData = true;
		isLoadMore = false;
		mCommentList.clear();
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
		// addData may have removed the footer, so message 30 puts it back only when none is
		// attached, which avoids adding it twice.
		if (0 >= mListView.getFooterViewsCount()) {
			mHandler.sendEmptyMessage(30);
		}
	}

	private void clearView() {
		mCommentContent.setText("");
		mCommentRatingBar.setRating(0);
	}

	/*
	 * 初始化Data方法
	 */
	private void initData() {
		// The first call comes from initUI with no page yet, so the adapter starts on an empty
		// list. The rating goes back to 4 on every merge, including the reload after a post.
		addData();
		if (null != mAdapter && !isAdapter) {
			mAdapter.notifyDataSetChanged();
			mCommentRatingBar.setRating(4f);
		} else {
			mAdapter = new CommentAdapter(this,
					R.layout.fl_app_comment_listview_item, mCommentList,
					mFriendComment);
			isAdapter = false;
			mListView.setAdapter(mAdapter);
			mCommentRatingBar.setRating(4f);
		}
	}

	private void addData() {
		if (null != mCopyCommentList) {
			mCommentList.addAll(mCopyCommentList);
			isLoadMore = false;
			// A short page marks the end: 7 rows stops paging and removes the footer through
			// message 22, while exactly 10 rows keeps paging even if the next page is empty.
			if (mCopyCommentList.size() < 10) {
				isHaveMoreData = false;
				mHandler.sendEmptyMessage(22);
			}
		}
	}

	/**
	 * The header and footer are added before initData calls setAdapter, because older ListView
	 * versions accept header and footer views only before an adapter is set.
	 */
	private void initUI() {
		mListView = (ListView) findViewById(R.id.fl_comment_listview);
		mListView.setOnScrollListener(this);
		mCommentHearView = LayoutInflater.from(this).inflate(
				R.layout.fl_app_comment_listview_hear, null);
		mCommentRatingBar = (RatingBar) mCommentHearView
				.findViewById(R.id.fl_comment_ratingbar);
		mCommentRatingBar.setRating(4f);
		mCommentContent = (EditText) mCommentHearView
				.findViewById(R.id.fl_comment_content);
		mCommentBtn = (Button) mCommentHearView
				.findViewById(R.id.fl_comment_button);
		mVoiceCommentBtn = (ImageButton) mCommentHearView
				.findViewById(R.id.fl_voice_comment_button);
		mVoiceCommentBtn.setOnClickListener(this);
		mListView.addHeaderView(mCommentHearView);
		mListView.addFooterView(mFooterView);
		// The recognizer app id is read from a string resource.
		iatDialog = new RecognizerDialog(this, "appid="
				+ getString(R.string.app_id));
		iatDialog.setListener(this);
		mSharedPreferences = App.getSettingUtil(this);

		initData();
	}

	@Override
	public void onResume() {
		// Makes the comment button clickable again and restores its blue background each time the
		// screen resumes.
		mCommentBtn.setClickable(true);
		mCommentBtn.setBackgroundResource(R.drawable.fl_btn_blue);
		super.onResume();
	}

	@Override
	protected Activity getChildActvity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fl_voice_comment_button : {
				voiceDialog();
				break;
			}
			// Checks run in order: logged in, trimmed text not empty, rating not zero. Only then
			// is the loading dialog shown and request 577 sent; message 5 or addComment later
			// dismisses the dialog.
			case R.id.fl_comment_button : {
				// 判断用户是否登入
				if (UserData.isLogin(this)) {
					// 判断输入框的内容是否为空
					if (null == mCommentContent.getText().toString()
							|| mCommentContent.getText().toString().trim()
									.equals("")) {
						AppToast
								.getToast()
								.show(getString(R.string.fl_detail_comment_text));
						return;
					}
					// 判断是否评论是否满意
					if (0 == mCommentRatingBar.getRating()) {
						AppToast
								.getToast()
								.show(getString(R.string.fl_detail_comment_rating));
						return;
					}
					mChangeLoading = new ChangeLoading(this);
					mChangeLoading.show();
					requestData(577);
				} else {
					// 跳转到登入页面
					alertLogin();
				}
				break;
			}

		}
	}

	/**
	 * The mobile-data warning appears only off Wi-Fi while "isAlert" is true. Both buttons go on
	 * to voiceInput, but the second one stores false first, so later calls skip the warning.
	 */
	private void voiceDialog() {
		final PreferencesUtil sp = new PreferencesUtil(this, "voice_prompt");
		Boolean isAlert = sp.getBoolean("isAlert");
		Boolean isWifi = ApnUtil.isWifi(this);
		if (!isWifi && isAlert) {
			final AlertBuilder mAlertBuilder = new AlertBuilder(this);
			mAlertBuilder.setTitle(R.string.fl_uninstall_tital_tips)
					.setMessage(R.string.fl_iat_alert_message)
					.setOkButtonText(R.string.fl_alert_know)
					.setOkButtonListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							voiceInput();
							mAlertBuilder.dismiss();
						}
					}).setCancelButtonText(R.string.fl_alert_not_prompt)
					.setCancelButtonListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sp.putBoolean("isAlert", false);
							voiceInput();
							mAlertBuilder.dismiss();
						}
					}).show();
		} else {
			voiceInput();
		}
	}

	/**
	 * 获取设置内容进行参数设置
	 */
	public void voiceInput() {
		// 获取相关设置数据
		String engine = mSharedPreferences
				.getString(getString(R.string.preference_key_iat_engine));
		if (null == engine) {
			// 没有设置则设置为默认
			engine = getString(R.string.preference_default_iat_engine);
		}
		String engParam = null;
		// engine为poi时设置bounds
		if ("poi".equals(engine)) {
			// 获取poi检索范围
			String province = getString(R.string.preference_default_poi_province);
			String tempStr = mSharedPreferences
					.getString(getString(R.string.preference_key_poi_province));
			if (!province.equals(tempStr)) {
				// 设置了范围则进行拼接
				province = tempStr;
				engParam = new StringBuilder().append("area=").append(province)
						.toString();
				String city = getString(R.string.preference_default_poi_city);
				tempStr = mSharedPreferences
						.getString(getString(R.string.preference_key_poi_city));
				if (!city.equals(tempStr)) {
					// 设置了市后才传入
					city = tempStr;
					engParam = engParam + city;
				}
			}
		}
		// For engines other than poi, engParam stays null.
		iatDialog.setEngine(engine, engParam, null);
		String rate = mSharedPreferences
				.getString(getString(R.string.preference_key_iat_rate));
		if (null == rate) {
			// 没有设置则设置为默认
			rate = getString(R.string.preference_default_iat_rate);
		}
		// A rate string that matches none of the four values leaves the dialog's previous sample
		// rate in place.
		if (rate.equals("rate8k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		} else if (rate.equals("rate11k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		} else if (rate.equals("rate16k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		} else if (rate.equals("rate22k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		}
		// 显示听写对话框
		iatDialog.show();
	}

	/**
	 * Offers a login prompt. Only the OK button has a listener, and it opens the login screen in a
	 * new task; the cancel button just carries its label.
	 */
	private void alertLogin() {
		final AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.fl_alert_login_message_title).setMessage(
				R.string.fl_alert_login_message);
		builder.setOkButtonText(R.string.fl_menu_text5).setOkButtonListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DetailCommentActivity.this,
								ClassListUtil.LOGIN);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						builder.dismiss();
					}
				});
		builder.setCancelButtonText(R.string.fl_user_not_like_cancel);
		builder.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Only result code 0 shows data; other codes free the page or report the tip. UI changes
		// are handed to mHandler as messages instead of being made here.
		if (obj instanceof CommentFriendListResponseData) {
			CommentFriendListResponseData result = (CommentFriendListResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (0 == commonResult.code) {
				mCopyCommentList = result.commentList;
				mFriendComment.friendCommentCount = result.friendCommentCount;
				mFriendComment.friendCommentLevel = result.friendCommentLevel;
				mFriendComment.friendCommentEndIndex = result.friendCommentEndIndex;
				mFriendComment.commentCount = result.commentCount;
				mFriendComment.commentLevel = result.commentLevel;

				mHandler.sendEmptyMessage(3);
			} else {
				isLoadMore = false;
				// Undoes the increment made in requestCommentList, so the next scroll asks for the
				// same page again.
				mCount--;
			}
		} else if (obj instanceof CommentAddResponseData) {
			CommentAddResponseData responseData = (CommentAddResponseData) obj;
			CommonResult commonResult = responseData.commonResult;
			if (0 == commonResult.code) {
				mHandler.sendEmptyMessage(4);
			} else {
				// The server's tip text is shown through message 5, which also dismisses the
				// loading dialog.
				mHandler.obtainMessage(5, commonResult.tips).sendToTarget();
			}
		}
	}

	@Override
	public void onProtocalError(Object obj) {
		// Any failure closes the loading dialog and shows the error. A failed next page keeps the
		// footer and is asked for again on a later scroll; other failures remove the footer.
		if (isLoadMore) {
			isLoadMore = false;
			mCount--;
		} else {
			mHandler.sendEmptyMessage(22);
		}
		// ErrorTextUtils maps the failure object to a string resource id, and the text is shown
		// through message 5.
		mHandler.obtainMessage(5, getString(ErrorTextUtils.getErrorText(obj))).sendToTarget();
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
			case 2 :
				titleRefresh();
				break;
			// handler,初始化Data,在异步请求成功时调用。
			case 3 :
				// Merges the stored page into the list on the UI thread.
				initData();
				break;
			case 4 :
				addComment();
				break;
			case 30 :
				mListView.addFooterView(mFooterView);
				break;
			case 22 :
				mListView.removeFooterView(mFooterView);
				break;
			case 5 :
				if (null != mChangeLoading) {
					mChangeLoading.dismiss();
				}
				AppToast.getToast().show((String) msg.obj);
				break;
		}
	}

	/**
	 * After a successful post the list is reset and page 1 is fetched again, so the new comment
	 * appears.
	 */
	private void addComment() {
		allInit();
		requestData(579);
		AppToast.getToast().show(getString(R.string.fl_detail_comment_ok));
		if (null != mChangeLoading) {
			mChangeLoading.dismiss();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		try {
			// Loads the next page only when scrolling has stopped, more pages remain and no load
			// is pending. isLoadMore stays set until addData or a failure clears it.
			if (mItemCount == mCommentList.size() + 1
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& isHaveMoreData && !isLoadMore) {
				isLoadMore = true;
				loadMore();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void loadMore() {
		requestData(579);
	}

	/*
	 * title刷新
	 */
	private void titleRefresh() {
		requestData(579);
	}

	@Override
	public void topTitleRefresh() {
		// Unlike the message-2 path, this clears the list and page counter before fetching page 1
		// again.
		allInit();
		requestData(579);
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	/**
	 * Each result's text passes through SplistUtil and the pieces are joined. The text is inserted
	 * at the cursor when it lies inside the existing text; otherwise, including a cursor at the
	 * end or no selection (-1), it is appended.
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(SplistUtil.splistString(recognizerResult.text));
		}
		int curSelection = mCommentContent.getSelectionStart();
		Editable edit = mCommentContent.getEditableText();

		if (curSelection >= 0 && curSelection < edit.length()) {
			edit.insert(curSelection, builder);
		} else {
			edit.append(builder);
		}
	}
}
