/*
 * Password recovery by email. The reset button rejects an empty email field; otherwise it shows a
 * loading dialog and calls requestData(1558), and request() sends the typed text as the username.
 * onProtocalSuccess stores the response and sends message 0 or 1 depending on its result code.
 * parserMessage dismisses the dialog and shows the server's tips either way.
 */
package com.rallara.ui.activitys.weibo.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword.UserMailResetPasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword.UserMailResetPasswordResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.ChangeLoading;

public class FindPwdByEmailActivity extends BaseActivity {
	private EditText mEmailEdit;
	private ChangeLoading mLoadingUtil;
	/**
	 * Set by onProtocalSuccess before the message is sent, so parserMessage can read its tips.
	 */
	private UserMailResetPasswordResponseData _responseData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_findpwd_by_email);
		initUI();
	}
	
	private void initUI(){
		mEmailEdit = (EditText)findViewById(R.id.fl_findpwd_email);
	}
	
	@Override
	public void onClick(View v) {
		 super.onClick(v);
		 switch(v.getId()){
		 case R.id.fl_reset_btn:
			 // Only an exactly empty string is rejected; text made only of spaces is still sent.
			 if("".equals(mEmailEdit.getText().toString())){
				 mEmailEdit.setError(getString(R.string.fl_findpwd_input_email));
			 }else{
				 showLoginProgressDialog();
				 requestData(1558);
			 }
			 break;
		 }
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		UserMailResetPasswordRequestData _data = new UserMailResetPasswordRequestData();
		_data.username = mEmailEdit.getText().toString();
		engine.request(this, schemaDef,_data);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		_responseData = (UserMailResetPasswordResponseData)obj;
		// Code 0 means success; any other code sends message 1.
		if( _responseData.commonResult.code == 0 ){
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	
	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_findpwd_by_email_loding);
		mLoadingUtil.show();
	}
	
	@Override
	protected void parserMessage(Message msg) {
		// Both cases dismiss the dialog and toast the response's tips, so success and failure
		// differ only in that text.
		switch( msg.what ){
		case 0://成功
			mLoadingUtil.dismiss();
			AppToast.getToast().show(_responseData.commonResult.tips);
			break;
		case 1:
			mLoadingUtil.dismiss();
			AppToast.getToast().show(_responseData.commonResult.tips);
			break;
		}
	}
}
