/*
 * Collects a feedback message plus a QQ number or other contact, sends them to the server, and
 * reports the outcome with a toast before closing. onCreate inflates the layout and prefills both
 * contact fields from FeedbackData. The submit button validates the input, stores it in fields,
 * shows a loading dialog and calls requestData(1028); request, an override of the base hook,
 * copies those fields into the request object. The protocol callbacks post SUCCESS or FAIL to
 * mHandler, parserMessage maps them to Succeed or Fail, both finish the activity, and only success
 * saves the contact values.
 */
package com.rallara.ui.activitys.menu;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback.UserFeedbackRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback.UserFeedbackResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.control.FeedbackData;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.ChangeLoading;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener,
		ProtocalObserver {

	private static final int SUCCESS = 3;

	/**
	 * These codes only need to match parserMessage in this class.
	 */
	private static final int FAIL = 1;

	private EditText mMessageEdit;

	private EditText mQQEdit;

	private EditText mOtherEdit;

	private ChangeLoading mLoadingUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_alert_dialog_feedback);
		init();
	}

	@Override
	protected void init() {
		initUI();
		initData();
	}

	private void initData() {
		// Prefills from FeedbackData, which Succeed updates through loginSuccess, so a returning
		// user need not retype the contact.
		mQQEdit.setText(FeedbackData.isQQ(this));
		mOtherEdit.setText(FeedbackData.isOTHER(this));
	}

	private void initUI() {
		/**
		 * 信息 qq 联系方式
		 */
		mMessageEdit = (EditText) findViewById(R.id.feedback_message);
		mQQEdit = (EditText) findViewById(R.id.feedback_qq);
		mOtherEdit = (EditText) findViewById(R.id.feedback_other);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 提交
		 */
		case R.id.okbut:
			feedbackDate();
			break;
		/**
		 * 关闭
		 */
		case R.id.cancelbut:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 反馈信息
	 */
	private void feedbackDate() {
		content = mMessageEdit.getText().toString();
		// Text made only of spaces counts as empty, so no request is sent.
		if (content == null || content.trim().equals("")) {
			AppToast.getToast().show("请输入反馈信息！");
		} else {
			qq = mQQEdit.getText().toString();
			contact = mOtherEdit.getText().toString();
			// One contact is enough: the request goes out unless both are blank. For example, qq
			// "123" with an empty contact passes.
			if ((qq == null || qq.trim().equals(""))
					&& (contact == null || contact.trim().equals(""))) {
				AppToast.getToast().show("请输入联系方式！");
			} else {

				// content, qq and contact are already stored here, and request reads them later.
				showLoginProgressDialog();
				requestData(1028);
			}

		}
	}

	/**
	 * These fields hold the validated input between feedbackDate and request.
	 */
	private String content;

	private String qq;

	private String contact;

	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_loading_submit);
		mLoadingUtil.show();
	}

	private void dismissProgressDialog() {
		try {
			mLoadingUtil.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProtocalProcess(Object obj) {

	}

	/**
	 * Errors post FAIL to mHandler, which dismisses the loading dialog.
	 */
	@Override
	public void onProtocalError(Object errorCode) {
		mHandler.sendEmptyMessage(FAIL);
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		UserFeedbackResponseData result = (UserFeedbackResponseData) obj;

		CommonResult commonResult = result.commonResult;
		if (commonResult.code == 0) {// 反馈成功

			mHandler.sendEmptyMessage(SUCCESS);
		} else {
			mHandler.sendEmptyMessage(FAIL);
		}

	}

	/**
	 * 消息解析
	 */
	@Override
	protected void parserMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS:
			Succeed();
			break;

		case FAIL:
			Fail();
			break;

		default:
			break;
		}
	}

	private void Succeed() {
		// Only a successful submission saves qq and contact for the next prefill.
		FeedbackData.loginSuccess(qq, contact, this);
		dismissProgressDialog();
		AppToast.getToast().show("反馈成功");
		finish();

	}

	/**
	 * Any failure, whether a non-zero server code or an engine error, also closes the screen, so
	 * the typed message is lost.
	 */
	private void Fail() {
		dismissProgressDialog();
		AppToast.getToast().show("反馈失败,请检查网络状态！");
		finish();
	}

	@Override
	protected void request(final int schemaDef) {
		// The base hook runs first, then a new engine sends the stored fields with this activity
		// as observer.
		super.request(schemaDef);
		CalleTo engine = new CalleTo(this);
		UserFeedbackRequestData obj = new UserFeedbackRequestData();
		obj.content = content;
		obj.qq = qq;
		obj.contact = contact;
		engine.request(this, schemaDef, obj);
	}

}
