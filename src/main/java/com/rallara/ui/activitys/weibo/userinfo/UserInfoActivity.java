/*
 * Shows another user's profile and lets the viewer follow or unfollow, block or unblock, set a
 * remark name, mention the user or open a private message. Startup runs onCreate, then init, then
 * initUI and initData, which resolves the target id into mUUid and asks for the profile with code
 * 1540. Each action picks a numeric code, and request() maps it to a builder that sends the same
 * code and mUUid to mEngine. onProtocalSuccess routes each response by type into a Message with
 * its own what code, and parserMessage applies it to the views. mFShareUser, filled by a
 * successful profile response, is the shared state that later clicks read and that the response
 * handlers update in place.
 */
package com.rallara.ui.activitys.weibo.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate.BlockCreateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate.BlockCreateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy.FriendshipsDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy.FriendshipsDestroyResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname.FriendshipsTagnameRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname.FriendshipsTagnameResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.message.PrivateMsgDialogActivity;
import com.rallara.ui.activitys.weibo.more.WeiboInfoGridAdapter;
import com.rallara.ui.activitys.weibo.uicommon.baseView.ShareGridView;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.util.NameRemarksUtils;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.activitys.weibo.util.WriteUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoActivity extends BaseActivity {
	protected static final String TAG = "UserInfoActivity";
	private ImageView mIconView;
	private UserNameView mNameView;
	private TextView mFlNumView;
	private TextView mFlLevelView;
	private TextView mFlAgeView;
	private TextView mFlSexView;
	private TextView mFlLocalityView;
	private ShareGridView mGridView;
	private Button mAttentionBtn;
	private ArrayList<HashMap<String, String>> mData;
	/**
	 * Profile of the shown user. It stays null until a profile response reports code 0, and most
	 * click handlers dereference it.
	 */
	private FShareUser mFShareUser;
	/**
	 * Id of the shown user. Every request builder copies it into its request, and it is passed on
	 * to the private message screen.
	 */
	private String mUUid;
	private TextView mUserModel;
	private TextView mUserVInfo;
	private TextView mUserIntroduction;
	private ShareGridView mHonorGridView;
	private TextView mHonorDefault;
	private TextView mExperience;
	private LinearLayout mSendMessageLayout;
	private LinearLayout mAt;
	private LinearLayout mPrivateMail;
	private LinearLayout mRemarks;
	/**
	 * Remark text typed in the editor dialog. It is sent as the tagname, and it is copied into
	 * mFShareUser only after the server accepts it.
	 */
	private String mUserName = null;

	Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_userinfo);
		init();
	}

	@Override
	protected void init() {
		initUI();
		initData();
	}

	private void initUI() {
		mIconView = (ImageView) findViewById(R.id.fl_avatar_icon);
		mNameView = (UserNameView) findViewById(R.id.fl_weibo_user_name);
		mFlNumView = (TextView) findViewById(R.id.fl_weibo_userinfo_number);
		mFlLevelView = (TextView) findViewById(R.id.fl_weibo_userinfo_level);
		mExperience = (TextView) findViewById(R.id.fl_weibo_userinfo_go);
		mFlAgeView = (TextView) findViewById(R.id.fl_weibo_userinfo_age);
		mFlSexView = (TextView) findViewById(R.id.fl_weibo_userinfo_sex);
		mFlLocalityView = (TextView) findViewById(R.id.fl_weibo_userinfo_locality);
		mUserModel = (TextView) findViewById(R.id.fl_weibo_user_model);
		mUserVInfo = (TextView) findViewById(R.id.fl_weibo_user_v_info);
		mUserIntroduction = (TextView) findViewById(R.id.fl_weibo_user_introduction);
		mHonorGridView = (ShareGridView) findViewById(R.id.fl_honor_grid);
		mHonorDefault = (TextView) findViewById(R.id.fl_user_honor_default);

		mGridView = (ShareGridView) findViewById(R.id.fl_grid);
		mGridView.setOnItemClickListener(this);
		mAttentionBtn = (Button) findViewById(R.id.button);
		mAttentionBtn.setOnClickListener(this);

		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setCenterText(R.string.fl_weibo_user_info_title);
		mTopTitleView.setOnTitleClickListener(this);

		mSendMessageLayout = (LinearLayout) findViewById(R.id.fl_weibo_user_send_message_layout);

		mAt = (LinearLayout) findViewById(R.id.fl_at);
		mPrivateMail = (LinearLayout) findViewById(R.id.fl_private_mail);
		mRemarks = (LinearLayout) findViewById(R.id.fl_remarks);
		mAt.setOnClickListener(this);
		mPrivateMail.setOnClickListener(this);
		mRemarks.setOnClickListener(this);

	}

	private void initData() {
		// Shows the blocklist tip, anchored to the title's right view, only while the open count
		// for this key is 0, then passes the same key to setNotifyFalseByKey.
		if(GuideTip.getOpenCount(this,"fl.weibo.black") == 0) {
		    GuideTip guideTip = new GuideTip(UserInfoActivity.this);
		    guideTip.notifyTip(mTopTitleView.getRightView(), R.string.fl_tips_blocklist,20);
		    GuideTip.setNotifyFalseByKey(UserInfoActivity.this,"fl.weibo.black");
		}
		if (isFormActionView()) {
			// When opened through ACTION_VIEW, the user id is the host part of the data URI.
			// Otherwise it comes from the "com.rallara.user.id" extra.
			final Uri uri = getIntent().getData();
			mUUid = uri.getHost();
		} else {
			mUUid = getIntent().getStringExtra("com.rallara.user.id");
		}
		requestData(1540);
	}

	/**
	 * Returns true only for ACTION_VIEW. A missing action makes equals throw NullPointerException,
	 * which is caught, so the result stays false.
	 */
	protected boolean isFormActionView() {
		boolean result = false;
		try {
			result = getIntent().getAction()
					.equals(Intent.ACTION_VIEW);
		} catch (Exception e) {
		}
 		return result;
	}

	@Override
	protected void request(int schemaDef) {
		// Maps a request code to its builder. Each builder sends the same code on to mEngine, and
		// codes not listed here are ignored.
		switch (schemaDef) {
		case 1540:
			doUserShowRequest();
			break;

		case 1793:
			doAttentionRequest();
			break;

		case 1794:
			doCancelAttentionRequest();
			break;
		case 1796:
			doFriendshipsRequest();
			break;
		case 1797:
			doCreateBlockRequest();
			break;
		case 1798:
			doCancelBlockRequest();
			break;

		default:
			break;
		}
	}

	private void doCreateBlockRequest() {
		BlockCreateRequestData _requestData = new BlockCreateRequestData();
		_requestData.uuid = mUUid;
		mEngine.request(this, 1797, _requestData);
	}

	private void doCancelBlockRequest() {
		BlockDestroyRequestData _requestData = new BlockDestroyRequestData();
		_requestData.uuid = mUUid;
		mEngine.request(this, 1798, _requestData);
	}

	private void doCancelAttentionRequest() {
		FriendshipsDestroyRequestData _requestData = new FriendshipsDestroyRequestData();
		_requestData.uuid = mUUid;
		mEngine.request(this, 1794, _requestData);
	}

	private void doAttentionRequest() {
		FriendshipsCreateRequestData _requestData = new FriendshipsCreateRequestData();
		_requestData.uuid = mUUid;
		mEngine.request(this, 1793, _requestData);
	}

	private void doUserShowRequest() {
		UserShowRequestData _requestData = new UserShowRequestData();
		_requestData.uuid = mUUid;
		mEngine.request(this, 1540, _requestData);
	}

	/**
	 * Sends mUserName as the new remark. The editor dialog's OK button sets it just before
	 * requesting code 1796.
	 */
	private void doFriendshipsRequest() {
		FriendshipsTagnameRequestData _requestData = new FriendshipsTagnameRequestData();
		_requestData.uuid = mUUid;
		_requestData.tagname = mUserName;
		mEngine.request(this, 1796, _requestData);
	}

	/**
	 * Dispatches on the runtime type of the response and ignores any other type. Each branch posts
	 * a Message to mHandler instead of touching views here, so all view changes happen in
	 * parserMessage.
	 */
	@Override
	public void onProtocalSuccess(Object obj) {

		if (obj instanceof UserShowResponseData) {
			doUserShowResult(obj);
		} else if (obj instanceof FriendshipsCreateResponseData) {
			doAttentionResult(obj);
		} else if (obj instanceof FriendshipsDestroyResponseData) {
			doCancelAttention(obj);
		} else if (obj instanceof BlockCreateResponseData) {
			doCreateBlockResult(obj);
		} else if (obj instanceof BlockDestroyResponseData) {
			doDestoryBlockResult(obj);
		} else if (obj instanceof FriendshipsTagnameResponseData) {
			FriendshipsTagnameResponseData data = (FriendshipsTagnameResponseData) obj;
			doFriendshipsResult(obj);
		}
	}

	/**
	 * The what codes posted by these result methods are 35 for remark, 15 for unblock, 14 for
	 * block, 13 for unfollow, 12 for follow and 3 for profile. parserMessage must use the same
	 * numbers.
	 */
	private void doFriendshipsResult(Object obj) {
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = 35;
		mHandler.sendMessage(_msg);
	}

	private void doDestoryBlockResult(Object obj) {
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = 15;
		mHandler.sendMessage(_msg);
	}

	private void doCreateBlockResult(Object obj) {
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = 14;
		mHandler.sendMessage(_msg);
	}

	private void doCancelAttention(Object obj) {
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = 13;
		mHandler.sendMessage(_msg);
	}

	private void doAttentionResult(Object obj) {
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = 12;
		mHandler.sendMessage(_msg);
	}

	/**
	 * mFShareUser is replaced only on code 0, but message 3 is posted either way. After a failed
	 * first load, loadData therefore sees null and closes the screen.
	 */
	private void doUserShowResult(Object obj) {
		UserShowResponseData _responseData = (UserShowResponseData) obj;
		if (_responseData.commonResult.code == 0) {
			mFShareUser = _responseData.fShareUser;
		}
		mHandler.sendEmptyMessage(3);
	}

	@Override
	protected void parserMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 3:
				// Any exception while filling the views is printed and dropped, so the remaining
				// fields keep their layout defaults.
				try {
					loadData();
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				break;
			case 12:
				doAttentionResponse(msg.obj);

				break;

			case 13:
				doCancelAttentionResponse(msg.obj);
				break;
			case 35:
				doNameRemarkResponse(msg.obj);
				break;
			case 14:
				doCreateBlockResponse(msg.obj);
				break;
			case 15:
				doDestoryBlockResponse(msg.obj);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The server's tips are shown whatever the result. On code 0 the remark is stored locally, and
	 * both the title and the name view are redrawn with the screen name combined with the new
	 * remark.
	 */
	private void doNameRemarkResponse(Object obj) {
		FriendshipsTagnameResponseData _responseData = (FriendshipsTagnameResponseData) obj;
		AppToast.getToast().show(_responseData.commonResult.tips);
		if (_responseData.commonResult.code == 0) {
			mFShareUser.tagname = mUserName;
			String name = NameRemarksUtils.name2Remarks(mFShareUser.screen_name,
					mUserName);
			mTopTitleView.setCenterText(name);
			mNameView.setTextStr(mFShareUser.screen_name, mUserName,
					mFShareUser.verified);
		}
	}

	private void doDestoryBlockResponse(Object obj) {
		BlockDestroyResponseData _responseData = (BlockDestroyResponseData) obj;
		AppToast.getToast().show(_responseData.commonResult.tips);
		if (_responseData.commonResult.code == 0) {
			// The literal replaces following, which isInBlack tests in onRightTitleClick and
			// loadData to choose between unblock and block.
			mFShareUser.following = "0";
			mTopTitleView.setRightImageRes(R.drawable.fl_top_add_black);

		}

	}

	private void doCreateBlockResponse(Object obj) {
		BlockCreateResponseData _responseData = (BlockCreateResponseData) obj;
		AppToast.getToast().show(_responseData.commonResult.tips);
		if (_responseData.commonResult.code == 0) {
			mFShareUser.following = "4";
			mTopTitleView.setRightImageRes(R.drawable.fl_top_black);

		}
	}

	private void doAttentionResponse(Object obj) {
		FriendshipsCreateResponseData _responseData = (FriendshipsCreateResponseData) obj;
		AppToast.getToast().show(_responseData.commonResult.tips);
		// Re-enabled whatever the result, because onClick disabled the button when the request was
		// sent.
		mAttentionBtn.setEnabled(true);
		if (_responseData.commonResult.code == 0) {
			// Only the local following value and the button text change here. Counts in the grid
			// are not refreshed. A user who already follows this one becomes mutual.
			mFShareUser.following = UserInfoUtils.isOnlyOtherFollowMe(mFShareUser.following)
					? UserInfoUtils.TRUE_ : UserInfoUtils.TRUE;
			mAttentionBtn.setText(R.string.fl_weibo_user_cancel_following);
		}
	}

	private void doCancelAttentionResponse(Object obj) {
		FriendshipsDestroyResponseData _responseCancelData = (FriendshipsDestroyResponseData) obj;
		AppToast.getToast().show(_responseCancelData.commonResult.tips);
		mAttentionBtn.setEnabled(true);
		if (_responseCancelData.commonResult.code == 0) {
			// A mutual relation keeps the other user's follow.
			mFShareUser.following = UserInfoUtils.isEachOther(mFShareUser.following)
					? UserInfoUtils.FALSE_ : UserInfoUtils.FALSE;
			mAttentionBtn.setText(R.string.fl_weibo_following_btn_text);
		}
	}

	/**
	 * With no profile, shows a toast and finishes. Otherwise fills every field from mFShareUser,
	 * then builds the count grid and the honor list.
	 */
	protected void loadData() {
		if(mFShareUser == null) {
			AppToast.getToast()
			.show(getString(R.string.fl_weibo_user_null));
			finish();
		} else {	
		String name = NameRemarksUtils.name2Remarks(mFShareUser.screen_name,
				mFShareUser.tagname);
		mTopTitleView.setCenterText(name);
		// The title and the name view get the combined name, with null passed as the remark.
		// doNameRemarkResponse instead passes the screen name and the remark separately.
		mNameView.setTextStr(name, null, mFShareUser.verified);
		mFlNumView.setText(id2Strnig(R.string.fl_weibo_user_num,
				mFShareUser.uuid));
		mFlLevelView.setText(id2Strnig(R.string.fl_weibo_user_level,
				mFShareUser.level));
		mExperience.setText(id2Strnig(R.string.fl_weibo_user_experience,
				mFShareUser.experience));
		mUserModel.setText(mFShareUser.phone_model);
		mUserIntroduction.setText(mFShareUser.description);
		// An empty verified_info falls back to the default string resource.
		if (!"".equals(mFShareUser.verified_info)) {
			mUserVInfo.setText(mFShareUser.verified_info);
		} else
			mUserVInfo.setText(R.string.fl_userinfo_v_defalut);
		mFlSexView.setText(id2Strnig(
				R.string.fl_weibo_user_sex,
				getString(UserInfoUtils
						.getSexResId(mFShareUser.gender))));
		mFlAgeView.setText(id2Strnig(R.string.fl_weibo_user_age,
				mFShareUser.age));
		mFlLocalityView.setText(id2Strnig(R.string.fl_weibo_user_locality,
				CityUtils.getCityById(mFShareUser.city)));

		AsyncImageLoader _AsyncImageLoader = new AsyncImageLoader();
		_AsyncImageLoader.setViewImage(mIconView, mFShareUser);

		// On the viewer's own profile, the follow button and the title's right action are hidden.
		// On any other profile they are shown along with the message row.
		if (UserData.isSelfByUUid(mFShareUser.uuid, this)) {
			mAttentionBtn.setVisibility(View.GONE);
			mTopTitleView.setRightGone();
		} else {
			mAttentionBtn.setVisibility(View.VISIBLE);
			mSendMessageLayout.setVisibility(View.VISIBLE);
		}
		// Only the following case sets the text here. Otherwise the button keeps the text from the
		// layout.
		if (isAttention()) {
			mAttentionBtn.setText(R.string.fl_weibo_user_cancel_following);
		}
		if (UserInfoUtils.isInBlack(mFShareUser.following)) {
			mTopTitleView.setRightImageRes(R.drawable.fl_top_black);
		} else {
			mTopTitleView.setRightImageRes(R.drawable.fl_top_add_black);
		}

		initWeiboInfo();
		initHonorList();
		}
	}


	/**
	 * True when the viewer follows this user, either one way or mutually. It decides whether the
	 * button sends an unfollow (1794) or a follow (1793).
	 */
	private boolean isAttention() {
		return UserInfoUtils.isAttention(mFShareUser.following)
				|| UserInfoUtils.isEachOther(mFShareUser.following);
	}

	private void initHonorList() {
		// An empty honor list shows the default text. Otherwise the default is hidden and the grid
		// is given an adapter over the converted list.
		if(mFShareUser.honorList.size() == 0) {
		    mHonorDefault.setVisibility(View.VISIBLE);
		}else {
		    mHonorDefault.setVisibility(View.GONE);
		    mHonorGridView.setAdapter(new HonorGridAdapter(this,
		            UserInfoUtils.getHonorList(mFShareUser.honorList)));
		    mHonorGridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Formats a string resource with a single argument, as in
	 * getString(R.string.fl_weibo_user_age, "20").
	 */
	private String id2Strnig(int id, String string) {
		return getString(id, string);
	}

	/**
	 * Builds four cells in a fixed order: following count, followers count, statuses count and
	 * resource count. onItemClick relies on positions 0 to 3 matching this order. Each cell holds
	 * the count, a label and a drawable id stored as a String under the keys passed to
	 * WeiboInfoGridAdapter.
	 */
	private void initWeiboInfo() {

		mData = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> _data = new HashMap<String, String>();
		_data.put("num", mFShareUser.friends_count);
		_data.put("name", "关注");
		_data.put("bg", String.valueOf(R.drawable.fl_table_left_top_bg));
		mData.add(_data);
		_data = new HashMap<String, String>();
		_data.put("num", mFShareUser.followers_count);
		_data.put("name", "粉丝");
		_data.put("bg", String.valueOf(R.drawable.fl_table_right_top_bg));
		mData.add(_data);
		_data = new HashMap<String, String>();
		_data.put("num", mFShareUser.statuses_count);
		_data.put("name", "飞语");
		_data.put("bg", String.valueOf(R.drawable.fl_table_left_bottom_bg));
		mData.add(_data);
		_data = new HashMap<String, String>();
		_data.put("num", mFShareUser.resource_count);
		_data.put("name", "分享");
		_data.put("bg", String.valueOf(R.drawable.fl_table_right_bottom_bg));
		mData.add(_data);

		mGridView.setAdapter(new WeiboInfoGridAdapter(this, mData));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Requires login. The button is disabled until the follow or unfollow response re-enables
		// it, which blocks a second tap while a request is pending.
		case R.id.button:
			if (UserData.isLogin(UserInfoActivity.this)) {
				mAttentionBtn.setEnabled(false);
				if (isAttention()) {
					doCancelAttentionAction();
				} else {
					doAttentionAction();
				}
			} else {
				UserData.showBuild(UserInfoActivity.this);
			}
			break;
			
		// Opens the write screen with the user's id and screen name preformatted by WriteUtils,
		// under the topic write action.
		case R.id.fl_at:
			if (UserData.isLogin(UserInfoActivity.this)) {
			Intent _intent = new Intent(this,
					WeiboWriteActivity.class);
			_intent.setAction("com.rallara.action.weibo.write.topic");
			_intent.putExtra("com.rallara.extra.weibo.write.str",
					WriteUtils
							.formatUserIdAndName(
									mFShareUser.uuid,
									mFShareUser.screen_name));
			startActivity(_intent);
			} else {
				UserData.showBuild(UserInfoActivity.this);
			}
			break;
			
		case R.id.fl_private_mail:
			// A private message is allowed only when the other user follows the viewer, whether
			// mutually or one way. Unlike the other actions, this branch does not check login.
			if (UserInfoUtils.isEachOther(mFShareUser.following)
					|| UserInfoUtils.isOnlyOtherFollowMe(mFShareUser.following)) {
				Intent intent = new Intent(this,
						PrivateMsgDialogActivity.class);
				intent.putExtra("com.rallara.user.id", mUUid);
				startActivity(intent);
			} else {
				AppToast.getToast().show(
						R.string.fl_userinfo_private_mail_tocat);
			
			}
			break;

			case R.id.fl_remarks:
			
			if (UserData.isLogin(UserInfoActivity.this)) {
				// A remark can be edited only when the viewer follows this user, whether mutually
				// or one way. Otherwise a toast explains why.
				if (UserInfoUtils.isEachOther(mFShareUser.following)
						|| UserInfoUtils.isOnlyFollwOther(mFShareUser.following)) {
					editorRemarks();
				} else {
					AppToast.getToast().show(
							R.string.fl_userinfo_remarks_tocat);
				}
			} else {
				UserData.showBuild(UserInfoActivity.this);
			}
			
			break;
		default:
			break;
		}

	}

	private void editorRemarks() {
		final View _mView = LayoutInflater.from(this).inflate(
				R.layout.fl_alert_dialog_nametext, null);
		final EditText _mEditText = (EditText) _mView
				.findViewById(R.id.foldername);
		// Remarks are capped at 7 characters by the input filter.
		InputFilter[] filters = { new InputFilter.LengthFilter(7) };
		_mEditText.setFilters(filters);
		// The remark shown is the starting text; with none, a hint is shown instead.
		if (!"".equals(mFShareUser.tagname)) {
			_mEditText.setText(mFShareUser.tagname);
			
		} else {
			_mEditText.setHint(R.string.fl_editor_remarks_hint);
		}
		final AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.fl_editor_remarks);
		builder.setView(_mView);
		builder.setOkButtonText(R.string.fl_menu_ok).setOkButtonListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The text is saved before the request so doFriendshipsRequest can send
						// it. An empty entry is still sent as an empty tagname.
						mUserName = _mEditText.getText().toString();
						requestData(1796);
						builder.dismiss();
					}
				});
		
		// Cancel gets only a label and no listener, so mUserName and the profile are left
		// unchanged.
		builder.setCancelButtonText(R.string.fl_menu_cancel);
		builder.show();
	}

	private void doCancelAttentionAction() {
		requestData(1794);
	}

	private void doAttentionAction() {
		requestData(1793);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the cell order built in initWeiboInfo. Each opens a list for this user,
		// and any other position is ignored.
		switch (position) {
		case 0:
			IntentUtils.forwardToAttentionList(this, mFShareUser.uuid);
			break;
		case 1:
			IntentUtils.forwardToFansList(this, mFShareUser.uuid);
			break;
		case 2:
			IntentUtils.forwardToWeiboList(this, mFShareUser.uuid);
			break;

		case 3:
			IntentUtils.forwardToShareResourceList(this, mFShareUser.uuid);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightTitleClick(View v) {
		if (UserData.isLogin(UserInfoActivity.this)) {
			if (mFShareUser == null) {
				return;
			}
			if(UserInfoUtils.isInBlack(mFShareUser.following)) {
			requestData(1798);
			} else {
				requestData(1797);	
			}
		} else {
			UserData.showBuild(UserInfoActivity.this);
		}	
	}
}
