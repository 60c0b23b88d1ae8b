/*
 * A test screen that starts DownloadService, binds to it on resume and unbinds on pause,
 * registering itself as an observer while bound. A background thread polls every second until the
 * binding sets mBoundService, then adds one demo task. Observer callbacks only write to the log.
 */
package com.rallara.dplug;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.CalleTo.Common.UrlDef;
import com.rallara.dplug.downlodInfo.DownTaskInfo;

public class TestServiceInProcessActivity extends Activity implements DownloadObserver {
	private static String TAG = "TestServiceInProcessActivity";
	private DownloadService mBoundService;
	ServiceConnection mConn;
	int mCount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		startService(new Intent(this, DownloadService.class));
		int myProcessID = android.os.Process.myPid();
		Log.v(TAG, "process id :" + myProcessID); 
		mConn = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i("INFO","Service bound ");
				mBoundService = ((DownloadService.DlServiceBinder)service).getService();
				mBoundService.setObserver(TestServiceInProcessActivity.this);
				
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBoundService.removeObserver(TestServiceInProcessActivity.this);
				mBoundService = null;
				Log.i("INFO","Service Unbound ");
				
			}
			
		};
		new Thread() {
			public void run() {
				// wait until the service is bound
				while (mBoundService == null) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				DownTaskInfo _info = new DownTaskInfo();
				_info.hasActiveThread = false;
				_info.m_itemid = "1234567";
				_info.mControlStatus = 0;
				_info.mTitle = "demo";
				_info.mUrl = UrlDef.redirect("http://downloads.example:8297/store/DownloadFileServlet?itemId=ufkkcp&uid=1000000000&apn=WIFI&imsi=000000000000000");
				mBoundService.addTask(_info);
				
			};
		}.start();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		doBindService();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		doUnbindService();
		
	}

	/**
	 * This guards unbindService, which throws IllegalArgumentException for a connection that is
	 * not bound, for example on a second onPause.
	 */
	boolean mIsBound = false;
	private void doBindService() {
		bindService(new Intent(this, DownloadService.class), mConn, Context.BIND_AUTO_CREATE);
	    mIsBound = true;
	    
	}


	private void doUnbindService() {
	    if (mIsBound) {
	        if (mBoundService != null) {
	            // The observer is removed before unbinding, so the service stops calling back into
	            // a paused screen.
	            mBoundService.removeObserver(this);
	        }
	        unbindService(mConn);
	        mIsBound = false;
	    }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * This is not part of the observer interface shown here. The runnable reads mCount when it
	 * runs on the UI thread, so a quick second call can make both runs log the later value.
	 */
	public void process(final int aCount) {
		mCount = aCount;
		Runnable _run = new Runnable() {
			
			@Override
			public void run() {
				Log.v("test", "set txgt " + mCount);
			}
		};
		runOnUiThread(_run);
	}

	@Override
	public void process(DownTaskInfo aCount) {
		Log.v("test", "set txgt ");
		
	}
}
