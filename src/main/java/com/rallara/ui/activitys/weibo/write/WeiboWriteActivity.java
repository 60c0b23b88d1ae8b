/*
 * Drives a compose screen for a new post, a comment or a repost, with the mode picked from the
 * launching intent's action in initData1. Toolbar buttons open panels that share the space below
 * the editor: a face grid, an image picker, and one list view that shows either hot topics or the
 * user's friends, chosen by mFlag and filtered through a search box. Server calls are built in
 * request(), which maps a schema number to a builder method. Replies arrive in onProtocalSuccess
 * and become handler messages whose codes parserMessage handles. Sending clears the saved draft,
 * leaving with unsent text stores it in preferences, and init offers to restore it on the next
 * open.
 */
package com.rallara.ui.activitys.weibo.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment.StatusCommentRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment.StatusCommentResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost.StatusRepostRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost.StatusRepostResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate.StatusUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate.StatusUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.activitys.weibo.login.third.qq.QQApi;
import com.rallara.ui.activitys.weibo.login.third.qq.QWeiboType;
import com.rallara.ui.activitys.weibo.login.third.sina.SinaApi;
import com.rallara.ui.activitys.weibo.share.WeiboShareResourceActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseView.NoteEdit;
import com.rallara.ui.activitys.weibo.util.FacesUtil;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.activitys.weibo.util.WriteUtils;
import com.rallara.ui.activitys.weibo.util.location.GetCurPositionTool;
import com.rallara.ui.activitys.weibo.util.location.IGetPosition;
import com.rallara.ui.activitys.weibo.util.location.Position;
import com.rallara.ui.activitys.weibo.write.image.WeiboInsertImageView;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.WeiBoShare;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.ClipboardUtil;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.PreferencesUtil;
import com.rallara.ui.utils.SplistUtil;
import com.rallara.ui.utils.image.MD5;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 写微博页面
 * 
 */
public class WeiboWriteActivity extends BaseListActivity implements
		IGetPosition, RecognizerDialogListener, View.OnClickListener {
	/**
	 * Read from the launching intent in init and replaced in onActivityResult when a resource is
	 * picked; initData1 branches on it to choose comment, repost, resource-share or topic mode.
	 */
	private String mAction;
	public static final String TAG = "WeiboWriteActivity";

	/**
	 * Holds only the users from the most recent friends page; addData appends it to mAddAtList,
	 * which accumulates every page loaded since showAtList last cleared the lists.
	 */
	private ArrayList<FShareUser> mAtList = new ArrayList<FShareUser>();
	/**
	 * Backs the @ list view and is indexed on taps; after addData it is the same object as
	 * mAddAtList, and searchAtList swaps in a new filtered list.
	 */
	private ArrayList<FShareUser> mCopyAtList;
	private ArrayList<FShareUser> mAddAtList = new ArrayList<FShareUser>();
	private WeiboAtListAdapter mAtAdapter;
	/**
	 * isLoadMore is raised while a next page is requested and lowered in addData, so repeated
	 * scroll events can't start a second request; isHaveMoreData turns false once a page with
	 * fewer than 20 users arrives.
	 */
	protected boolean isLoadMore = false;
	protected boolean isLoadData = false;
	protected boolean isHaveMoreData = true;
	/**
	 * Topics currently shown and indexed on taps; searchTopicList replaces it with the matching
	 * subset of mTopicList, the full list from the server.
	 */
	private ArrayList<TopicHotResponseData.Topic> mCopyTopicList;
	private ArrayList<TopicHotResponseData.Topic> mTopicList;

	/**
	 * Selects what the shared list panel serves: true for topics, false for @ users; it also
	 * decides how search text and list taps are handled.
	 */
	private boolean mFlag = false;
	private boolean isWrite = false;
	/**
	 * isComment and isTrans are fixed in initData1 and choose both the request made in send and
	 * the branch taken in onProtocalSuccess; isSendImage marks an image upload awaiting its reply.
	 */
	private boolean isComment = false;
	private boolean isTrans = false;
	private boolean isSendImage = false;

	private NoteEdit mNoteEdit;
	private TextView mCountText;
	private ImageButton mResBtn;
	private ImageButton mCameraBtn;
	private ImageButton mTopicBtn;
	private ImageButton mExpressBtn;
	private ImageButton mAtBtn;
	private ImageButton mLoactionBtn;
	private Button mBackBtn;
	private ListView mShowListView;
	private AutoCompleteTextView mInputText;
	private LinearLayout mListLayout;

	private GridView mFacesGridView;
	private RelativeLayout mInsertImageLayout;
	private WeiboInsertImageView mInsertImageView;
	private ImageView mInsertSmallImage;
	private ChangeLoading mLoadingUtil;

	/**
	 * Id of the status being commented on or reposted, sent with the comment or repost request.
	 */
	private String mStatusId;
	/**
	 * Attachment id from a successful upload, sent as picid by doUpdateAction; while null the post
	 * goes with picid "0".
	 */
	private String mAttachId;
	/**
	 * Set only when sharing a resource; its presence also makes doUpdateAction cross-post through
	 * doSendThird.
	 */
	private String mShareResourceId;
	/**
	 * Local cache path of the resource logo, FileUtil.FILE_DIR followed by the MD5 of the logo URL
	 * bytes; doSendThird sends it as an image only if that file exists.
	 */
	private String mLogoPath;
	WeiboImageGetterUtils mRallaraImageGetter = new WeiboImageGetterUtils(
			this);

	private ImageButton mInsertVoiceMsg;
	private CheckBox fl_review_forward;
	private LinearLayout fl_review_forward_view;

	private Button mInsertNewVoiceMsg;
	private RecognizerDialog iatDialog;
	private PreferencesUtil mSharedPreferences;
	
	private GetCurPositionTool mGetCurPositionTool;
	/**
	 * Coordinates as strings, null until a position arrives; doUpdateAction adds them to the
	 * request only when set.
	 */
	private String mLongitude;
	private String mLatitude;
	private ImageView mLbsFlag;
	/**
	 * Draft HTML loaded from the "draft_cache" preferences in init; emptied when the restore
	 * prompt is answered or a send starts.
	 */
	private String mDraftCache = "";
	/**
	 * Set by send so that onDestroy doesn't store the sent text as a draft.
	 */
	private boolean isSend = false;

	/**
	 * Separator put before the quoted original when a repost of a repost is prefilled.
	 */
	private static final String DIVISION = "||";

	@Override
	protected void onCreate(Bundle aBundle) {
		super.onCreate(aBundle);
		setContentView(R.layout.fl_weibo_write);
		init();
	}

	@Override
	protected void init() {
		super.init();
		mAction = getIntent().getAction();
		// initUI must run before initData1 and guideTip, since both use the views it looks up.
		initUI();
		initData1();
		guideTip();
		PreferencesUtil draft_cache = App.getPre("draft_cache");
		mDraftCache = draft_cache.getString("draft_cache_str");
		// The hot-topic and specific-topic actions skip the draft prompt; otherwise a saved draft
		// that isn't blank opens showDialog.
		if ("isHot".equals(mAction)) {
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.topic");
			showTopicList();
		} else if ("fl_specific_topic".equals(mAction)) {
			String topicName = getIntent().getStringExtra(
					"com.rallara.extra.hot.topic.name");
			String topicId = getIntent().getStringExtra(
					"com.rallara.extra.hot.topic.id");
			// The topic is formatted by WriteUtils and inserted at the cursor as HTML, so it takes
			// the same form as a topic tapped in the list.
			String topicStr = WriteUtils.formatTheme(topicName, topicId);
			mNoteEdit.getText().insert(mNoteEdit.getSelectionStart(),
					Html.fromHtml(topicStr));
		} else if (mDraftCache != null && !mDraftCache.trim().equals("")) {
			showDialog();
		}
	}
	
	private void showDialog(){
		final AlertBuilder alertBuilder = new AlertBuilder(this);
		alertBuilder.setTitle(R.string.fl_add_privatemail_tips)
			.setMessage(R.string.fl_draft_cache_message)
			.setOkButtonText(R.string.fl_menu_ok)
			.setOkButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Html.fromHtml(...).toString() restores only the characters, so spans saved
					// in the draft are not brought back.
					mNoteEdit.setText(Html.fromHtml(mDraftCache).toString());
					// Both buttons empty the stored draft, so the prompt appears once for each
					// saved draft.
					App.getPre("draft_cache").putString("draft_cache_str", "");
					mDraftCache = "";
					alertBuilder.dismiss();
				}
			})
			.setCancelButtonText(R.string.fl_menu_cancel)
			.setCancelButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					App.getPre("draft_cache").putString("draft_cache_str", "");
					mDraftCache = "";
					alertBuilder.dismiss();
				}
			}).show();
	}
	

	private void guideTip() {
		// Each tip is shown when its stored open count equals the given value, and
		// setNotifyFalseByKey is then called for that key. onRightTitleClick raises the counts:
		// the comment count up to 11, the location, topic and @ counts up to 6. For example the
		// resource tip needs the comment count to equal 11, and the topic tip needs its count to
		// equal 5.
		if (GuideTip.getOpenCount(this, "fl.weibo.send") == 0) {
			new GuideTip(this).notifyTip(mTopTitleView.getRightView(),
					R.string.fl_tips_type_weibo, 15);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.send");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.comment") == 11) {
			new GuideTip(this).notifyTip(mResBtn,
					R.string.fl_tips_try_share_recource, 16);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.comment");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.location") == 6) {
			new GuideTip(this).notifyTip(mLoactionBtn,
					R.string.fl_tips_try_locate, 18);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.location");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.topic") == 5) {
			new GuideTip(this).notifyTip(mTopicBtn,
					R.string.fl_tips_try_topic, 17);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.topic");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.at.follower") == 4) {
			new GuideTip(this).notifyTip(mAtBtn, R.string.fl_tips_try_at,
					19);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.at.follower");
		}
		if (GuideTip.getOpenCount(this, "fl.write.weibo.voice") == 0) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_wb_write_voice),
					R.string.fl_tips_voice_message, 28);
			GuideTip.setNotifyFalseByKey(this, "fl.write.weibo.voice");
		}
	}

	private void initUI() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		// The title view reports to this activity; its right button runs onRightTitleClick, which
		// sends.
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_top_title_write);
		mTopTitleView.setRightImageRes(R.drawable.fl_top_send);
		mCountText = (TextView) findViewById(R.id.fl_weibo_write_text);
		mNoteEdit = (NoteEdit) findViewById(R.id.fl_weibo_write_input);
		// mTextWatcher keeps the character counter current; taps on the editor reach onClick and
		// fall into its default case.
		mNoteEdit.addTextChangedListener(mTextWatcher);
		mNoteEdit.setOnClickListener(this);
		mResBtn = (ImageButton) findViewById(R.id.fl_wb_write_res);
		mCameraBtn = (ImageButton) findViewById(R.id.fl_wb_write_camera);
		mTopicBtn = (ImageButton) findViewById(R.id.fl_wb_write_topic);
		mAtBtn = (ImageButton) findViewById(R.id.fl_wb_write_at);
		mExpressBtn = (ImageButton) findViewById(R.id.fl_wb_write_expression);
		mLoactionBtn = (ImageButton) findViewById(R.id.fl_wb_write_location);
		mResBtn.setOnClickListener(this);
		mCameraBtn.setOnClickListener(this);
		mTopicBtn.setOnClickListener(this);
		mAtBtn.setOnClickListener(this);
		mExpressBtn.setOnClickListener(this);
		mResBtn.setOnClickListener(this);
		mLoactionBtn.setOnClickListener(this);

		mListLayout = (LinearLayout) findViewById(R.id.fl_wb_showlist_lay);
		mInputText = (AutoCompleteTextView) findViewById(R.id.fl_wb_search_name);
		// mTextWatcher1 filters whichever list the panel currently shows as the search text
		// changes.
		mInputText.addTextChangedListener(mTextWatcher1);
		mBackBtn = (Button) findViewById(R.id.fl_wb_back);
		mBackBtn.setOnClickListener(this);
		mShowListView = (ListView) findViewById(R.id.fl_wb_show_list);
		// The list and the face grid share this activity as item-click listener; onItemClick tells
		// them apart by the parent's id.
		mShowListView.setOnItemClickListener(this);
		// Scroll events drive paging of the friends list through onScrollStateChanged.
		mShowListView.setOnScrollListener(this);

		mFacesGridView = (GridView) findViewById(R.id.fl_wb_show_face);
		mFacesGridView.setOnItemClickListener(this);
		mInsertImageLayout = (RelativeLayout) findViewById(R.id.fl_select_image);
		mInsertSmallImage = (ImageView) findViewById(R.id.fl_insert_image_small);
		mInsertSmallImage.setOnClickListener(this);
		mInsertImageView = new WeiboInsertImageView(this);
		mInsertImageView.setInsertSmallView(mInsertSmallImage);
		mLbsFlag = (ImageView) findViewById(R.id.fl_lbs_flag);
		fl_review_forward = (CheckBox) findViewById(R.id.fl_review_forward);
		fl_review_forward_view = (LinearLayout) findViewById(R.id.fl_review_forward_view);

		mInsertVoiceMsg = (ImageButton) findViewById(R.id.fl_wb_write_voice);
		mInsertNewVoiceMsg = (Button) findViewById(R.id.fl_wb_new_write_voice);

		mInsertVoiceMsg.setOnClickListener(this);
		mInsertNewVoiceMsg.setOnClickListener(this);

		// The recognizer dialog is created once with the app id; engine and sample rate are
		// applied on each use in insertVoiceMsg.
		iatDialog = new RecognizerDialog(this, "appid="
				+ getString(R.string.app_id));
		iatDialog.setListener(this);
		mSharedPreferences = App.getSettingUtil(this);
	}

	public void initData1() {
		// The "also repost" checkbox row is hidden in every mode except comment.
		fl_review_forward_view.setVisibility(View.GONE);
		if (mAction != null) {
			if (mAction.equals("com.rallara.weibo.comment")) {
				mTopTitleView.setCenterText(R.string.fl_weibo_comment_text);
				isComment = true;
				mStatusId = getIntent().getStringExtra(
						"com.rallara.extra.weibo.status.id");
				setBtnGone();
				fl_review_forward_view.setVisibility(View.VISIBLE);
			} else if (mAction.equals("com.rallara.weibo.trans")) {
				mTopTitleView.setCenterText(R.string.fl_weibo_trans_text);
				isTrans = true;
				// The repost intent carries a whole serialized Status under the same extra key
				// that a comment intent uses for a plain id string.
				Status status = (Status) getIntent().getSerializableExtra(
						"com.rallara.extra.weibo.status.id");
				mStatusId = status.id;
				initInputValueIfTrans(status);
				// Comment and repost hide the resource, camera and location buttons, so neither
				// can carry an image, a resource or a position.
				setBtnGone();
				setVoiceGone2Visible();
			} else if (mAction
					.equals("com.rallara.action.weibo.share.resource")) {
				mTopTitleView.setCenterText(R.string.fl_top_title_share_resource);
				mShareResourceId = getIntent().getStringExtra(
						"com.rallara.extra.weibo.share.resource.id");
				String mLogoUrl = getIntent().getStringExtra(
						"com.rallara.extra.weibo.share.resource.url");
				mLogoPath = FileUtil.FILE_DIR
						+ MD5.toMd5(mLogoUrl.getBytes());
				String shareTop = getIntent().getStringExtra(
						"com.rallara.extra.weibo.share.resource.tip");
				mResBtn.setVisibility(View.GONE);
				mNoteEdit.append(shareTop);
			} else if (mAction.equals("com.rallara.action.weibo.write.topic")) {
				mTopTitleView.setCenterText(R.string.fl_weibo_request_follow);
				String shareTop = getIntent().getStringExtra("com.rallara.extra.weibo.write.str");
				// Topic mode text is HTML that may contain faces, rendered through
				// mRallaraImageGetter.
				mNoteEdit.append(Html.fromHtml(shareTop, mRallaraImageGetter, null));
			}
		}
	}

	private void setBtnGone() {
		mResBtn.setVisibility(View.GONE);
		mCameraBtn.setVisibility(View.GONE);
		mLoactionBtn.setVisibility(View.GONE);
	}

	private void setVoiceGone2Visible() {
		mInsertVoiceMsg.setVisibility(View.VISIBLE);
		mInsertNewVoiceMsg.setVisibility(View.GONE);
	}

	/**
	 * 转发的微博带有原微博时，以 || + @用户 + : + 内容 的形式预填输入框
	 * 
	 * @param status
	 */
	private void initInputValueIfTrans(Status status) {
		// Only a status that itself reposts another gets the prefill; other reposts start with an
		// empty editor.
		if (status.hasRetweetedStatus) {
			StringBuffer sb = new StringBuffer();
			sb.append(DIVISION);
			sb.append(WriteUtils.formatUserIdAndName(status.fShareUser.uuid,
					status.fShareUser.screen_name));
			sb.append(":");
			sb.append(status.text);
			Editable edit = mNoteEdit.getEditableText();
			mNoteEdit.append(Html.fromHtml(sb.toString(), mRallaraImageGetter,
					null));
			// The cursor goes to 0 so the user's own words land before the quoted chain.
			Selection.setSelection(edit, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Each toolbar button opens its panel or picker; the back button of the search bar returns
		// its text to the editor.
		switch (v.getId()) {
		case R.id.fl_wb_back:
			backToWrite();
			break;
		case R.id.fl_insert_image_small:
			mInsertImageLayout.setVisibility(View.VISIBLE);
			mInsertImageView.doEditSelectedImage(WeiboWriteActivity.this);
			break;
		case R.id.fl_wb_new_write_voice:
			voiceDialog();
			break;
		case R.id.fl_wb_write_voice:
			mInsertVoiceMsg.setVisibility(View.VISIBLE);
			voiceDialog();
			break;
		case R.id.fl_wb_write_expression:
			showFaces();
			break;
		case R.id.fl_wb_write_res:
			// Tapping the resource, topic, @ or location button calls setNotifyFalseByKey for the
			// tip key of that button.
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.comment");
			shareResourse();
			break;
		case R.id.fl_wb_write_camera:
			selectPhoto();
			break;
		case R.id.fl_wb_write_topic:
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.topic");
			showTopicList();
			break;
		case R.id.fl_wb_write_at:
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.at.follower");
			showAtList();
			break;
		case R.id.fl_wb_write_location:
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.location");
			getLocation();
			break;
		default:
			break;
		}
	}

	/**
	 * 非WiFi网络下先弹出提示框，再进行语音输入
	 */
	private void voiceDialog() {
		// The prompt flag lives in its own "voice_prompt" preferences. The dialog appears only off
		// WiFi while isAlert is true; "don't prompt" stores false, so later calls go straight to
		// recognition. Both buttons start recognition.
		final PreferencesUtil preferencesUtil = new PreferencesUtil(this, "voice_prompt");
		Boolean isAlert = preferencesUtil.getBoolean("isAlert");
		Boolean isWifi = ApnUtil.isWifi(this);
		if (isWifi || !isAlert) {
			insertVoiceMsg();
		} else {
			final AlertBuilder mAlertBuilder = new AlertBuilder(this);
			mAlertBuilder
					.setTitle(R.string.fl_uninstall_tital_tips)
					.setMessage(R.string.fl_iat_alert_message)
					.setOkButtonText(R.string.fl_alert_know)
					.setOkButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							insertVoiceMsg();
							mAlertBuilder.dismiss();
						}
					}).setCancelButtonText(R.string.fl_alert_not_prompt)
					.setCancelButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							preferencesUtil.putBoolean("isAlert", false);
							insertVoiceMsg();
							mAlertBuilder.dismiss();
						}
					}).show();
		}
	}

	/**
	 * 插入语音识别
	 */
	public void insertVoiceMsg() {
		// Engine type and sample rate come from the settings, falling back to the default string
		// resources when a key is missing.
		String engine_type = mSharedPreferences
				.getString(getString(R.string.preference_key_iat_engine));
		if (engine_type == null) {
			engine_type = getString(R.string.preference_default_iat_engine);
		}
		String params = null;
		// For the "poi" engine an area is sent only when a province other than the default is
		// chosen; a non-default city is joined straight onto it, giving "area=" plus province plus
		// city. With the default province params stays null.
		if ("poi".equals(engine_type)) {
			String poi_province_default = getString(R.string.preference_default_poi_province);
			String poi_province = mSharedPreferences
					.getString(getString(R.string.preference_key_poi_province));
			String poi_city_default = getString(R.string.preference_default_poi_city);
			String poi_city = mSharedPreferences
					.getString(getString(R.string.preference_key_poi_city));
			if (!poi_province_default.equals(poi_province)) {// 选择了区域
				params = "area=" + poi_province;
				if (!poi_city_default.equals(poi_city)) {// 设置了城市
					params += poi_city;
				}
			}
		}
		iatDialog.setEngine(engine_type, params, null);
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate));
		if (rate == null) {
			rate = getString(R.string.preference_default_iat_rate);
		}
		// A stored rate matching none of the four names leaves the dialog's sample rate unchanged.
		if (rate.equals("rate8k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		} else if (rate.equals("rate11k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		} else if (rate.equals("rate16k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		} else if (rate.equals("rate22k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		}
		iatDialog.show();
	}

	private void shareResourse() {
		// Started with request code 0; the chosen resource comes back in onActivityResult with
		// result code 3.
		startActivityForResult(new Intent(this, WeiboShareResourceActivity.class), 0);
	}

	private void selectPhoto() {
		// Opens the image picker and hides every other panel.
		mInsertImageView.show(WeiboWriteActivity.this);
		mInsertImageLayout.setVisibility(View.GONE);
		mListLayout.setVisibility(View.GONE);
		mFacesGridView.setVisibility(View.GONE);
	}

	private void showTopicList() {
		// A second tap while the topic list is already open closes it. Otherwise, including a
		// switch from the @ list, the search box is primed with "##", a loading dialog opens and
		// hot topics are requested.
		if (mFlag && mListLayout.getVisibility() == View.VISIBLE) {
			mListLayout.setVisibility(View.GONE);
		} else {
			setInputText("##");
			mFacesGridView.setVisibility(View.GONE);
			mInsertImageLayout.setVisibility(View.GONE);
			loadTopicData();
			mListLayout.setVisibility(View.VISIBLE);
			requestData(1585);
		}
		// mFlag is set after the check, so the check sees the previous mode.
		mFlag = true;
	}

	private void showAtList() {
		// Mirror of showTopicList for @ users: it closes the list only if it is open in @ mode,
		// otherwise it starts a fresh friends load.
		if (!mFlag && mListLayout.getVisibility() == View.VISIBLE) {
			mListLayout.setVisibility(View.GONE);
		} else {
			setInputText("@");
			mFacesGridView.setVisibility(View.GONE);
			mInsertImageLayout.setVisibility(View.GONE);
			// Lists and adapter are reset, so the first page builds a new adapter in loadData
			// instead of adding to old results.
			mAtList.clear();
			mAddAtList.clear();
			if (mCopyAtList != null) {
				mCopyAtList.clear();
			}
			if (mAtAdapter != null) {
				mAtAdapter = null;
			}
			loadAtData();
			mListLayout.setVisibility(View.VISIBLE);
			// If a footer exists, message 22 (remove) is queued before 30 (add), so the list ends
			// with a single footer.
			if (mShowListView.getFooterViewsCount() > 0) {
				mHandler.sendEmptyMessage(22);
			}
			mHandler.sendEmptyMessage(30);
			// Paging restarts, so doGetFriends asks for page 1.
			mCount = 1;
			mAddAtList.clear();
			requestData(1542);
		}
		mFlag = false;
	}

	private void showFaces() {
		// The keyboard is hidden first. The editor and the grid are toggled together, so the grid
		// takes the editor's place and a second tap restores it.
		if (isOpenInputMethod()) {
			closeInputMethod();
		}
		if (mNoteEdit.isShown()) {
			mNoteEdit.setVisibility(View.GONE);
		} else {
			mNoteEdit.setVisibility(View.VISIBLE);
		}
		mInsertImageLayout.setVisibility(View.GONE);
		mListLayout.setVisibility(View.GONE);
		if (mFacesGridView.getVisibility() == View.GONE) {
			mFacesGridView.setVisibility(View.VISIBLE);
		} else {
			mFacesGridView.setVisibility(View.GONE);
		}
		// The adapter is rebuilt on every call, one cell per resource id in FacesUtil.FACESRESID.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		int count = FacesUtil.FACESRESID.length;
		for (int i = 0; i < count; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", FacesUtil.FACESRESID[i]);
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.userheadimage_item, new String[] { "itemImage" },
				new int[] { R.id.item_image });
		mFacesGridView.setAdapter(adapter);
	}

	private void getLocation() {
		loadLocationData();
		mListLayout.setVisibility(View.GONE);
		mFacesGridView.setVisibility(View.GONE);
		mInsertImageLayout.setVisibility(View.GONE);
		// A new tool is made on each call. When WiFi info is present it is used directly,
		// otherwise GPS is turned on first; the result comes back through OnPositionBack.
		mGetCurPositionTool = new GetCurPositionTool(this, this);
		if(mGetCurPositionTool.currentWifiInfo.size()>0){
			mGetCurPositionTool.asynGetCurPositon();
		} else {
			mGetCurPositionTool.setGPSStatus(true);
			mGetCurPositionTool.asynGetCurPositon();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> aParent, View aView, int aPos, long aId) {
		switch (aParent.getId()) {
		case R.id.fl_wb_show_list:
			onListItemClick(aPos);
			break;
		case R.id.fl_wb_show_face:
			onGridItemClick(aPos);
			break;
		}
	}

	private void onListItemClick(int aPos) {
		// mFlag tells whether the tapped row is a topic or a user; either way the formatted text
		// goes in at the cursor.
		if (mFlag) {
			mListLayout.setVisibility(View.GONE);
			String topicStr = WriteUtils.formatTheme(
					mCopyTopicList.get(aPos).name, mCopyTopicList.get(aPos).id);
			mNoteEdit.getText().insert(mNoteEdit.getSelectionStart(),
					Html.fromHtml(topicStr));
		} else {
			// The row at index size is the footer below the last user, so tapping it does nothing
			// and the list stays open.
			if (aPos == mCopyAtList.size()) {
				return;
			} else {
				mListLayout.setVisibility(View.GONE);
				String atStr = WriteUtils.formatUserIdAndName(
						mCopyAtList.get(aPos).uuid,
						mCopyAtList.get(aPos).screen_name);
				mNoteEdit.getText().insert(mNoteEdit.getSelectionStart(),
						Html.fromHtml(atStr));
			}
		}
	}

	private void onGridItemClick(int aPos) {
		mFacesGridView.setVisibility(View.GONE);
		// The face goes in at the cursor as HTML rendered through mRallaraImageGetter, so it shows
		// as an image span.
		int i = mNoteEdit.getSelectionStart();
		mNoteEdit.getText().insert(
				i,
				Html.fromHtml(
						WriteUtils.formatFaces(FacesUtil.getNameByInDex(aPos)),
						mRallaraImageGetter, null));
		mNoteEdit.setVisibility(View.VISIBLE);
	}

	/**
	 * 点输入栏返回
	 */
	private void backToWrite() {
		// The search text plus a space goes in at the start of the note, not at the cursor; for
		// example "@ab" becomes "@ab " at index 0.
		setContent(0, mInputText.getText().toString() + " ");
		mListLayout.setVisibility(View.GONE);
	}

	public void setContent(int aPos, String aText) {
		Editable edit = mNoteEdit.getEditableText();
		edit.insert(aPos, aText);
	}

	private void setInputText(String aText) {
		Editable edit = mInputText.getEditableText();
		edit.clear();
		edit.append(aText);
		// Index 1 places the cursor between the two hashes of "##", or just after "@".
		Selection.setSelection(edit, 1);
	}

	protected boolean isOpenInputMethod() {
		boolean isOpen = false;
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Reports imm.isActive(); any exception leaves the result false.
			isOpen = imm.isActive();
		} catch (Exception e) {
		}

		return isOpen;
	}

	protected boolean closeInputMethod() {
		try {
			InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// getCurrentFocus() can return null, which makes this throw; the exception is
			// swallowed and true is returned on both paths.
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * 获取经纬度
	 */
	@Override
	public void OnPositionBack(Position aPo) {
		// The coordinates are handed over through mHandler_, which was created with the activity
		// on the main thread, so the view updates run there.
		Bundle mBundle = new Bundle();
		mBundle.putDouble("longitude", aPo.getLongitude()); // 经度
		mBundle.putDouble("latitude", aPo.getLatitude()); // 纬度
		Message m = new Message();
		m.setData(mBundle);
		mHandler_.sendMessage(m);
	}
	
	private Handler mHandler_ = new Handler() {
		@Override
		public void handleMessage(Message aMsg) {
			Bundle bundle = aMsg.getData();
			// String.valueOf on a double, e.g. 116.4 becomes "116.4"; these strings are what
			// doUpdateAction sends.
			mLongitude = String.valueOf(bundle.getDouble("longitude"));
			mLatitude = String.valueOf(bundle.getDouble("latitude"));
			String s = "当前经度为：" + mLongitude + "当前纬度为：" + mLatitude;
			dismissProgressDialog();
			// mLbsFlag shows that a position is attached; the GPS listener is removed only when
			// getLocation turned GPS on.
			mLbsFlag.setVisibility(View.VISIBLE);
			if(mGetCurPositionTool!=null){
				if (mGetCurPositionTool.getGPSStatus()) {
					mGetCurPositionTool.removeGPSListener();
				}
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged (CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The counter shows the length of the whole text after each change, e.g. "hi @x" shows
			// 5.
			int length = s.toString().length();
			mCountText.setText(length + "");
		}

		@Override
		public void afterTextChanged(Editable s) {}
	};

	private TextWatcher mTextWatcher1 = new TextWatcher() {

		@Override
		public void beforeTextChanged (CharSequence aArg0, int aArg1, int aArg2, int aArg3){}

		@Override
		public void onTextChanged(CharSequence aChar, int aStart, int aBefore, int aCount) {
			if (aChar != null) {
				// mFlag picks which list to filter; the topic filter waits until the topic list
				// has loaded.
				if (mFlag) {
					if (mTopicList != null) {
						searchTopicList(aChar.toString());
					}
				}
				if (!mFlag) {
					if (mAddAtList != null) {
						searchAtList(aChar.toString());
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable aArg0) {}
	};

	private void searchTopicList(String aStr) {
		mCopyTopicList = new ArrayList<TopicHotResponseData.Topic>();
		ArrayList<TopicHotResponseData.Topic> mData = new ArrayList<TopicHotResponseData.Topic>();
		// Every '#' is removed, e.g. "#ab#" becomes "ab"; an empty query matches every topic,
		// since contains("") is always true.
		String query = aStr.replace("#", "");
		for (TopicHotResponseData.Topic mTopic : mTopicList) {
			if (mTopic.name.contains(query)) {
				mData.add(mTopic);
			}
		}
		mCopyTopicList.addAll(mData);
		mShowListView.setAdapter(new WeiboTopicListAdapter(mCopyTopicList, this));
	}

	private void searchAtList(String aStr) {
		mCopyAtList = new ArrayList<FShareUser>();
		ArrayList<FShareUser> mData = new ArrayList<FShareUser>();
		// Only a leading "@" is dropped, e.g. "@li" becomes "li"; the match covers every page
		// loaded so far.
		String query = aStr.startsWith("@") ? aStr.substring(1) : aStr;
		for (FShareUser mUser : mAddAtList) {
			if (mUser.screen_name.contains(query)) {
				mData.add(mUser);
			}
		}
		mCopyAtList.addAll(mData);
		mShowListView.setAdapter(new WeiboAtListAdapter(mCopyAtList, this));
	}

	@Override
	public void onRightTitleClick(View aView) {
		// Each count is raised only below its cap, feeding the thresholds in guideTip, and then
		// the post is sent.
		if (GuideTip.getOpenCount(this, "fl.weibo.comment") < 11){
			GuideTip.addOpenCount(this, "fl.weibo.comment");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.location") < 6) {
			GuideTip.addOpenCount(this, "fl.weibo.location");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.topic") < 6){
			GuideTip.addOpenCount(this, "fl.weibo.topic");
		}
		if (GuideTip.getOpenCount(this, "fl.weibo.at.follower") < 6){
			GuideTip.addOpenCount(this, "fl.weibo.at.follower");
		}
		send();
	}

	private void loadAtData() {
		// Each loading method replaces mLoadingUtil, so dismissProgressDialog closes only the most
		// recent dialog.
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_weibo_load_at);
		mLoadingUtil.show();
	}

	private void loadTopicData() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_weibo_load_topic);
		mLoadingUtil.show();
	}

	private void loadLocationData() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_weibo_load_location);
		mLoadingUtil.show();
	}

	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_loading_submit);
		mLoadingUtil.show();
	}

	private void dismissProgressDialog() {
		try {
			// Exceptions are swallowed, e.g. when nothing was shown yet and mLoadingUtil is still
			// null.
			mLoadingUtil.dismiss();
		} catch (Exception e) {
		}
	}

	private void send() {
		// isSend is set and the draft cleared before any request, so onDestroy won't store the
		// text even if the send then fails.
		isSend = true;
		showLoginProgressDialog();
		PreferencesUtil preference = App.getPre("draft_cache");
		mDraftCache = "";
		preference.putString("draft_cache_str", "");
		if (isComment) {
			requestData(1624);
		} else if (isTrans) {
			// isHaveContent returns true when the note is blank, so a blank repost gets the repost
			// label as its text.
			if (isHaveContent()) {
				mNoteEdit.append(getString(R.string.fl_weibo_trans_text));
			}
			requestData(1625);
		} else {
			// With an image the upload goes first (2305), and onProtocalSuccess sends the update
			// once the attachment id is known; without one the update (1633) is built at once.
			if (mInsertImageView.isInsertImage()) {
				isSendImage = true;
				requestData(2305);
			} else {
				request(1633);
			}
		}
	}

	@Override
	protected void request(int aSchemaDef) {
		// Maps each schema number to its request builder; any other number does nothing.
		switch (aSchemaDef) {
		case 1542:
			doGetFriends(aSchemaDef);
			break;
		case 2305:
			doUpload(aSchemaDef);
			break;
		case 1585:
			doGetTopic(aSchemaDef);
			break;
		case 1624:
			doCommentAction(aSchemaDef);
			break;
		case 1625:
			doTransAction(aSchemaDef);
			break;
		case 1633:
			doUpdateAction(aSchemaDef);
			break;
		}
	}

	private void doGetFriends(int aSchemaDef) {
		CalleTo engine = new CalleTo(this);
		UserFriendsRequestData requestData = new UserFriendsRequestData();
		requestData.uuid = UserData.getUuid(this);
		// The page size "20" matches the end-of-data check in addData. mCount is incremented after
		// use, so each call asks for the next page.
		requestData.count = "20";
		requestData.current_page = String.valueOf(mCount);
		mCount++;
		engine.request(this, aSchemaDef, requestData);
	}

	private void doGetTopic(int aSchemaDef) {
		CalleTo engine = new CalleTo(this);
		engine.request(this, aSchemaDef, new TopicHotRequestData());
	}

	private void doUpload(int aSchemaDef) {
		UploadImageRequestData requestData = new UploadImageRequestData();
		CalleTo engine = new CalleTo(this);
		// The bytes come from the image chosen in the insert view.
		requestData.imageData = mInsertImageView.getSelectImageData();
		engine.request(this, aSchemaDef, requestData);
	}

	private boolean isHaveContent() {
		// True when the note is empty or only whitespace.
		return mNoteEdit.getText().toString().trim().equals("");
	}

	private void doUpdateAction(int aSchemaDef) {
		if (isHaveContent()) {
			mNoteEdit.setError(getString(R.string.fl_weibo_write_null));
			dismissProgressDialog();
		} else {
			CalleTo engine = new CalleTo(this);
			StatusUpdateRequestData requestData = new StatusUpdateRequestData();
			// The text is sent as HTML, so face images and formatted topics or users travel as
			// markup built from their spans.
			requestData.text = Html.toHtml(mNoteEdit.getText());
			if (mAttachId != null) {
				requestData.picid = mAttachId;
			} else {
				requestData.picid = "0";
			}
			if (mShareResourceId != null) {
				requestData.resource_itemid = mShareResourceId;
			}
			if (mLongitude != null) {
				requestData.longitude = mLongitude;
			}
			if (mLatitude != null) {
				requestData.latitude = mLatitude;
			}
			engine.request(this, aSchemaDef, requestData);
			// Cross-posting happens only for a resource share; it starts right after the main
			// request, using the plain text and the logo path.
			if (mShareResourceId != null) {
				doSendThird(mNoteEdit.getText().toString(), mLogoPath,
						requestData.latitude, requestData.longitude);
			}
		}
	}

	/**
	 * Runs off the main thread and does not wait for the main post's result. Sina gets a text post
	 * when there is no picture file (not cached yet), otherwise an image upload without
	 * coordinates. QQ always gets the path as passed.
	 */
	private void doSendThird(final String aContent, final String aPic,
			final String aLat, final String aLong) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				OAuth oAuth = OAuth.getInstance();
				// Each service is posted to only when its switch is on and an account is bound.
				if (WeiBoShare.isSinaShare(WeiboWriteActivity.this) && oAuth.getSavedOAuth(
						WeiboWriteActivity.this, "com.rallara.sinaoauth").isBind()) {
					if (aPic == null || !new File(aPic).isFile()) {

						new SinaApi().publicMsg(oAuth.getOauth_token(),
								oAuth.getOauth_token_secret(), aContent, aPic,
								aLat, aLong);
					} else {
						new SinaApi().uploadStatus(oAuth.getOauth_token(),
								oAuth.getOauth_token_secret(), aContent, new File(aPic));
					}
				}

				if (WeiBoShare.isTengXunShare(WeiboWriteActivity.this) && oAuth.getSavedOAuth(
						WeiboWriteActivity.this, "com.rallara.qqoauth").isBind()) {
					new QQApi().publishMsg(oAuth.getOauth_token(),
							oAuth.getOauth_token_secret(), aContent, aPic,
							aLat, aLong, QWeiboType.ResultType.ResultType_Json);
				}
			}
		}).start();
	}

	private void doCommentAction(int aSchemaDef) {
		CalleTo engine = new CalleTo(this);
		StatusCommentRequestData requestData = new StatusCommentRequestData();
		// is_retweet is "1" when the checkbox is ticked, asking for the comment to be reposted
		// too, otherwise "0".
		requestData.comment_status_id = mStatusId;
		requestData.text = Html.toHtml(mNoteEdit.getText());
		if (fl_review_forward.isChecked()) {
			requestData.is_retweet = "1";
		} else {
			requestData.is_retweet = "0";
		}
		engine.request(this, aSchemaDef, requestData);
	}

	private void doTransAction(int aSchemaDef) {
		CalleTo engine = new CalleTo(this);
		StatusRepostRequestData requestData = new StatusRepostRequestData();
		// Repost puts the status id in the same comment_status_id field that the comment request
		// uses.
		requestData.comment_status_id = mStatusId;
		requestData.text = Html.toHtml(mNoteEdit.getText());
		engine.request(this, aSchemaDef, requestData);
	}

	private void doResponseAction(CommonResult commonResult) {
		// Message 17 is handled in parserMessage: it shows the tip, closes the loading dialog and
		// finishes on code 0.
		Message msg = new Message();
		msg.obj = commonResult;
		msg.what = 17;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void parserMessage(Message aMsg) {
		if (aMsg != null) {
			switch (aMsg.what) {
			case 0:
				// Case 0 follows a friends page, appending it and showing the list; case 3 shows
				// the topics fetched in onProtocalSuccess.
				dismissProgressDialog();
				loadData();
				break;
			case 3:
				try {
					dismissProgressDialog();
					mShowListView.setAdapter(new WeiboTopicListAdapter(
							mCopyTopicList, WeiboWriteActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 17: {
				CommonResult commonResult = (CommonResult) aMsg.obj;
				AppToast.getToast().show(commonResult.tips);
				dismissProgressDialog();
				if (commonResult.code == 0) {
					// Only success closes the screen; on failure the text stays so the user can
					// try again.
					finish();
				}
				break;
			}
			case 22:
				// Cases 22 and 30 remove and add the footer used as the paging row.
				mShowListView.removeFooterView(mFooterView);
				break;
			case 30:
				mShowListView.addFooterView(mFooterView);

				break;
			}
		}
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Topic and friends replies are matched by type first, so list loads during comment or
		// repost are not taken as the send result; after that the mode flags decide the cast, and
		// only the last branch checks the type again.
		if (obj != null && obj instanceof TopicHotResponseData) {
			TopicHotResponseData topicHotResponseData = (TopicHotResponseData) obj;
			mTopicList = topicHotResponseData.topicList;
			mCopyTopicList = mTopicList;
			mHandler.sendEmptyMessage(3);
		} else if (obj != null && obj instanceof UserFriendsResponseData) {
			UserFriendsResponseData responseData = (UserFriendsResponseData) obj;
			if (responseData.commonResult.code == 0) {
				// Only the newest page is stored here; addData appends it to the accumulated list.
				mAtList = responseData.fShareUserList;
				mHandler.sendEmptyMessage(0);
			} else {
				doResponseAction(responseData.commonResult);
			}
		} else if (isComment) {
			StatusCommentResponseData responseData = (StatusCommentResponseData) obj;
			doResponseAction(responseData.commonResult);
		} else if (isTrans) {
			StatusRepostResponseData responseData = (StatusRepostResponseData) obj;
			doResponseAction(responseData.commonResult);
		} else if (isSendImage) {
			UploadImageResponseData responseData = (UploadImageResponseData) obj;
			// On success the attachment id is stored before the update is sent, so doUpdateAction
			// sends it as picid. isSendImage is cleared before the update is sent, so its response,
			// which may come back at once, reaches the last branch. On a nonzero code the tip is
			// shown, nothing further is sent and isSendImage stays set.
			if (responseData.commonResult.code == 0) {
				mAttachId = responseData.attachInfo.attachid;
				isSendImage = false;
				request(1633);
			} else {
				doResponseAction(responseData.commonResult);
			}
		} else if (obj instanceof StatusUpdateResponseData) {
			StatusUpdateResponseData responseData = (StatusUpdateResponseData) obj;
			doResponseAction(responseData.commonResult);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 comes from the resource picker; its action replaces mAction and the chosen
		// resource fills the same fields as initData1.
		if (resultCode == 3
				&& data != null) {

			mAction = data.getAction();
			if (mAction != null
					&& mAction.equals("com.rallara.action.weibo.share.resource")) {
				mTopTitleView
						.setCenterText(R.string.fl_top_title_share_resource);
				mShareResourceId = data
						.getStringExtra("com.rallara.extra.weibo.share.resource.id");
				String mLogoUrl = data
						.getStringExtra("com.rallara.extra.weibo.share.resource.url");
				mLogoPath = FileUtil.FILE_DIR
						+ MD5.toMd5(mLogoUrl.getBytes());
				String shareTop = data
						.getStringExtra("com.rallara.extra.weibo.share.resource.tip");
				mNoteEdit.append(shareTop);
			}
		} else if (resultCode == -1 || requestCode == 3) {
			// The image placeholder text goes at the start of the note, not at the cursor, once for
			// a picture from the camera or gallery. The adjust screen (3) hands its picture back
			// on OK and on cancel, and adds no text.
			String placeholder = getString(R.string.fl_weibo_topic_image);
			if (requestCode != 3 && !mNoteEdit.getText().toString().contains(placeholder)) {
				setContent(0, placeholder);
			}
			mInsertImageView.doOnResultActivity(requestCode, resultCode, data);
			mInsertImageLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		boolean finish;
		if (aKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes any open panel; only when none is open does the base class handle
			// it. The editor is shown again in either case.
			finish = isFinish();
			mNoteEdit.setVisibility(View.VISIBLE);
			if (!finish) {
				return false;
			}
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	@Override
	protected void onDestroy() {
		// Bitmaps held by the editor are released. Unless a send started, the text is stored as
		// filtered HTML, which init offers to restore next time.
		mNoteEdit.recycledBitmap();
		if (!isSend && !mNoteEdit.getText().toString().trim().equals("")) {
			PreferencesUtil preference = App.getPre("draft_cache");
			preference.putString("draft_cache_str",
					ClipboardUtil.splitAndFilterString(Html.toHtml(mNoteEdit.getText())));
		}
		super.onDestroy();
	}

	@Override
	public void onLeftTitleClick(View view) {
		// Leaving through the left title button also releases the editor's bitmaps before the base
		// handling.
		mNoteEdit.recycledBitmap();
		super.onLeftTitleClick(view);
	}

	public boolean isFinish() {
		// Closes at most one panel per call, in the order faces, image, list, and returns true
		// only when none was open.
		if (mFacesGridView.getVisibility() == View.VISIBLE) {
			mFacesGridView.setVisibility(View.GONE);
			mNoteEdit.setVisibility(View.VISIBLE);
		} else if (mInsertImageLayout.getVisibility() == View.VISIBLE) {
			mInsertImageLayout.setVisibility(View.GONE);
		} else if (mListLayout.getVisibility() == View.VISIBLE) {
			mListLayout.setVisibility(View.GONE);
			mNoteEdit.setVisibility(View.VISIBLE);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 加载数据自己加入列表展示
	 */
	protected void loadData() {
		addData();
		// The first page builds the adapter on mCopyAtList; later pages only notify it, since
		// mCopyAtList is the same list as mAddAtList.
		if (mAtAdapter == null) {
			mAtAdapter = new WeiboAtListAdapter(mCopyAtList, this);
			mShowListView.setAdapter(mAtAdapter);
		} else {
			mAtAdapter.notifyDataSetChanged();
		}
	}

	protected void addData() {
		try {
			mAddAtList.addAll(mAtList);
			// Alias, not a copy: filtering in searchAtList replaces the reference and leaves the
			// accumulated list intact.
			mCopyAtList = mAddAtList;
			isLoadMore = false;
			// 20 is the page size sent in doGetFriends. The check uses the last page: e.g. a page
			// of 12 users means no further pages and the footer is removed.
			if (mAtList.size() < 20) {
				mHandler.sendEmptyMessage(22);
				isHaveMoreData = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView aView, int aScrollState) {
		try {
			// The next page is requested when the inherited mItemCount equals the number of users
			// loaded and scrolling has stopped; the flags block a second request or any request
			// after the last page.
			if (mItemCount == mAddAtList.size()
					&& aScrollState == SCROLL_STATE_IDLE) {
				if (isHaveMoreData && !isLoadMore) {
					isLoadMore = true;
					loadMore();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 加载初始化
	 */
	public void initData() {
		// Requests friends again; the page number comes from mCount, which doGetFriends advances.
		requestData(1542);
	}

	/**
	 * 加载更多数据
	 */
	@Override
	protected void loadMore() {
		initData();
	}

	@Override
	protected Activity getChildActvity() {
		return null;
	}

	@Override
	public void onEnd(SpeechError arg0) {
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// The result fragments are joined after passing through SplistUtil.splistString.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(SplistUtil.splistString(recognizerResult.text));
		}
		int index = mNoteEdit.getSelectionStart();
		Editable edit = mNoteEdit.getEditableText();
		// Text goes in at the cursor when it lies inside the text; e.g. index 3 in "abcdef"
		// inserts after "abc". An index equal to the length, or -1 with no cursor, appends at the
		// end.
		if (index >= 0 && index < edit.length()) {
			edit.insert(index, builder);

		} else {
			edit.append(builder);
		}
	}

}
