/*
 * Asks the server whether a newer app build exists and, if so, offers to download it. check shows
 * a loading dialog and sends request 1281 from a pool thread. The ProtocalObserver callbacks post
 * SUCCESS or FAIL to mHandler, so parserMessage runs on the handler's thread, dismisses the dialog
 * and, on success, shows the upgrade prompt. The server's version data is kept in mVersion between
 * the callback and the handler.
 */
package com.rallara.ui.activitys.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData.Version;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.utils.ChangeLoading;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

public class CheckRallaraVersion implements ProtocalObserver {

	public CheckRallaraVersion(Activity mContext) {
		this.mContext = mContext;
	}

	public void check() {
		// The loading dialog is shown on the caller's thread before the background request starts.
		// It is dismissed when the server reply arrives.
		showLoginProgressDialog();
		requestData(1281);
	}

	
	
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this object; that thread must have a Looper, normally the UI thread, for the
	 * dialog work in parserMessage.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			parserMessage(msg);
		}
	};

	/**
	 * Hands request to the shared thread pool so the engine call does not block the caller.
	 */
	protected void requestData(final int schemaDef) {
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				request(schemaDef);
			}
		});
	}

	protected void request(final int schemaDef) {
		CalleTo engine = new CalleTo(mContext);
		// An empty Object is passed as request data, and this instance receives the engine's
		// result through the ProtocalObserver methods.
		engine.request(this, schemaDef, new Object());
	}

	@Override
	public void onProtocalProcess(Object obj) {

	}

	@Override
	public void onProtocalError(Object errorCode) {
		mHandler.sendEmptyMessage(FAIL);
	}

	@Override
	public void onProtocalSuccess(Object obj) {

		VersionUpdateResponseData result = (VersionUpdateResponseData) obj;
		CommonResult commonResult = result.commonResult;
		// Any non-zero code only dismisses the loading dialog.
		if (commonResult.code == 0) {
			// mVersion is written before the message is sent, so parserMessage sees the new value.
			mVersion = result.version;
			mHandler.sendEmptyMessage(SUCCESS);
		} else {
			mHandler.sendEmptyMessage(FAIL);
		}
	}

	
	protected void parserMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case SUCCESS:
				dismissProgressDialog();
				// Passing true means a "no new version" notice appears when the returned download
				// URL is blank.
				showCheckRequest(mVersion,true);
				break;

			case FAIL:
				dismissProgressDialog();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示检查版本请求
	 * 
	 * @param isShowNew
	 *            无新版本时是否提示
	 */
	public void showCheckRequest(final Version mVersion, boolean isShowNew) {
		
		// Any exception while building the dialog, such as a null mVersion, is printed and no
		// dialog appears.
		try {

		final AlertBuilder mAlertBuilder = new AlertBuilder(mContext);
		
		// A non-blank download URL is the only test used to decide that an upgrade is available.
		if (CheckRallaraVersion.isUpgrade(mVersion.downloadUrl)) {
			
			mAlertBuilder
					.setTitle(R.string.fl_menu_upgrade)
					// 提示
					.setMessage(mVersion.downloadPrompt)
					// 设置立即更新按钮
					.setOkButtonText(R.string.fl_menu_text3)
					.setOkButtonListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							mAlertBuilder.dismiss();
							App mApp = (App)CheckRallaraVersion.this.mContext.getApplication();
							// The cast requires the Activity's application to be App, whose
							// download service receives the task.
							DownControl.addToDownTask(mVersion, mApp.getDownloadService(), CheckRallaraVersion.this.mContext);
						}
					})
					// 设置稍后更新按钮
					.setCancelButtonText(R.string.fl_menu_text2).show();
			
			
		} else if(isShowNew) {
			mAlertBuilder.setTitle(R.string.fl_menu_text3)
					// 暂无新版本
					.setMessage(R.string.fl_update_best)
					// 设置文字
					.setOkButtonText(R.string.fl_menu_text4).show();
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 是否需要更新
	 * 
	 * @param url
	 *            apk更新地址
	 * @return true 需要，false 不需要更新
	 */
	public static boolean isUpgrade(String url) {
		// Example: "  " trims to empty and returns false, "a.apk" returns true, and a null url
		// throws inside the try and also returns false.
		boolean resultValue = false;
		try {
			if (!url.trim().equals("")) {
				resultValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultValue;
	}

	private void showLoginProgressDialog() {
		mLoadingUtil = new ChangeLoading(mContext);
		mLoadingUtil.setMessageB(R.string.fl_loading_submit);
		mLoadingUtil.show();
	}

	/**
	 * Failures are swallowed, for example when mLoadingUtil is still null because
	 * showLoginProgressDialog never ran.
	 */
	private void dismissProgressDialog() {
		try {
			mLoadingUtil.dismiss();
		} catch (Exception e) {
		}

	}

	private VersionUpdateResponseData.Version mVersion;

	/**
	 * Message codes for mHandler; parserMessage ignores any other what value.
	 */
	private final static int SUCCESS = 3;

	private final static int FAIL = 4;

	private ChangeLoading mLoadingUtil;

	public Activity mContext;

}
