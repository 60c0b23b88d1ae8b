/*
 * Fetches splash-screen cover data once per start. onStart sends request 1313 through a CalleTo
 * engine on a pooled thread, with this service as observer. On a result code of 0 the callback
 * stores the cover in mCover, the state shared with the save step, and mHandler then runs
 * saveCover. saveCover downloads the cover's three images on another pooled thread and writes its
 * fields to the "fl_save_time" preferences. A nonzero code or an error makes the handler stop the
 * service.
 */
package com.rallara.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet.CoverGetRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet.CoverGetResponseData;
import com.rallara.application.App;
import com.rallara.ui.info.CoverControl;
import com.rallara.ui.utils.PreferencesUtil;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.ui.utils.image.ImageDownload;

/**
 * 获取启动屏数据
 */
public class CoverService extends Service implements ProtocalObserver {
	private CoverGetResponseData.Cover mCover = null;

	public CoverService() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		requestData(1313);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void requestData(final int schemaDef) {
		// Runs the network request on a pooled thread so onStart returns at once.
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				request(schemaDef);
			}
		});
	}

	/**
	 * 请求启动屏数据
	 */
	protected void request(final int schemaDef) {
		CalleTo engine = new CalleTo(this);
		CoverGetRequestData _data = new CoverGetRequestData();
		engine.request(this, schemaDef, _data);
	}

	@Override
	public void onProtocalProcess(Object arg0) {
	}

	@Override
	public void onProtocalSuccess(Object arg0) {
		// Responses of any other type are ignored and send no message, so the service keeps
		// running.
		if (arg0 != null && arg0 instanceof CoverGetResponseData) {
			CoverGetResponseData mData = (CoverGetResponseData) arg0;
			if (mData.commonResult.code == 0) {
				mCover = mData.cover;
				// Going through mHandler moves the follow-up onto the thread that created the
				// handler, the service's main thread, whichever thread the engine reports on.
				mHandler.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = 1;
				// parserMessage ignores obj for what 1, so the tips only travel with the message.
				msg.obj = mData.commonResult.tips;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onProtocalError(Object arg0) {
		Message _msg = new Message();
		_msg.what = 1;
		_msg.obj = arg0;
		mHandler.sendMessage(_msg);
	}

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			parserMessage(msg);
		}
	};

	protected void parserMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 0:
				saveCover();
				break;
			case 1:
				stopSelf();
				break;
			default:
				break;
			}
		}
	}

	public void saveCover() {
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The three images are saved to the cover path one after another, and stopSelf
				// runs only after the last one.
				ImageDownload.save(CoverControl.COVER_PATH, mCover.bgPic);
				ImageDownload.save(CoverControl.COVER_PATH, mCover.logoPic);
				ImageDownload.save(CoverControl.COVER_PATH, mCover.textPic);
				stopSelf();
			}
		});
		// These preference writes run at once on the handler's thread, so they can finish before
		// the downloads do.
		PreferencesUtil _preference = App.getPre("fl_save_time");
		_preference.putString("beginTime", mCover.beginTime);
		_preference.putString("endTime", mCover.endTime);
		_preference.putString("bgpic", mCover.bgPic);
		_preference.putString("logopic", mCover.logoPic);
		_preference.putString("textPic", mCover.textPic);
		_preference.putString("logoPicType", mCover.logoPicType);
		_preference.putString("textPicType", mCover.textPicType);
	}
}
