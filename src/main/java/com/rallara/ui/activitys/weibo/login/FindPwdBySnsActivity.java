/*
 * Password reset by SMS. resetPwd checks the two password fields. A background thread then sends
 * an SMS carrying the stored mobile id, the new password, the value 4 and a fresh random id, waits
 * ten seconds, and asks the server through requestData(1559) whether that id is confirmed. Each
 * failed answer starts another wait-and-ask thread, up to five retries. Success, or the last
 * failure, is posted to parserMessage, which closes the dialog and shows the server's tips.
 * mUniqueid and mRetryCount are shared between these threads.
 */
package com.rallara.ui.activitys.weibo.login;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register.ActiveResult;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword.UserResetPasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword.UserResetPasswordResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.ChangeLoading;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdBySnsActivity extends BaseActivity {
	private EditText mPwdEdit;
	private EditText mPwdAgainEdit;
	private UserResetPasswordResponseData mResetData;
	private ActiveResult mActiveData;
	private ChangeLoading mLoadingUtil;
	private Button mResetBtn;
	private String mPwd;
	private String mPwdAgain;
	private String mMobileId;
	private String mUniqueid;
	/**
	 * The id for each attempt comes from this shared generator and is also stored back into it
	 * through setUniqeid.
	 */
	public RandomId mRandomId = RandomId.getInstance();
	/**
	 * Counts failed confirmations; it is reset to 0 before each new attempt.
	 */
	private int mRetryCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_findpwd_by_sns);
		initUI();
	}
	
	private void initUI(){
		mPwdEdit = (EditText)findViewById(R.id.fl_findpwd_reset_pwd);
		mPwdAgainEdit = (EditText)findViewById(R.id.fl_findpwd_reset_pwd2);
	}
	
	@Override
	public void onClick(View v) {
		 super.onClick(v);
		 switch(v.getId()){
		 case R.id.fl_reset_btn:
			  resetPwd();
			  break; 
		 }
	}
	
	/**
	 * 重置登陆密码
	 */
	private void resetPwd(){
		mPwd = mPwdEdit.getText().toString();
		mPwdAgain = mPwdAgainEdit.getText().toString();
		// The checks run in order and stop at the first failure: mismatch, a length from 1 to 5,
		// then any character that is not a letter or digit. Two empty fields pass the first two
		// checks but fail isChar, because the pattern needs at least one character.
		if( !mPwd.equals(mPwdAgain)){
			mPwdAgainEdit.setError(getString(R.string.fl_findpwd_bysns_different_error));
		}else if( mPwd.length() > 0 && mPwd.length() < 6 ){
			mPwdEdit.setError(getString(R.string.fl_findpwd_bysns_short_error));
		}else if( !isChar(mPwd) ){
			mPwdEdit.setError(getString(R.string.fl_findpwd_bysns_other_error));
		}else{
			showLoginProgressDialog();
			mRetryCount = 0;
			new Thread(sendSmsRunnable).start();
		}
	}
	
	private Runnable sendSmsRunnable = new Runnable(){
		@Override
		public void run() {
			try{
			   // The id is created before sending so that the later confirmation request can quote
			   // the same value.
			   mUniqueid = mRandomId.getRandomId();
			   mRandomId.setUniqeid(mUniqueid);
			   sendSms(4,mUniqueid);
			  try {
				// Gives the SMS time to arrive before the first confirmation query.
				Thread.sleep(10000);
			  } catch (InterruptedException e) {
				e.printStackTrace();
			  }
			  requestData(1559);
			}catch(Exception e ){
				e.printStackTrace();
			}
		}
	 };
	
	private Runnable confirmSmsFromServer = new Runnable(){
		@Override
		public void run() {
			try{
				Thread.sleep(10000);
				// Each retry waits another ten seconds, so the six possible queries span about a
				// minute.
				requestData(1559);
			}catch(Exception e ){}
		}
	 };
	
	/**
	 * 发送短信
	 * @param aSchema
	 * @param aUniqueid
	 */
	private void sendSms(int aSchema,String aUniqueid){
		SmsManager _smsManager = SmsManager.getDefault();
		// No "sent" report is asked for: the reset is confirmed by polling user/resetpassword.
		PendingIntent _pIntent = null;
		String SMS_NUM = "106900000000";
		StringBuffer _sBuffer = new StringBuffer();
		// A missing uid is sent as an empty field; appending null would otherwise add the text
		// null.
		mMobileId = App.getPre("active").getString("uid");
		if( mMobileId == null ){
			mMobileId = "";
		}
		// The body is the four values joined by &, in the form mobileId&password&4&uniqueid.
		_sBuffer.append(mMobileId).append("&").append(mPwd).append("&").append(aSchema).append("&").append(aUniqueid);
		_smsManager.sendTextMessage(SMS_NUM, null, _sBuffer.toString(), _pIntent, null);
	}
	
	/**
	 * 由数字和字母组成
	 * @param txt
	 * @return
	 */
	 private boolean isChar(String txt) {  
		 // matches() requires the whole string to be letters or digits, so abc-123 fails and an
		 // empty string fails.
		 Pattern p = Pattern.compile("[0-9a-zA-Z]+");
 		 Matcher m = p.matcher(txt);
 		 return m.matches();
	 }  
	
	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		switch( schemaDef ){
		case 1559:
			UserResetPasswordRequestData _data = new UserResetPasswordRequestData();
			// Only the random id from the sent SMS identifies this reset in the request.
			_data.uniqueid = mUniqueid;
			engine.request(this, schemaDef,_data);
			break;
		}
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		// A null response is ignored, so the dialog stays open.
		if( obj != null  ){
			mResetData = (UserResetPasswordResponseData)obj;
			if( mResetData.commonResult.code == 0 ){
				mHandler.sendEmptyMessage(0);
			}else{
				// Trace: failures 1 to 5 each start another delayed query; on the sixth failure
				// the count is 6 and message 1 is posted, so at most six queries are made.
				mRetryCount++;
				if(mRetryCount <= 5 ){
					new Thread(confirmSmsFromServer).start();
				}else{
					mHandler.sendEmptyMessage(1);
				}
			}
		}
	}
	
	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_findpwd_by_sns_loding);
		mLoadingUtil.setButtonState(false);
		mLoadingUtil.show();
	}
	
	@Override
	protected void parserMessage(Message msg) {
		// Both codes dismiss the dialog and toast the tips from the response that triggered the
		// message.
		switch( msg.what ){
		case 0://成功
			mLoadingUtil.dismiss();
			AppToast.getToast().show(mResetData.commonResult.tips);
			break;
		case 1:
			mLoadingUtil.dismiss();
			AppToast.getToast().show(mResetData.commonResult.tips);
			break;
		}
	}
	
}
