/*
 * Hosts the square screen, which has a user search box, a grid whose first six cells each open
 * another activity, and a daily sign-in button. Sign-in is the only request. A tap by a logged-in
 * user shows a loading dialog and requests schema 1554. onProtocalSuccess passes the response to
 * mHandler as message 21, and parserMessage then shows the tip, stores the sign time through
 * UserSignService and switches to the signed label. On each resume the stored time decides whether
 * the sign button or the already-signed label is visible.
 */
package com.rallara.ui.activitys.weibo.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign.UserSignResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.db.UserSignService;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopTabActivity;
import com.rallara.ui.activitys.weibo.square.topic.WeiboHotTopicActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseView.ShareGridView;
import com.rallara.ui.activitys.weibo.userinfo.WeiboSearchUserListActivity;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.DateTimeUtil;

import java.util.Calendar;

public class SquareActivity extends BaseActivity implements View.OnFocusChangeListener {
	/**微博搜好友**/
	private EditText mSearchEdit;
	private ShareGridView mGridView;
	private SquareAdapter mAdapter;
	
	/**每日签到****/
	private TextView fl_user_sign;
	private TextView fl_user_sign_already;
	private UserSignService mUserSignService = null;
	/**
	 * Holds the sign time shown in the signed label. It is read from storage on resume and set to
	 * the current time after a successful sign.
	 */
	private long timeMillis = 0;
	/**
	 * Key for the sign records in UserSignService, read once in init.
	 */
	private String uid = null;
	/**
	 * Created on each sign tap in onClick and dismissed in parserMessage once the reply arrives.
	 */
	private ChangeLoading mChangeLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_square);
		init();
	}

	@Override
	protected void init() {
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchEdit.setOnFocusChangeListener(this);
		
		mGridView = (ShareGridView)findViewById(R.id.square_grid);
		mAdapter = new SquareAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		
		fl_user_sign = (TextView)findViewById(R.id.fl_user_sign);
		fl_user_sign.setOnClickListener(this);
		fl_user_sign_already = (TextView)findViewById(R.id.fl_user_sign_already);
		fl_user_sign_already.setSelected(true);
		mUserSignService = new UserSignService(this);
		uid = UserData.getUuid(this);
	}

	@Override
	protected void request(int schemaDef) {
		// Sends no request body, so schemaDef alone selects the call.
		mEngine.request(this, schemaDef, null);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		// The response is not handled here. It is wrapped as message 21 so the views are changed
		// in parserMessage.
		Message msg = new Message();
		msg.obj = obj;
		msg.what = 21;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void parserMessage(Message msg) {
		if(msg != null){
			switch (msg.what) {
			case 21:
				UserSignResponseData responseData = (UserSignResponseData)msg.obj;
				CommonResult commonResult = responseData.commonResult;
				// The tip is shown and the sign time is stored only for code 0. The dialog is
				// dismissed whatever the code is.
				if(commonResult.code == 0){
					AppToast.getToast().show(commonResult.tips);
					updateSignStatus();
				}
				mChangeLoading.dismiss();
				break;

			default:
				break;
			}
		}
	};
	
	//保存签到成功时间
	private void updateSignStatus(){
		timeMillis = Calendar.getInstance().getTimeInMillis();
		// A stored time of 0 means uid has no record yet, so a new one is saved. Otherwise the
		// existing time is overwritten.
		long nTime = mUserSignService.getSignTime(uid);
		if(nTime == 0){
			mUserSignService.saveUserSignInfo(uid,timeMillis);
		} else{
			mUserSignService.updateSignTime(uid,timeMillis);
		}
		setUserHasSignStatus();
	}
	
	@Override
	public void onResume() {
		// Clearing focus fires onFocusChange, which hides the soft keyboard when the user comes
		// back to this screen.
		mSearchEdit.clearFocus();
		//判断是否重置签到几点返回
		setUserSignStatus();
		super.onResume();
	}


	//设置用户签到状态
	private void setUserSignStatus(){
		timeMillis = mUserSignService.getSignTime(uid);
		// The button shows when no time was ever stored (0) or when DateTimeUtil.getSignEndTiem
		// returns true for the stored time. Otherwise the label shows the earlier sign time.
		if(timeMillis == 0 || DateTimeUtil.getSignEndTiem(timeMillis)){
			fl_user_sign.setVisibility(View.VISIBLE);
			fl_user_sign_already.setVisibility(View.GONE);
		} else{
			setUserHasSignStatus();
		}
	}

	private void setUserHasSignStatus() {
		fl_user_sign.setVisibility(View.GONE);
		fl_user_sign_already.setVisibility(View.VISIBLE);
		// The label string is a format pattern filled with the readable form of timeMillis, so
		// timeMillis must be set before this runs.
		fl_user_sign_already.setText(String.format(getString(R.string.fl_user_sign_already), 
				DateTimeUtil.getHumanDisplayTime(timeMillis)));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 5 each start one fixed activity, and any other position is ignored.
		switch(position){
		case 0:
			startActivity( new Intent(this, SquareShareActivity.class) );
			break;
		case 1:
			startActivity( new Intent(this, SquareDownloadedActivity.class) );
			break;
		case 2:
			startActivity( new Intent(this, SuperManActivity.class) );
			break;
		case 3:
			startActivity( new Intent(this, WeiboTopTabActivity.class) );
			break;
		case 4:
			startActivity( new Intent(this, WeiboHotTopicActivity.class) );
			break;
		case 5:
			startActivity( new Intent(this, WeiboNewListActivity.class) );
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_btn:
			search();
			break;
		case R.id.fl_user_sign:
			// The login check, dialog and prompt all use getParent(), so this screen expects to
			// run inside a parent activity.
			if (UserData.isLogin(getParent())) {
				mChangeLoading = new ChangeLoading(getParent());
				mChangeLoading.setMessageB(R.string.fl_user_sign_text);
				mChangeLoading.show();
				requestData(1554);
			} else{
				UserData.showBuild(getParent());
			}
			break;
		}
	}
	
	private void search(){
		String searchKey = mSearchEdit.getText().toString();
		// Only an exactly empty string is rejected. Text made only of spaces is passed on as the
		// search key.
		if ("".equals(searchKey)) {
			mSearchEdit.setError(getResources().getString(R.string.fl_share_search_error_tip));
		} else {
			Intent intent = new Intent(this, WeiboSearchUserListActivity.class);
			intent.putExtra("com.rallara.extra.weibo.search.key",searchKey);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is returned as unhandled and is not passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Sets the shared MenuHandler flag and toggles its bottom menu. Returning false keeps the
		// standard options menu from opening.
		MenuHandler.isShare = true;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.search_edit) {
			// Gaining focus forces the keyboard up, and losing it hides the keyboard using the
			// field's window token.
			if (hasFocus) {
				((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(mSearchEdit, InputMethodManager.SHOW_FORCED);
			} else{
				((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
			}
		}
	}

}
