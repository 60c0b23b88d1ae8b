/*
 * Requests a set of user columns and lays them out on one screen. The first user of the first
 * column goes into a header with counts and an avatar, and each later column becomes a titled
 * gallery row added to a container. onCreate calls init, which binds the views and then passes
 * protocol 1544 to requestData. On success the columns are stored and message 3 is posted, and
 * parserMessage runs loadData when it arrives. Tapping the header icon opens that user's info
 * screen.
 */
package com.rallara.ui.activitys.weibo.square;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan.UserSuperManResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class SuperManActivity extends BaseActivity {

	public static final String TAG = "SuperManActivity";

	private TextView mAttenValue;
	private TextView mFansValue;
	private TextView mWeiboValue;
	private TextView mGradeValue;

	private UserNameView mStartName;
	private ImageView mStarIcon;

	private LinearLayout mFirstTabLay;

	public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

	/**
	 * Columns from the last successful response; null until one arrives.
	 */
	private ArrayList<UserSuperManResponseData.SuperManColumn> mDatas;
	
	/**
	 * Header user; it stays null until a response has at least one user in its first column.
	 */
	FShareUser mStarflUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_superman);

		init();

	}

	private void initUI() {

		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_weibo_super_man_title);

		mFirstTabLay = (LinearLayout) findViewById(R.id.superTabLay);

		mStartName = (UserNameView) findViewById(R.id.fl_weibo_user_name);
		mAttenValue = (TextView) findViewById(R.id.attenValue);
		mFansValue = (TextView) findViewById(R.id.fansValue);
		mWeiboValue = (TextView) findViewById(R.id.weiboValue);
		mGradeValue = (TextView) findViewById(R.id.gradeValue);

		mStarIcon = (ImageView) findViewById(R.id.header_icon);
		// Icon clicks come back to this activity's onClick.
		mStarIcon.setOnClickListener(this);
	}

	private void initData() {
		requestData(1544);

	}

	@Override
	protected void request(int schemaDef) {

		CalleTo engine = new CalleTo(this);
		// A plain Object is sent as the request body, so no request fields are set.
		engine.request(this, schemaDef, new Object());
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		UserSuperManResponseData _responseData = (UserSuperManResponseData) obj;
		// A nonzero result code drops the response: nothing is stored and no message is posted.
		if (_responseData.commonResult.code == 0) {
			mDatas = _responseData.superManColumnList;
			mHandler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 3:
			loadData();
			break;

		default:
			break;
		}
	}
	
	protected void loadData() {
		if (mDatas != null && mDatas.size() > 0) {
			// the first column is the featured user shown in the header
			UserSuperManResponseData.SuperManColumn _superMan = mDatas.get(0);
			// The header is filled only when the first column has a user, and only that column's
			// first user is shown.
			if(_superMan.fShareUserList.size()>0){
				mStarflUser= _superMan.fShareUserList.get(0);
				mStartName.setTextStr(mStarflUser.screen_name, null, mStarflUser.verified);
				mAttenValue.setText(mStarflUser.friends_count);
				mFansValue.setText(mStarflUser.followers_count);
				mGradeValue.setText(mStarflUser.level);
				mWeiboValue.setText(mStarflUser.statuses_count);
				mAsyncImageLoader.setViewImage(mStarIcon, mStarflUser.profile_image_url);
			}
			
			int _count = mDatas.size();
			// Starts at 1 because column 0 fed the header; with 3 columns, two gallery rows are
			// added. Each run appends rows without clearing the container first.
			for (int i = 1; i < _count; i++) {
				SuperManItemView _mSuperManItemView = new SuperManItemView(
						SuperManActivity.this, mDatas.get(i));
				mFirstTabLay.addView(_mSuperManItemView.getView());

			}

		}
	}

	@Override
	protected void init() {
		super.init();
		// Views are bound before the request starts, since loadData writes into them when the
		// response arrives.
		initUI();
		initData();
	}

	@Override
	public void onClick(View view) {
		// Taps before the header user is known do nothing.
		if (mStarflUser == null) {
			return;
		}
		Intent _intent = new Intent(SuperManActivity.this,
				UserInfoActivity.class);
		_intent.setAction("com.rallara.user.info");
		_intent.putExtra("com.rallara.user.id", mStarflUser.uuid);
		startActivity(_intent);

	}
}
