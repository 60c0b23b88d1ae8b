/*
 * Shows the signed-in user's profile screen: number, level, experience, sex, age, city, avatar,
 * honors and a 2x2 grid of follow, fan, post and blacklist counts. Each onResume refreshes the
 * follower tip count and requests the profile for the stored uuid with code 1540.
 * onProtocalSuccess keeps the returned user and posts message 3, so loadData fills the views on
 * the handler thread. loadData also builds the signed info link and the grid adapter, and grid
 * taps open the list screen for that cell. The activity registers for tip callbacks in init and
 * unregisters in onDestroy.
 */
package com.rallara.ui.activitys.weibo.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.Common.UrlDef;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.uicommon.baseView.ShareGridView;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.userinfo.HonorGridAdapter;
import com.rallara.ui.activitys.weibo.userinfo.UserWeiboListActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboAttentionListActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboBlackListActivity;
import com.rallara.ui.activitys.weibo.userinfo.WeiboFansListActivity;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.AdvertSkipUtil;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.image.AsyncImageLoader;
import com.rallara.ui.utils.image.MD5;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboMoreActivity extends BaseActivity implements ViewCallBack.TipsUpdateCallBack{
	public static final String TAG = "WeiboMoreActivity";
	
	/**
	 * Used twice: as the ac query value in EXPLAIN_WEB_BEFORE and as the last part of the hashed
	 * token, so both must change together.
	 */
	private static final String AC = "v";
	/**
	 * Ends with "&" so setInfoAndHelp can append the uuid and token parameters directly.
	 */
	private static final String EXPLAIN_WEB_BEFORE = "http://app.example/ucenter/share?ac="+ AC + "&";
	private TextView mAgeView;
	private TextView mLocalityView;
	private TextView mSexView;
	private ImageView mIconView;
	private UserNameView mNameView;
	private TextView mUserModel;
	private TextView mUserVInfo;
	private TextView mUserIntroduction;
	private TextView mFlInfo;
	private TextView mFlHelp;
	private TextView mFlNumView;
	private TextView mFlLevelView;
	private TextView mExperience;
	private TextView mHonorDefault;
	private ArrayList<HashMap<String, String>> mData;
	private ShareGridView mHonorGridView;
	private ShareGridView mShareGridView;
	private FShareUser mFShareUser;
	
	/**
	 * Loads the avatar into mIconView from the fetched user.
	 */
	private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
	/**
	 * Follower tip count shown on the fan cell; stays "0" until setNotify copies App.followernum.
	 */
	private String mFollowNum = "0";
	private Intent mIntent;
	/**
	 * Stays null until the first loadData, so a tap on fl_info before then throws inside the try
	 * in onClick and is only printed.
	 */
	private StringBuilder mExplainWeb;
	private String mUUid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_more);
		init();
	}
	
	@Override
	protected void init() {
		super.init();
		mIconView = (ImageView) findViewById(R.id.fl_avatar_icon);
		mNameView = (UserNameView) findViewById(R.id.fl_weibo_user_name);
		mFlNumView = (TextView) findViewById(R.id.fl_weibo_more_number);
		mFlLevelView = (TextView) findViewById(R.id.fl_weibo_more_level);
		mExperience = (TextView) findViewById(R.id.fl_weibo_more_go);
		mSexView = (TextView) findViewById(R.id.fl_weibo_more_sex);
		mAgeView = (TextView) findViewById(R.id.fl_weibo_more_age);
		mLocalityView = (TextView) findViewById(R.id.fl_weibo_more_locality);
		mUserModel = (TextView) findViewById(R.id.fl_weibo_user_model);
		mUserVInfo = (TextView) findViewById(R.id.fl_weibo_user_v_info);
		mHonorGridView = (ShareGridView) findViewById(R.id.fl_honor_grid);
		
		mHonorDefault = (TextView) findViewById(R.id.fl_user_honor_default);
		
		
		mFlInfo = (TextView) findViewById(R.id.fl_info);
		mFlInfo.setOnClickListener(this);
		
		mFlHelp = (TextView) findViewById(R.id.fl_help);
		mFlHelp.setOnClickListener(this);
		
		mUserIntroduction = (TextView) findViewById(R.id.fl_weibo_user_introduction);
		
		mShareGridView = (ShareGridView) findViewById(R.id.fl_weibo_info);
		mShareGridView.setOnItemClickListener(this);
		
		// Registers for tip and title callbacks; onDestroy removes the same registration.
		ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);
	}
	
	
	public void initData() {
		mUUid = UserData.getUuid(this);
		// request(int) answers code 1540 by sending a user-show request for mUUid.
		requestData(1540);
	}
	
	private void initHonorList() {
		try {
			
			// An empty list shows the default text and makes the grid INVISIBLE, which keeps its
			// layout space; a null list throws and is caught below.
			if (mFShareUser.honorList.size() == 0) {
				mHonorDefault.setVisibility(View.VISIBLE);
				mHonorGridView.setVisibility(View.INVISIBLE);
				
			} else {
				mHonorDefault.setVisibility(View.GONE);
				mHonorGridView.setAdapter(new HonorGridAdapter(this, UserInfoUtils.getHonorList(mFShareUser.honorList)));
				mHonorGridView.setVisibility(View.VISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs before initData so the fan cell built by the next loadData carries the latest
		// follower count.
		setNotify();
		
		initData();
	}
	
	public void setNotify() {
		mFollowNum = App.followernum;
	}
	
	private void setInfoAndHelp() {
		try {
			// token = MD5(uuid + lower-case user name + action)
			String miString  = mUUid + mFShareUser.username.toLowerCase() + AC;
			miString = MD5.toMd5(miString.getBytes());
			
			mExplainWeb = new StringBuilder();
			mExplainWeb.append(UrlDef.redirect(EXPLAIN_WEB_BEFORE));
			mExplainWeb.append("uuid=").append(mUUid).append("&");
			mExplainWeb.append("token=").append(miString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void request(int schemaDef) {
		switch (schemaDef) {
		case 1540:
			CalleTo userEngine = new CalleTo(this);
			UserShowRequestData postUserData = new UserShowRequestData();
			postUserData.uuid = mUUid;
			userEngine.request(this, schemaDef, postUserData);
			break;

		default:
			break;
		}
	}

	UserShowResponseData mResponseData;
	@Override
	public void onProtocalSuccess(Object obj) {
		// The type check also filters out responses for other requests, which are ignored.
		if(obj != null && obj instanceof  UserShowResponseData){
			mResponseData = (UserShowResponseData)obj;
			// On a non-zero code the previously stored user is kept, and message 3 is still sent,
			// so loadData redraws with the earlier data; if none was stored the failure is caught
			// in parserMessage.
			if (mResponseData.commonResult.code == 0) {
				mFShareUser = mResponseData.fShareUser;
			}
			
			mHandler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		// Posted by topTitleRefresh to fetch the profile again.
		case 2:
			initData();
			break;
		case 3 : {
			try {
				// The try keeps a null user or field from stopping the handler, at the cost of a
				// partly filled screen.
				loadData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
			break;
		}
	}
	
	/**
	 * Runs on the handler after a response, in this order: text fields, avatar, then the link that
	 * needs the user name, the count grid and the honor grid; last it passes the fetched user to
	 * UserData.updateUserData.
	 */
	protected void loadData() {
		mNameView.setTextStr(mFShareUser.screen_name, mFShareUser.tagname, mFShareUser.verified);
		
		mFlNumView.setText( id2Strnig(R.string.fl_weibo_user_num, mFShareUser.uuid));
		mFlLevelView.setText( id2Strnig(R.string.fl_weibo_user_level , mFShareUser.level));
		mExperience.setText( id2Strnig(R.string.fl_weibo_user_experience, mFShareUser.experience));
		
		mUserModel.setText(mFShareUser.phone_model);
		mUserIntroduction.setText(mFShareUser.description);
		mUserVInfo.setText(mFShareUser.verified_info);
		
		mSexView.setText( id2Strnig(R.string.fl_weibo_user_sex, getString(UserInfoUtils.getSexResId(mFShareUser.gender))));
		mAgeView.setText( id2Strnig(R.string.fl_weibo_user_age, mFShareUser.age));
		mLocalityView.setText(id2Strnig(R.string.fl_weibo_user_locality, CityUtils.getCityById(mFShareUser.city)));
		if (mIconView != null) {
			mAsyncImageLoader.setViewImage(mIconView, mFShareUser);
		}
		setInfoAndHelp();
		initWeiboInfo();
		initHonorList();
		
		
		
		UserData.updateUserData(mFShareUser, this);
		
		
	}

	/**
	 * Formats the string resource with the value as its single argument.
	 */
	private String id2Strnig(int id, String string) {
		return getString(id, string);
	}

	
	/**
	 * The order of the four maps sets the grid positions 0 to 3 that onItemClick maps to the
	 * attention, fans, posts and blacklist screens; reordering one needs the other changed too.
	 * The "bg" value holds a drawable id as text.
	 */
	private void initWeiboInfo() {
		mData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("num", mFShareUser.friends_count);
		map.put("name", "关注");
		map.put("bg", String.valueOf(R.drawable.fl_table_left_top_bg));
		mData.add(map);
		
		map = new HashMap<String, String>();
		map.put("num", mFShareUser.followers_count);
		map.put("name", "粉丝");
		map.put("bg", String.valueOf(R.drawable.fl_table_right_top_bg));
		// Only the fan cell carries the tip count, read from mFollowNum when loadData runs.
		map.put("follownum", mFollowNum);
		mData.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("num", mFShareUser.statuses_count);
		map.put("name", "飞语");
		map.put("bg", String.valueOf(R.drawable.fl_table_left_bottom_bg));
		mData.add(map);
		
		map = new HashMap<String, String>();
		map.put("num", mFShareUser.shielders_count);
		map.put("name", "黑名单");
		map.put("bg", String.valueOf(R.drawable.fl_table_right_bottom_bg));
		mData.add(map);
		
		mShareGridView.setAdapter(new WeiboInfoGridAdapter(this, mData));
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			Intent intent = new Intent(this, WeiboEditInfoActivity.class);
			// Hands the whole fetched user to the edit screen as an extra.
			intent.putExtra("com.rallara.extra.weibo.edit.info", mFShareUser);
			startActivity(intent);
			break;
		case R.id.fl_info:
			try {
				AdvertSkipUtil.getAdvertSkipUtil().forward(mExplainWeb.toString(), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.fl_help:
			Intent mIntent = new Intent(this, HelpActivity.class);
			mIntent.setAction("com.rallara.extra.weibo.share_help");
			startActivity(mIntent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Clears notification id 0 on any cell tap, before the screen for that cell opens.
		NotificationUtils.getNotificationUtils(this).clearNotify(0);
		// Each case passes the shown user's uuid under "com.rallara.user.id"; a tap before the
		// first load throws because mFShareUser is still null.
		switch (position) {
		case 0:
			mIntent = new Intent(this, WeiboAttentionListActivity.class);
			mIntent.putExtra("com.rallara.user.id", mFShareUser.uuid);
			startActivity(mIntent);
			break;
		case 1:
			mIntent = new Intent(this, WeiboFansListActivity.class);
			mIntent.putExtra("com.rallara.user.id", mFShareUser.uuid);
			startActivity(mIntent);    
			break;
		case 2:
			mIntent = new Intent(this, UserWeiboListActivity.class);
			mIntent.putExtra("com.rallara.user.id", mFShareUser.uuid);
			startActivity(mIntent);  
			break;
		case 3:
			mIntent = new Intent(this, WeiboBlackListActivity.class);
			mIntent.putExtra("com.rallara.user.id", mFShareUser.uuid);
			startActivity(mIntent);  
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so this activity does not act on the back key
			// itself.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void weiboTipsUpdate() {
		// Only updates the stored count; the fan cell shows it after the next loadData rebuilds
		// the grid.
		setNotify();
	}
	
	@Override
	public void softTipsUpdate() {

	}

	@Override
	public void topTitleRefresh() {
		mHandler.sendEmptyMessage(2);
	}
	@Override
	public void versionUpdate(VersionUpdateResponseData.Version version) {
		
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Shows the app's own bottom menu instead; returning false keeps the system options menu
		// from opening.
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super so the callback holder does not keep calling a destroyed
		// activity.
		ViewCallBack.getInstatnce().removeTipsUpdateCallBack(this);
		super.onDestroy();
	}
}
